/*
 * Shows a bar chart of the subscriber's usage over the four months before the current one, for one
 * service type at a time (data, SMS or voice), and offers shortcut and custom date ranges that
 * pass a start and end time to the hosting TabSelfCareActivity. onActivityCreated starts a
 * WSSCRestful query for the selected type. onResponse and handleResponseHistory sum the records
 * per month into that type's map and scale them, then setData draws the four bars. Each type's
 * result is kept with a success flag, so switching radio buttons either redraws from that map or
 * queries again. Tapping a bar or a range control calls doCharge, which hands the range to the
 * activity.
 */
package com.jalrolix.mocha.module.selfcare.fragment.account_detail_charge;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.selfcare.ScrollListener;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.model.DateAxisFormatter;
import com.jalrolix.mocha.module.selfcare.model.HistoryResponse;
import com.jalrolix.mocha.module.selfcare.model.ServiceType;
import com.jalrolix.mocha.module.selfcare.model.UseHistory;
import com.jalrolix.mocha.module.selfcare.model.YFormatter;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.v5.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import per.wsj.library.R;

/**
 * STK chi tiet
 */
public class SCAccountDetailChargeFragment extends BaseFragment
  implements View.OnClickListener, Response.Listener<HistoryResponse>, Response.ErrorListener {

  /**
   * Number of monthly bars. handleCallApi fills arrayMonthQuery indexes 3 down to 0 by hand, so
   * the month array is only fully filled when this is 4.
   */
  public static final int NUMBER_OF_MONTH_AGO = 4;

  private TextView tv7Day;
  private TextView tv30Day;
  private TextView tvWeek;
  private TextView tvMonth;
  private EditText edtFrom;
  private EditText edtTo;
  private TextView btnSubmit;
  private RadioGroup radioGroupType;
  private BarChart barChart;
  private ScrollView scrollView;
  /**
   * Set only when the host is TabSelfCareActivity and cleared on detach, so the scroll handler
   * checks it for null.
   */
  private ScrollListener scrollListener;
  private FrameLayout layoutProgressBar;

  /**
   * Millisecond bounds of the custom range shown in edtFrom and edtTo. The shortcuts in onClick
   * also overwrite them, and btnSubmit treats 0 as unset.
   */
  private long fromDate;
  private long toDate;

  /**
   * Two-digit month keys, oldest first, with index 3 the previous month; shared by all three maps
   * and fixing the bar order in setData.
   */
  private String[] arrayMonthQuery = new String[NUMBER_OF_MONTH_AGO];
  /**
   * Per-type result mapping month key to usage in display units: MB or GB for data, minutes for
   * calls, unscaled for SMS. Rebuilt on each response for that type.
   */
  private Map<String, Float> mapValueHistoryData;
  private Map<String, Float> mapValueHistoryCall;
  private Map<String, Float> mapValueHistorySMS;
  private WSSCRestful wsscRestful;

  private ServiceType currentServiceType;

  /**
   * Set when a response for that type has been stored; cleared in onDestroyView so a rebuilt view
   * queries again.
   */
  private boolean isQueryDataSuccess;
  private boolean isQueryVoiceSuccess;
  private boolean isQuerySMSSuccess;
  /**
   * Set to true in handleResponseHistory from the data average and read by the formatters in
   * setData.
   */
  private boolean isUseGBFormat = false;
  private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

  public static SCAccountDetailChargeFragment newInstance() {
    return new SCAccountDetailChargeFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast assumes the tab activity implements ScrollListener; any other host leaves the
    // listener null.
    if (context instanceof TabSelfCareActivity) {
      this.scrollListener = (ScrollListener) context;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    this.scrollListener = null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Data is the default type; the first query from onActivityCreated uses it, matching the first
    // radio button checked in initView.
    currentServiceType = ServiceType.DATA;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    initView(rootView);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The API is queried whenever the view is created, including after a state restore.
    handleCallApi();
  }

  @Override
  public String getName() {
    return "SCAccountDetailChargeFragment";
  }

  @Override
  public int getResIdView() {
    return com.jalrolix.mocha.app.R.layout.fragment_sc_account_charge;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (wsscRestful != null) {
      // Pending requests are cancelled by this tag, and the flags are reset so every type is
      // fetched again when the view is rebuilt.
      wsscRestful.cancelRequest("https://apis.selfcare.example/csm/v1.0/api/individual/subscription/");
      wsscRestful = null;
    }
    isQuerySMSSuccess = false;
    isQueryVoiceSuccess = false;
    isQueryDataSuccess = false;
    barChart = null;
  }

  private void initView(View rootView) {
    scrollView = rootView.findViewById(R.id.scrollView);
    sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    layoutProgressBar = rootView.findViewById(com.jalrolix.mocha.app.R.id.layoutProgressBar);
    tv7Day = rootView.findViewById(com.jalrolix.mocha.app.R.id.tv7Day);
    tv30Day = rootView.findViewById(com.jalrolix.mocha.app.R.id.tv30Day);
    tvWeek = rootView.findViewById(com.jalrolix.mocha.app.R.id.tvWeek);
    tvMonth = rootView.findViewById(com.jalrolix.mocha.app.R.id.tvMonth);
    edtFrom = rootView.findViewById(com.jalrolix.mocha.app.R.id.edtFrom);
    edtTo = rootView.findViewById(com.jalrolix.mocha.app.R.id.edtTo);
    btnSubmit = rootView.findViewById(com.jalrolix.mocha.app.R.id.btnSubmit);
    radioGroupType = rootView.findViewById(com.jalrolix.mocha.app.R.id.radioGroupType);
    ((AppCompatRadioButton) radioGroupType.getChildAt(0)).setChecked(true);
    barChart = rootView.findViewById(com.jalrolix.mocha.app.R.id.barChart);
    setupBarChart();

    tv7Day.setOnClickListener(this);
    tv30Day.setOnClickListener(this);
    tvWeek.setOnClickListener(this);
    tvMonth.setOnClickListener(this);
    btnSubmit.setOnClickListener(this);


    Calendar myCalendarFrom = Calendar.getInstance();
    // Start of the current month: subtract the day of month in days, then add back one day minus
    // the elapsed hours and minutes. At 10:30 on the 15th that is minus 15 days plus 13.5 hours,
    // landing at 00:00 on the 1st plus the current seconds.
    fromDate = myCalendarFrom.getTimeInMillis() - myCalendarFrom.getTime().getDate() * 24 * 60 * 60 * 1000L + (24 * 60 * 60 * 1000 - Calendar.getInstance().getTime().getHours() * 60 * 60 * 1000 - Calendar.getInstance().getTime().getMinutes() * 60 * 1000);
    Calendar myCalendarTo = Calendar.getInstance();
    toDate = myCalendarTo.getTimeInMillis();

    edtFrom.setText(sdf.format(fromDate));
    edtTo.setText(sdf.format(toDate));

    // Both calendars are shared by the two pickers. The from picker opens on myCalendarFrom, which
    // starts at today rather than at the displayed first of the month, and it cannot go past the
    // chosen end date.
    edtFrom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DatePickerDialog dpd = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int month, int day) {
            myCalendarFrom.set(Calendar.YEAR, year);
            myCalendarFrom.set(Calendar.MONTH, month);
            myCalendarFrom.set(Calendar.DAY_OF_MONTH, day);
            // Only the date fields change, so fromDate keeps the calendar's time of day.
            fromDate = myCalendarFrom.getTime().getTime();
            edtFrom.setText(sdf.format(myCalendarFrom.getTime()));
          }
        }, myCalendarFrom.get(Calendar.YEAR), myCalendarFrom.get(Calendar.MONTH), myCalendarFrom.get(Calendar.DAY_OF_MONTH));
        dpd.getDatePicker().setMaxDate(myCalendarTo.getTime().getTime());
        dpd.show();
      }
    });
    edtTo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DatePickerDialog dpd = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int month, int day) {
            myCalendarTo.set(Calendar.YEAR, year);
            myCalendarTo.set(Calendar.MONTH, month);
            myCalendarTo.set(Calendar.DAY_OF_MONTH, day);
            toDate = myCalendarTo.getTime().getTime();
            edtTo.setText(sdf.format(myCalendarTo.getTime()));
          }
        }, myCalendarTo.get(Calendar.YEAR), myCalendarTo.get(Calendar.MONTH), myCalendarTo.get(Calendar.DAY_OF_MONTH));
        // The end date is capped at the present moment.
        dpd.getDatePicker().setMaxDate(Calendar.getInstance().getTime().getTime());
        dpd.show();
      }
    });

    // Reuses a stored result when the type was already fetched, otherwise queries.
    // currentServiceType is set first because onResponse and setData pick the map by it.
    radioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean isValidCall = false;
        switch (checkedId) {
          case com.jalrolix.mocha.app.R.id.radioButtonData:
            currentServiceType = ServiceType.DATA;
            if (isQueryDataSuccess) {
              setData();
              isValidCall = true;
            }
            break;
          case com.jalrolix.mocha.app.R.id.radioButtonSMS:
            currentServiceType = ServiceType.SMS;
            if (isQuerySMSSuccess) {
              setData();
              isValidCall = true;
            }
            break;
          case com.jalrolix.mocha.app.R.id.radioButtonVoice:
            currentServiceType = ServiceType.CALL;
            if (isQueryVoiceSuccess) {
              setData();
              isValidCall = true;
            }
            break;
          default:
            break;
        }

        if (!isValidCall) {
          handleCallApi();
        }
      }
    });

    // View.setOnScrollChangeListener needs API 23, so on older versions the host gets no scroll
    // events from here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
          Log.e(TAG, scrollX + " " + scrollY + " " + oldScrollX + " " + oldScrollY);
          if (scrollListener != null) {
            // Near the top the host shows its floating button; otherwise it gets the scroll delta,
            // positive when scrolling down.
            if (scrollY <= 5) {
              scrollListener.showFabButton();
            } else {
              scrollListener.onScroll(scrollY - oldScrollY);
            }
          }
        }
      });
    }
  }

  private void setupBarChart() {
    barChart.setDrawBarShadow(false);
    barChart.setDrawValueAboveBar(true);
    barChart.setDrawGridBackground(false);
    barChart.setFitBars(false);
    barChart.getDescription().setEnabled(false);
    barChart.setDrawBarShadow(false);
    barChart.getLegend().setEnabled(false);
    barChart.setPinchZoom(false);
    barChart.setDoubleTapToZoomEnabled(false);

    DateAxisFormatter dateAxisFormatter = new DateAxisFormatter();
    XAxis bottomAxis = barChart.getXAxis();
    bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    bottomAxis.setDrawAxisLine(true);
    bottomAxis.setDrawGridLines(false);
    // Four x labels, one per bar.
    bottomAxis.setLabelCount(NUMBER_OF_MONTH_AGO, false);
    bottomAxis.setValueFormatter(dateAxisFormatter);
    bottomAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/lato_bold.ttf"));
    bottomAxis.setTextColor(ContextCompat.getColor(getContext(), com.jalrolix.mocha.app.R.color.sc_text_color_primary));

    YAxis rightAxis = barChart.getAxisRight();
    rightAxis.setDrawLabels(false);
    rightAxis.setDrawAxisLine(false);
    rightAxis.setDrawZeroLine(false);
    rightAxis.setDrawGridLines(false);

    // Built with the default type; setData updates the type and GB flag before each draw.
    YFormatter yFormatter = new YFormatter(currentServiceType);
    YAxis leftAxis = barChart.getAxisLeft();
    leftAxis.setSpaceTop(10f);
    leftAxis.setDrawZeroLine(false);
    leftAxis.setDrawGridLines(false);
    leftAxis.setValueFormatter(yFormatter);
    // Bars start at zero; setData sets the maximum.
    leftAxis.setAxisMinimum(0f);
    leftAxis.setDrawLabels(true);
    leftAxis.setDrawTopYLabelEntry(true);
    leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

    barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
      @Override
      public void onValueSelected(Entry e, Highlight h) {
        // Bar x values run from 1 to 4, so x becomes 0 to 3 and the calendar goes back 4 - x
        // months. The last bar (4, giving x 3) maps to the previous month, matching
        // arrayMonthQuery[3].
        int x = (int) e.getX() - 1;

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -(NUMBER_OF_MONTH_AGO - x));
        // The range runs from the first to the last day of that month, both at the current time of
        // day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long startDate = calendar.getTimeInMillis();

        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        long endDate = calendar.getTimeInMillis();
        doCharge(startDate, endDate);
      }

      @Override
      public void onNothingSelected() {
      }
    });
  }

  @Override
  public void onClick(View v) {
    long timeOfCurrentDate = Calendar.getInstance().getTimeInMillis();
    int currentDay = Calendar.getInstance().getTime().getDay(); //current day in week eg 0-6
    int currentHour = Calendar.getInstance().getTime().getHours();
    int currentMinute = Calendar.getInstance().getTime().getMinutes();

    switch (v.getId()) {
      case com.jalrolix.mocha.app.R.id.tv7Day:
        // Seven days in milliseconds is 604,800,000, which fits in an int.
        fromDate = timeOfCurrentDate - 7 * 24 * 60 * 60 * 1000;
        toDate = timeOfCurrentDate;
        doCharge(fromDate, toDate);
        break;
      case com.jalrolix.mocha.app.R.id.tv30Day:
        // Seven plus 23 days gives 30. Each product stays under the int limit of about 2.147
        // billion, where 30 days as one int product (2,592,000,000) would not.
        fromDate = timeOfCurrentDate - 7 * 24 * 60 * 60 * 1000 - 23 * 24 * 60 * 60 * 1000;
        toDate = timeOfCurrentDate;
        doCharge(fromDate, toDate);
        break;
      case com.jalrolix.mocha.app.R.id.tvWeek:
        // Date.getDay() returns 0 for Sunday. It is taken as 7, so on a Sunday the range starts on
        // the Monday six days before.
        if (currentDay == 0) {
          currentDay = 7;
        }

        // Same day-start arithmetic as the month case, using the day of week. On a Wednesday (3)
        // at 10:30 it subtracts 3 days and adds 13.5 hours, giving Monday 00:00.
        fromDate = timeOfCurrentDate - (currentDay) * 24 * 60 * 60 * 1000 + (24 * 60 * 60 * 1000 - currentHour * 60 * 60 * 1000 - currentMinute * 60 * 1000);
        toDate = timeOfCurrentDate;
        doCharge(fromDate, toDate);
        break;
      case com.jalrolix.mocha.app.R.id.tvMonth:
        // The long literal makes the day-of-month product long. The result is the first of the
        // month at about 00:00, as in initView.
        fromDate = timeOfCurrentDate - Calendar.getInstance().getTime().getDate() * 24 * 60 * 60 * 1000L + (24 * 60 * 60 * 1000 - currentHour * 60 * 60 * 1000 - currentMinute * 60 * 1000);
        toDate = timeOfCurrentDate;
        doCharge(fromDate, toDate);
        break;
      case com.jalrolix.mocha.app.R.id.btnSubmit:
        // 0 marks an unset bound, and a start after the end is rejected before navigating.
        if (fromDate == 0 || toDate == 0) {
          ToastUtils.showToast(mActivity, mActivity.getString(com.jalrolix.mocha.app.R.string.sc_select_date_hint));
        } else if (fromDate > toDate) {
          ToastUtils.showToast(mActivity, mActivity.getString(com.jalrolix.mocha.app.R.string.sc_select_date_fail));
        } else {
          doCharge(fromDate, toDate);
        }
        break;
      default:
        break;
    }
  }

  private void doCharge(long fromDate, long toDate) {
    if (mActivity != null) {
      Bundle bundle = new Bundle();
      // A zero start falls back to now minus the elapsed hours only, so at 10:30 it gives 00:30
      // today. A zero end falls back to now.
      bundle.putLong("START_DATE", fromDate != 0 ? fromDate : System.currentTimeMillis() - Calendar.getInstance().getTime().getHours() * 60 * 60 * 1000);
      bundle.putLong("END_DATE", toDate != 0 ? toDate : System.currentTimeMillis());
      ((TabSelfCareActivity) mActivity).gotoPostageOverview(bundle);
    }
  }

  private void handleCallApi() {
    // The overlay is hidden again by setData or onErrorResponse.
    layoutProgressBar.setVisibility(View.VISIBLE);
    if (wsscRestful == null) {
      wsscRestful = new WSSCRestful(getContext());
    }

    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.MONTH, -1);

    // Calendar months are 0-based, hence the + 1. Keys are padded to two digits to match the
    // months taken from the records.
    int endMonth = calendar.get(Calendar.MONTH) + 1;
    int endYear = calendar.get(Calendar.YEAR);
    arrayMonthQuery[3] = (endMonth < 10) ? ("0" + endMonth) : String.valueOf(endMonth);

    // The end year and day are the previous month's, taken before the loop moves the calendar
    // further back.
    int endDay = calendar.getActualMaximum(Calendar.DATE);

    // Walks back three more months, filling indexes 2 to 0. In May the previous month is April,
    // endDay is 30, the keys are 01, 02, 03 and 04, and the range is Y-01-01 to Y-04-30. startYear
    // is read after the loop so it can be the year before when the months cross January.
    for (int i = 2; i >= 0; i--) {
      calendar.add(Calendar.MONTH, -1);
      arrayMonthQuery[i] = (calendar.get(Calendar.MONTH) + 1) < 10 ? ("0" + (calendar.get(Calendar.MONTH) + 1)) : String.valueOf(calendar.get(Calendar.MONTH) + 1);
    }

    int startYear = calendar.get(Calendar.YEAR);
    String fromDate = getDateForApi(startYear, arrayMonthQuery[0], 1);
    String toDate = getDateForApi(endYear, arrayMonthQuery[3], endDay);

    // An answer is used only while its type is still the selected one. A type left before its
    // answer came keeps no result and is queried again when it is selected again.
    ServiceType type = currentServiceType;
    wsscRestful.getUseHistory(fromDate, toDate, type, response -> {
      if (type == currentServiceType) onResponse(response);
    }, error -> {
      if (type == currentServiceType) onErrorResponse(error);
    });
  }

  /**
   * Builds year-month-day with the day padded, so (Y, "04", 5) gives "Y-04-05". The month arrives
   * already padded.
   */
  private String getDateForApi(int year, String month, int date) {
    return date < 10 ? (year + "-" + month + "-0" + date) : (year + "-" + month + "-" + date);
  }

  @Override
  public void onResponse(HistoryResponse response) {
    Log.e("debug", response.toString());

    // An answer arriving after the view is gone is dropped.
    if (getView() == null) return;

    // The result is stored under the selected service type, the one it was queried for, and that
    // type's flag is marked done.
    if (currentServiceType.equals(ServiceType.DATA)) {
      isQueryDataSuccess = true;
      // A fresh map each time, so a repeated query replaces the earlier totals rather than adding
      // to them.
      mapValueHistoryData = new HashMap<>();

      handleResponseHistory(response, mapValueHistoryData);
    } else if (currentServiceType.equals(ServiceType.CALL)) {
      isQueryVoiceSuccess = true;
      mapValueHistoryCall = new HashMap<>();

      handleResponseHistory(response, mapValueHistoryCall);
    } else {
      isQuerySMSSuccess = true;
      mapValueHistorySMS = new HashMap<>();

      handleResponseHistory(response, mapValueHistorySMS);
    }
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    Log.e("debug", error.toString());
    // A lost connection also shows a toast. Any error hides the progress overlay and empties the
    // chart.
    if (error instanceof NoConnectionError) {
      Toast.makeText(getContext().getApplicationContext(), com.jalrolix.mocha.app.R.string.no_connectivity_check_again, Toast.LENGTH_LONG).show();
    }
    layoutProgressBar.setVisibility(View.GONE);
    if (barChart != null) {
      // Clearing the data makes setData build a new data set on the next success.
      barChart.setData(null);
      barChart.notifyDataSetChanged();
      barChart.invalidate();
    }
  }

  private void handleResponseHistory(HistoryResponse response, Map<String, Float> mapValue) {
    if (response.getData() != null) {
      for (UseHistory useHistory : response.getData()) {

        // Characters 5 and 6 of the timestamp serve as the month key. They match arrayMonthQuery
        // when the timestamp starts with year-month, as in getDateForApi. Durations of records in
        // the same month are summed.
        String key = useHistory.getDateTime().subSequence(5, 7).toString();
        if (mapValue.containsKey(key)) {
          float value = mapValue.remove(key);
          value = value + useHistory.getDuration();
          mapValue.put(key, value);
        } else {
          mapValue.put(key, useHistory.getDuration());
        }
      }
    }

    // Months with no records get 0, so setData finds a value for each of the four keys.
    for (int i = 0; i < NUMBER_OF_MONTH_AGO; i++) {
      if (!mapValue.containsKey(arrayMonthQuery[i])) {
        mapValue.put(arrayMonthQuery[i], 0f);
      }
    }

    if (currentServiceType.equals(ServiceType.DATA)) {
      float valueData = 0f;
      for (Float valueFloat : mapValue.values()) {
        valueData = valueData + valueFloat;
      }
      // Average over the four months. Totals of 3000, 2000, 2500 and 1000 sum to 8500 and average
      // 2125, which is above 2048, so every bar is divided by 1024 (3000 becomes about 2.93).
      float valueDataAvg = valueData / arrayMonthQuery.length;

      // 2048 MB
      if (valueDataAvg > 2048) {
        // Nothing here sets the flag back to false, so once on it also applies to later data
        // responses.
        isUseGBFormat = true;
      }

      valueData = isUseGBFormat ? 1024 : 1;

      for (int i = 0; i < NUMBER_OF_MONTH_AGO; i++) {
        float value = mapValue.remove(arrayMonthQuery[i]);
        value = value / valueData;
        mapValue.put(arrayMonthQuery[i], value);
      }
    } else if (currentServiceType.equals(ServiceType.CALL)) {
      // Call durations are divided by 60, so 150 becomes 2.5. SMS values are left as summed.
      for (int i = 0; i < NUMBER_OF_MONTH_AGO; i++) {
        float value = mapValue.remove(arrayMonthQuery[i]);
        value = value / 60f; // to minute
        mapValue.put(arrayMonthQuery[i], value);
      }
    }

    setData();
  }

  private void setData() {
    layoutProgressBar.setVisibility(View.GONE);
    Map<String, Float> mapValue;
    if (currentServiceType.equals(ServiceType.DATA)) {
      mapValue = mapValueHistoryData;
    } else if (currentServiceType.equals(ServiceType.CALL)) {
      mapValue = mapValueHistoryCall;
    } else {
      mapValue = mapValueHistorySMS;
    }

    YAxis leftAxis = barChart.getAxisLeft();
    float top = 0f;
    // The top is taken over every key in the map, including any month outside the four.
    for (Float valueFloat : mapValue.values()) {
      top = Math.max(valueFloat, top);
    }
    // Axis top: under 5 it is fixed at 5. Between 10 and 100 it adds 5 (42 gives 47). From 5 to 10
    // and from 100 up it adds a tenth, rounded up (7 gives 8, 250 gives 275).
    if (top < 5) {
      leftAxis.setAxisMaximum(5); // contains 0 - 5
      leftAxis.setLabelCount(4, false);
    } else if (top > 10 && top < 100) {
      leftAxis.setAxisMaximum((float) Math.ceil(top + 5));
      leftAxis.setLabelCount(6, false);
    } else {
      leftAxis.setAxisMaximum((float) Math.ceil(top + top / 10));
      leftAxis.setLabelCount(6, false);
    }

    if (currentServiceType.equals(ServiceType.DATA)) {
      ((YFormatter) leftAxis.getValueFormatter()).setGBFormat(isUseGBFormat);
    }
    ((YFormatter) leftAxis.getValueFormatter()).setServiceType(currentServiceType);


    float start = 1f;
    List<BarEntry> values = new ArrayList<>();
    for (float i = start; i <= NUMBER_OF_MONTH_AGO; i++) {
      String key = arrayMonthQuery[(int) i - 1];
      // handleResponseHistory puts all four keys, so get returns a value for each bar.
      float val = mapValue.get(key);
      values.add(new BarEntry(i, val));
    }

    // An existing data set is updated in place, with its formatter set to the current type and GB
    // flag. After onErrorResponse has cleared the data, a new set is built instead.
    if (barChart.getData() != null &&
        barChart.getData().getDataSetCount() > 0) {
      IBarDataSet iBarDataSet = barChart.getData().getDataSetByIndex(0);
      ((YFormatter) ((BarDataSet) iBarDataSet).getValueFormatter()).setServiceType(currentServiceType);
      ((YFormatter) ((BarDataSet) iBarDataSet).getValueFormatter()).setGBFormat(isUseGBFormat);
      ((BarDataSet) iBarDataSet).setValues(values);
      barChart.getData().notifyDataChanged();
      barChart.notifyDataSetChanged();
    } else {
      BarDataSet set1 = new BarDataSet(values, "");

      set1.setDrawIcons(false);
      set1.setHighlightEnabled(true);
      // Highlight alpha 0 leaves a tapped bar looking unchanged while the selection listener still
      // opens that month.
      set1.setHighLightAlpha(0);
      set1.setColor(ContextCompat.getColor(getContext(), android.R.color.holo_orange_dark));
      set1.setValueTextColor(ContextCompat.getColor(getContext(), android.R.color.holo_orange_dark));

      YFormatter yFormatter = new YFormatter(currentServiceType);
      yFormatter.setGBFormat(isUseGBFormat);
      set1.setValueFormatter(yFormatter);

      List<IBarDataSet> setList = new ArrayList<>();
      setList.add(set1);

      BarData data = new BarData(setList);
      data.setValueTextSize(10f);
      // A width of 0.5 x units leaves gaps between the bars placed at 1 to 4.
      data.setBarWidth(0.5f);
      barChart.setData(data);

      barChart.getData().notifyDataChanged();
      barChart.notifyDataSetChanged();
    }

    // The bars grow upward over 700 ms on every draw, whether from a stored result or a new one.
    barChart.animateY(700);
  }
}
