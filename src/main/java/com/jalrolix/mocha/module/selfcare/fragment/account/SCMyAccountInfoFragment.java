/*
 * Shows and edits the self-care account profile (name, email, identity number, gender, birthday,
 * avatar), together with the account's phone numbers and its connected wallet accounts.
 * onCreateView binds the views and adapters. drawViewDetail then fetches the profile, and
 * onDrawViewDetail copies its JSON into the form, the current* snapshot fields, shared preferences
 * and the local ReengAccount. getListNumber and a MytelPayHelper subscription fill the two lists,
 * and checkListNumberConnected marks which numbers have a wallet. Saving goes through
 * doUpdateInfo, which sends only the fields that differ from the snapshot and counts the responses
 * it expects, so doLastRequest runs once all of them succeed. Views exist only between
 * ButterKnife.bind in onCreateView and unbind in onDestroyView, and the EventBus registration
 * spans the same period.
 */
package com.jalrolix.mocha.module.selfcare.fragment.account;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daimajia.swipe.util.Attributes;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.activity.ImageBrowserActivity;
import com.jalrolix.mocha.adapter.ConnectedWalletAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.database.model.ItemContextMenu;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.Config;
import com.jalrolix.mocha.helper.FileHelper;
import com.jalrolix.mocha.helper.InputMethodUtils;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.helper.PermissionHelper;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.helper.httprequest.ProfileRequestHelper;
import com.jalrolix.mocha.helper.httprequest.ReportHelper;
import com.jalrolix.mocha.module.auth.AuthUtil;
import com.jalrolix.mocha.module.mytelpay.ConnectMytelPayActivity;
import com.jalrolix.mocha.module.mytelpay.DataWebResult;
import com.jalrolix.mocha.module.mytelpay.MytelPayHelper;
import com.jalrolix.mocha.module.mytelpay.WebViewDialog;
import com.jalrolix.mocha.module.mytelpay.eventbus.MytelPayEvent;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;
import com.jalrolix.mocha.module.selfcare.fragment.SCBaseFragment;
import com.jalrolix.mocha.module.selfcare.loginhelper.dialogselectphone.SelectPhoneAdapter;
import com.jalrolix.mocha.module.selfcare.model.AccountMytelPay;
import com.jalrolix.mocha.module.selfcare.model.SCAccount;
import com.jalrolix.mocha.module.selfcare.model.SCNumberVerify;
import com.jalrolix.mocha.module.selfcare.network.SCAccountCallback;
import com.jalrolix.mocha.module.selfcare.network.SelfCareAccountApi;
import com.jalrolix.mocha.module.selfcare.widget.LoadingViewSC;
import com.jalrolix.mocha.ui.EllipsisTextView;
import com.jalrolix.mocha.ui.dialog.BottomSheetListener;
import com.jalrolix.mocha.ui.dialog.BottomSheetMenu;
import com.jalrolix.mocha.ui.imageview.AspectImageView;
import com.jalrolix.mocha.ui.imageview.CircleImageView;
import com.jalrolix.mocha.ui.roundview.RoundTextView;
import com.jalrolix.mocha.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallet adapter calls back into remove(int) through the ItemClickListener it receives in
 * onCreateView. Several network callbacks check a bound field or getView() before touching views,
 * because ButterKnife's unbind sets bound fields back to null.
 */
public class SCMyAccountInfoFragment extends SCBaseFragment implements ConnectedWalletAdapter.ItemClickListener {
    /**
     * Both request codes go through the fragment's own startActivityForResult in connectAccount.
     * onActivityResult sends both home, but only a successful OTHER_NUMBER link marks its row.
     */
    private static final int REQUEST_LINK_MYTEL_PAY = 1235;
    private static final int REQUEST_LINK_MYTEL_PAY_OTHER_NUMBER = 1236;
    @BindView(R.id.loading_view)
    LoadingViewSC loadingView;
    @BindView(R.id.ivChangeAvatar)
    CircleImageView ivChangeAvatar;
    @BindView(R.id.ivBGAvatar)
    AspectImageView ivBGAvatar;
    @BindView(R.id.ivSCAvatar)
    CircleImageView ivSCAvatar;
    @BindView(R.id.tvSCName)
    TextView tvSCName;
    @BindView(R.id.group_sex)
    RadioGroup groupSex;
    @BindView(R.id.btnUpdateInfo)
    RoundTextView btnUpdateInfo;
    @BindView(R.id.btnChangePass)
    RoundTextView btnChangePass;
    @BindView(R.id.btnLogout)
    RoundTextView btnLogout;
    @BindView(R.id.recyclerViewConnected)
    RecyclerView recyclerViewConnected;
    @BindView(R.id.tvTitleConnectedWallet)
    AppCompatTextView tvTitleConnected;
    @BindView(R.id.btnAddNumber)
    RoundTextView btnAddNumber;
    @BindView(R.id.llDetail)
    LinearLayout llDetail;
    @BindView(R.id.llAddNumber)
    LinearLayout llAddNumber;
    @BindView(R.id.llListNumber)
    LinearLayout llListNumber;
    @BindView(R.id.tilFullName)
    TextInputLayout tilFullName;
    @BindView(R.id.tilPhone)
    TextInputLayout tilPhone;
    @BindView(R.id.tilEmail)
    TextInputLayout tilEmail;
    @BindView(R.id.tilIdentify)
    TextInputLayout tilIdentify;
    @BindView(R.id.tilBirthday)
    TextInputLayout tilBirthday;
    @BindView(R.id.rvListNumber)
    RecyclerView rvListNumber;
    /**
     * getListNumber hands this adapter listNumber through setListNumber, and onConnectedSuccess
     * relies on the adapter's row indexes matching positions in listNumber.
     */
    private SelectPhoneAdapter mAdapter;
    /**
     * Guard for onMyDateSet. showDateDialog sets it to false just before showing the picker, and
     * the first date delivered sets it to true, so later deliveries are ignored until the picker
     * is opened again.
     */
    private boolean dateSet;
    /**
     * Snapshot of the values last read from the server or last saved. doUpdateInfo compares the
     * form against it to decide which fields to send, and onDrawViewDetail and doLastRequest
     * refresh it.
     */
    private String currentName;
    private String currentIdenti;
    private String currentEmail;
    private String currentGender;
    /**
     * Birthday in epoch milliseconds, or 0 when onDrawViewDetail could not parse the server value.
     */
    private long currentBirthday;
    Unbinder unbinder;
    /**
     * Read from the "gotohome" argument. When true, the back button is hidden and a finished save
     * sends the user home.
     */
    private boolean gotoHome;
    private ConnectedWalletAdapter adapterConnectedWallet;
    private CompositeDisposable compositeDisposable;
    /**
     * Read from the "auto_connect_mp" argument. It enables checkCurrentNumberConnected and, after
     * a successful save, the linking of the signed-in number in doLastRequest.
     */
    private boolean isAutoConnect;
    /**
     * Set to true by checkCurrentNumberConnected when a wallet's phone matches the signed-in
     * number; nothing in this class sets it back to false.
     */
    private boolean isCurrentNumberConnectMytelPay = false;
    /**
     * Wallet-list row that remove() was called for; onRemoveSuccess reads it once the removal
     * dialog reports success.
     */
    private int currentPositionRemove;
    /**
     * Position in listNumber of the row whose linking was started by onConnectMytelPay;
     * onConnectedSuccess marks that row.
     */
    private int currentConnectIndex;
    /**
     * Id of the email contact medium from the last profile response, passed to updateInfoAccount.
     * It keeps its previous value (null at first) when a response has no Email entry.
     */
    private String currentContactId;
    private String contactIdEmail;
    /**
     * Taken from the TextInputLayouts in initEditText rather than bound by ButterKnife, so these
     * fields are valid only after that call.
     */
    EditText etFullName;
    EditText etPhone;
    EditText etEmail;
    EditText etIdentity;
    EditText etBirthday;
    /**
     * Checked by the birthday click handler so a second picker does not open while this one is
     * showing, and dismissed by MyAccountDateSetListener before it forwards a date.
     */
    DatePickerDialog mDatePickerDialog;
    /**
     * Starts empty so the connected checks can iterate before the first response. getListNumber
     * then replaces it with the server's list, which may be null; hence the null checks around its
     * uses.
     */
    private ArrayList<SCNumberVerify> listNumber = new ArrayList<>();

    /**
     * Stores both flags under the argument keys that onCreateView reads back.
     */
    public static SCMyAccountInfoFragment newInstance(boolean gotoHome, boolean isAutoConnect) {
        Bundle args = new Bundle();
        args.putBoolean("gotohome", gotoHome);
        args.putBoolean("auto_connect_mp", isAutoConnect);
        SCMyAccountInfoFragment fragment = new SCMyAccountInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, not once per view. onDestroyView only clears it, so
        // a recreated view can add new subscriptions, and onDestroy drops it.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen before initEditText and before any other use of the @BindView
        // fields.
        unbinder = ButterKnife.bind(this, view);
        // Arguments are reread each time the view is created; without them both flags keep their
        // false defaults.
        if (getArguments() != null) {
            gotoHome = getArguments().getBoolean("gotohome");
            isAutoConnect = getArguments().getBoolean("auto_connect_mp");
        }
        initEditText();
        // The header name falls back from the stored full name to the stored user name.
        // onDrawViewDetail replaces it once the profile arrives with a non-empty name.
        String displayName = mApp.getPref().getString("SC_FULL_NAME", "");
        if (TextUtils.isEmpty(displayName)) {
            displayName = mApp.getPref().getString("SC_USER_NAME", "");
        }
        tvSCName.setText(displayName);
        rvListNumber.setLayoutManager(new LinearLayoutManager(mApp));
        mAdapter = new SelectPhoneAdapter(mActivity, new ArrayList<>());
        mAdapter.setFromMyAccount(true);
        rvListNumber.setAdapter(mAdapter);

        mAdapter.setVerifyNumberListener(new SelectPhoneAdapter.VerifyNumberListener() {
            @Override
            public void onVerifyNumber(SCNumberVerify numberVerify) {
                // An unverified number opens the verification screen with code 1042, started from
                // the activity rather than the fragment. This fragment's onActivityResult handles
                // only the two wallet codes, so it does not see that result. A verified number
                // just shows a generic error toast.
                if (!numberVerify.isVerify()) {
                    Intent intent = new Intent(getActivity(), AfterLoginMyIDActivity.class);
                    intent.putExtra("number", numberVerify);
                    mActivity.startActivityForResult(intent, 1042);
                } else {
                    mActivity.showToast(R.string.e601_error_but_undefined);
                }

            }

            @Override
            public void onConnectMytelPay(int index) {
                // The index is saved before linking starts, so onConnectedSuccess can mark this
                // row when REQUEST_LINK_MYTEL_PAY_OTHER_NUMBER returns RESULT_OK. This assumes
                // listNumber is not reloaded in between.
                currentConnectIndex = index;
                connectAccount(listNumber.get(index).getMsisdn(), false);
            }

            @Override
            public void onCreateMytelPay(SCNumberVerify verify) {


            }
        });
        // The cast requires the host activity to be a BaseSlidingFragmentActivity. Single mode
        // lets only one swiped row be open at a time, and onRemoveSuccess closes open rows before
        // removing one.
        adapterConnectedWallet = new ConnectedWalletAdapter((BaseSlidingFragmentActivity) getActivity(), this);
        adapterConnectedWallet.setMode(Attributes.Mode.Single);
        recyclerViewConnected.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerViewConnected.setAdapter(adapterConnectedWallet);
        recyclerViewConnected.setNestedScrollingEnabled(false);
        // Order matters. setActionBar reads gotoHome, set above; drawViewDetail starts the server
        // loads. drawBirthdayAndGender fills gender and birthday from the local account until the
        // server's values overwrite them, or finishes the activity when no account is signed in.
        setActionBar(view);
        drawViewDetail();
        drawBirthdayAndGender();


        etBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the dialog held in mDatePickerDialog is showing.
                if (mDatePickerDialog != null && mDatePickerDialog.isShowing())
                    return;
                showDateDialog();
            }
        });
        // Retry reruns the whole load: the profile, the number list and the wallet subscription.
        loadingView.setBtnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawViewDetail();
            }
        });
        // EventBus throws if the same subscriber registers twice, so the registration is checked
        // first; onDestroyView unregisters to end the period.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Builds a spinner date picker preset to the birthday currently in the form; the chosen date
     * comes back through onMyDateSet.
     */
    private void showDateDialog() {
        int defaultYear;
        int defaultMonth;
        int defaultDay;
        final Calendar calendar = Calendar.getInstance();

        // The birthday text is parsed back into a date. When that fails, or yields a time at or
        // before the epoch, a fixed fallback instant becomes the default instead.
        long defaultBirthday = -1;
        Date tempDate = TimeHelper.getDateFromBirthDayMytelFromProfile(etBirthday.getText().toString());
        if (tempDate != null) {
            defaultBirthday = tempDate.getTime();
        }
        if (defaultBirthday <= 0) {
            calendar.setTimeInMillis(883644281000L);
        } else {
            calendar.setTimeInMillis(defaultBirthday);
        }
        // Calendar.MONTH is zero-based, which is what the picker expects, so no adjustment is made
        // here.
        defaultYear = calendar.get(Calendar.YEAR);
        defaultMonth = calendar.get(Calendar.MONTH);
        defaultDay = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar calendarMin = Calendar.getInstance();
        Calendar calendarMax = Calendar.getInstance();

        // Resources wrapper that retries string formatting with %s when a locale's format string does not match its arguments
        ContextWrapper contextWrapper = new ContextWrapper(getActivity()) {
            // Created on first use and then reused. It shares the assets, metrics and
            // configuration of the real resources, and only getString with format arguments
            // behaves differently.
            private Resources wrappedResources;

            @Override
            public Resources getResources() {
                Resources r = super.getResources();
                if (wrappedResources == null) {
                    wrappedResources = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                        @Override
                        public String getString(int id, Object... formatArgs) throws NotFoundException {
                            try {
                                return super.getString(id, formatArgs);
                            } catch (IllegalFormatConversionException ifce) {
                                Log.e("DatePickerDialogFix", "IllegalFormatConversionException Fixed!", ifce);
                                String template = super.getString(id);
                                template = template.replaceAll("%" + ifce.getConversion(), "%s");
                                return String.format(getConfiguration().locale, template, formatArgs);
                            }
                        }
                    };
                }
                return wrappedResources;
            }
        };

        // With current year N, the selectable range runs from January 1 of N-100 through December
        // 31 of N-12. Months in maxDate and minDate are zero-based, so 11 is December and 0 is
        // January.
        int minYear = calendarMin.get(Calendar.YEAR) - 100;
        int maxYear = calendarMax.get(Calendar.YEAR) - 12;
        SpinnerDatePickerDialogBuilder builder;
        // The picker is built on contextWrapper, so its string lookups go through the retrying
        // Resources. Its callback goes straight to onMyDateSet, not through
        // MyAccountDateSetListener.
        builder = new SpinnerDatePickerDialogBuilder()
                .context(contextWrapper)
                .callback(new com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        onMyDateSet(year, monthOfYear, dayOfMonth);
                    }
                })
                .spinnerTheme(R.style.NumberPickerStyle)
                .showTitle(true)
                .showDaySpinner(true)
                .defaultDate(defaultYear, defaultMonth, defaultDay)
                .maxDate(maxYear, 11, 31)
                .minDate(minYear, 0, 1);

        // Reset right before showing, so the first date chosen in this dialog is accepted.
        dateSet = false;

        builder.build().show();
    }

    /**
     * Writes the date as day-month-year with a two-digit day and month. This is the form that
     * showDateDialog, doUpdateInfo and doLastRequest parse back. Only the first call after
     * showDateDialog has an effect.
     */
    final void onMyDateSet(int year, int month, int day) {
        Log.d(TAG, "onDateSet");
        if (!dateSet) {
            dateSet = true;
            // The month arrives zero-based, so month 2, day 7 of year Y becomes "07-03-Y". For
            // months 9 to 11 the unpadded value already has two digits, for example "10".
            String monthStr = String.valueOf(month + 1);
            if (month < 9) {
                monthStr = String.format(Locale.US, "%02d", month + 1);
            }
            String dayStr = String.valueOf(day);
            if (day < 10) {
                dayStr = String.format(Locale.US, "%02d", day);
            }
            etBirthday.setText(dayStr + "-" + monthStr + "-" + year);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the fragment is left, since a form field may still have
        // focus.
        InputMethodUtils.hideSoftKeyboard(mActivity);
    }

    /**
     * Hides the details and shows the loading view, then loads the profile, the number list and
     * the wallet list. The profile response decides whether the details, an error, a retry button
     * or a login prompt appear.
     */
    public void drawViewDetail() {
        llDetail.setVisibility(View.GONE);
        loadingView.loadBegin();
        SelfCareAccountApi.getInstant(mApp).getInfoAccount(new SCAccountCallback.SCAccountApiListener() {
            @Override
            public void onSuccess(final String response) {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // A missing errorCode reads as -1 and falls through to the generic
                            // error branch. 0 means success, and 401 or 403 mean an expired token.
                            int errorCode = jsonResponse.optInt("errorCode", -1);
                            if (errorCode == 0) {
                                llDetail.setVisibility(View.VISIBLE);
                                loadingView.loadFinish();
                                JSONObject result = jsonResponse.optJSONObject("result");
                                if (result != null) {
                                    // getStringJSON turns missing or JSON-null values into empty
                                    // strings, so the strings below are never null.
                                    String fullName = getStringJSON(result, "fullName");
                                    JSONArray externalRefsArr = result.optJSONArray("externalRefs");
                                    String avatar = "";
                                    // Only the first external reference is read. Its href becomes
                                    // the avatar URL, which stays empty when there is none.
                                    if (externalRefsArr != null && externalRefsArr.length() > 0) {
                                        JSONObject externalRefsObj = externalRefsArr.getJSONObject(0);
                                        if (externalRefsObj != null) {
                                            avatar = getStringJSON(externalRefsObj, "href");
                                        }
                                    }
                                    // An unparsable or empty birthday leaves the value at 0, which
                                    // onDrawViewDetail skips when syncing preferences.
                                    String birthday = getStringJSON(result, "birthDate");
                                    Date date = TimeHelper.getDateFromBirthDayMytel(birthday);
                                    long ngaysinh = 0;
                                    if (date != null) {
                                        ngaysinh = date.getTime();
                                    }
                                    String gioitinh = getStringJSON(result, "gender");

                                    String cccd = "";
                                    // Only the first identification entry is read.
                                    JSONArray cccdArray = result.optJSONArray("individualIndentifications");
                                    if (cccdArray != null && cccdArray.length() > 0) {
                                        JSONObject cccdObj = cccdArray.getJSONObject(0);
                                        if (cccdObj != null) {
                                            cccd = getStringJSON(cccdObj, "indentificationId");
                                        }
                                    }
                                    String email = "";
                                    // Takes the first contact medium whose type is Email, ignoring
                                    // case, and that has a medium object. Its id becomes
                                    // currentContactId, which the save request uses. An entry that
                                    // is not a JSON object throws, and the screen ends in the
                                    // error view.
                                    JSONArray contactMediumsArray = result.optJSONArray("contactMediums");
                                    if (contactMediumsArray != null && contactMediumsArray.length() > 0) {
                                        for (int i = 0; i < contactMediumsArray.length(); i++) {
                                            JSONObject obj = contactMediumsArray.getJSONObject(i);
                                            if ("Email".equalsIgnoreCase(obj.optString("type"))) {
                                                JSONObject emailObj = obj.optJSONObject("medium");
                                                if (emailObj != null) {
                                                    email = getStringJSON(emailObj, "emailAddress");
                                                    currentContactId = obj.optString("id");
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    onDrawViewDetail(fullName, email, cccd, avatar, ngaysinh, gioitinh);
                                    SCAccount account = new SCAccount();
                                    account.setEmail(email);
                                    account.setFullName(fullName);

                                } else {
                                    // A success code without a result object is treated as an
                                    // error and reported.
                                    loadingView.loadError();
                                    ReportHelper.reportError(mApp, "GET_ACCOUNT_INFOR", response);
                                }
                            } else if (errorCode == 401 || errorCode == 403) {
                                // 401 and 403 replace the details with a login prompt.
                                loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                            } else {
                                loadingView.loadError();
                                ReportHelper.reportError(mApp, "GET_ACCOUNT_INFOR", response);
                            }
                        } catch (Exception ex) {
                            // Any parse or view error ends here. loadingView is null once the view
                            // has been unbound.
                            Log.e(TAG, ex);
                            if (loadingView != null) {
                                loadingView.loadError();
                            }

                        }
                    }
                });
            }

            public void onError(final int code, final String message) {
                // Network-level failures: 401 and 403 show the login prompt, and anything else
                // shows the retry button. Every failure is reported with its message.
                Log.e(TAG, "code: " + code + " msg: " + message);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ReportHelper.reportError(mApp, "GET_ACCOUNT_INFOR", message);
                        if (code == 401 || code == 403) {
                            if (loadingView != null) {
                                loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                            }
                        } else {
                            if (loadingView != null) {
                                loadingView.showRetry();
                            }
                        }
                    }
                });
                mActivity.hideLoadingDialog();
            }
        });
        // The number list loads in parallel with the profile, so the two responses can arrive in
        // either order.
        getListNumber();

        // Each emitted wallet list replaces the adapter's items on the main thread. The
        // auto-connect flag and the per-number connected marks are then recomputed. onDestroyView
        // clears this subscription.
        compositeDisposable.add(MytelPayHelper.getInstance(mApp).getListAccountObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<AccountMytelPay>>() {
            @Override
            public void accept(List<AccountMytelPay> accountMytelPays) throws Exception {
                adapterConnectedWallet.setItems(accountMytelPays);
                checkCurrentNumberConnected();
                checkAndNotify();
            }
        }));

        // A list the helper already holds is shown at once. Otherwise checkConnectedMytelPay
        // starts with null callbacks, and this screen picks up its result through the subscription
        // above.
        if (MytelPayHelper.getInstance(mApp).getMytelPayList() != null) {
            adapterConnectedWallet.setItems(MytelPayHelper.getInstance(mApp).getMytelPayList());
            checkAndNotify();
            checkCurrentNumberConnected();
        } else {
            MytelPayHelper.getInstance(mApp).checkConnectedMytelPay(null, null);
        }
    }

    /**
     * Runs only in auto-connect mode. Both numbers are normalized with validatePhone for the "MM"
     * region before comparing. The first match sets isCurrentNumberConnectMytelPay, which makes
     * doLastRequest skip the automatic linking.
     */
    private void checkCurrentNumberConnected() {
        if (!isAutoConnect) return;
        for (AccountMytelPay accountMytelPay : adapterConnectedWallet.getItems()) {
            if (AuthUtil.validatePhone(mApp.getReengAccountBusiness().getCurrentAccount().getJidNumber(), "MM").equals(AuthUtil.validatePhone(accountMytelPay.getPhoneNumber(), "MM"))) {
                isCurrentNumberConnectMytelPay = true;
                return;
            }
        }
    }

    /**
     * Recomputes each number's connected mark before refreshing both lists. Without a number list,
     * only the wallet list is refreshed.
     */
    private void checkAndNotify() {
        if (listNumber != null) {
            checkListNumberConnected();
            adapterConnectedWallet.notifyDataSetChanged();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            adapterConnectedWallet.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the account's phone numbers. The result is applied on the UI thread only while
     * llListNumber is still bound, and errors leave the current list unchanged.
     */
    private void getListNumber() {
        SelfCareAccountApi.getInstant(mApp).getListPhoneNumberAfterLogin(new ApiCallbackV2<ArrayList<SCNumberVerify>>() {
            @Override
            public void onSuccess(String lastId, ArrayList<SCNumberVerify> scNumberVerify) throws JSONException {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (llListNumber != null) {
                            llListNumber.setVisibility(View.VISIBLE);
                            listNumber = scNumberVerify;
                            // With two or more numbers, the list is reordered in place so the
                            // account's own numbers come first, keeping the order within each
                            // group. Example: others A and C and own number B, in the order A, B,
                            // C, become B, A, C.
                            if (listNumber != null && listNumber.size() > 1) {
                                ArrayList<SCNumberVerify> listNumberAccount = new ArrayList();
                                ArrayList<SCNumberVerify> listNumberOther = new ArrayList();
                                for (int i = 0; i < listNumber.size(); i++) {
                                    if (listNumber.get(i).isMyAccount()) {
                                        listNumberAccount.add(listNumber.get(i));
                                    } else {
                                        listNumberOther.add(listNumber.get(i));
                                    }
                                }
                                listNumber.clear();
                                listNumber.addAll(listNumberAccount);
                                listNumber.addAll(listNumberOther);
                            }
                            // Connected marks are computed only once the wallet list is known.
                            // Until then, the subscription in drawViewDetail computes them when
                            // the wallet list arrives.
                            mAdapter.setListNumber(listNumber);
                            if (adapterConnectedWallet.getItems() != null) {
                                checkListNumberConnected();
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Fetches the wallet list directly from the self-care API. Unlike the other responses here,
     * success is errorCode 200, and the result is a JSON string parsed by Gson. isCheckListNumber
     * decides whether the number marks are recomputed too.
     */
    private void getListPhoneMytelPay(boolean isCheckListNumber) {
        SelfCareAccountApi.getInstant(mApp).getListPhoneMytelPay(new SCAccountCallback.SCAccountApiListener() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // Skipped entirely once the view is gone. A malformed body is ignored without any
                // message.
                if (getView() != null) {
                    mActivity.runOnUiThread(() -> {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            if (jsonResponse.optInt("errorCode") == 200) {
                                ArrayList<AccountMytelPay> list = new Gson().fromJson(jsonResponse.optString("result"), new TypeToken<ArrayList<AccountMytelPay>>() {
                                }.getType());
                                adapterConnectedWallet.setItems(list);
                                if (listNumber != null && isCheckListNumber) {
                                    checkListNumberConnected();
                                    adapterConnectedWallet.notifyDataSetChanged();
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    adapterConnectedWallet.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {

                        }

                    });
                }

            }

            @Override
            public void onError(final int code, final String message) {
                // Errors show the server's message as a toast.
                mActivity.runOnUiThread(() -> {
                    mActivity.showToast(message);
                });

            }
        });
    }

    /**
     * Marks a number as connected when any wallet's phone, normalized for the "MM" region, equals
     * the number's own normalized value. A number that normalizes to null is never marked.
     * Example: numbers X and Y with one wallet on X give X true and Y false. Every mark is
     * overwritten, so removing a wallet clears its number's mark.
     */
    private void checkListNumberConnected() {
        for (SCNumberVerify scNumberVerify : listNumber) {
            boolean isConnect = false;
            for (AccountMytelPay accountMytelPay : adapterConnectedWallet.getItems()) {
                String scNumberPhone = AuthUtil.validatePhone(scNumberVerify.getMsisdn(), "MM");
                String mytelPurchasedPhone = AuthUtil.validatePhone(accountMytelPay.getPhoneNumber(), "MM");
                if (scNumberPhone != null && scNumberPhone.equals(mytelPurchasedPhone)) {
                    isConnect = true;
                    break;
                }
            }
            scNumberVerify.setConnectMytelPay(isConnect);
        }
    }

    /**
     * isNull is true both for a missing key and for JSON null, so both give an empty string. Any
     * other value comes back as text; a number 5 becomes "5".
     */
    private String getStringJSON(JSONObject jsonObject, String key) throws Exception {
        if (jsonObject.isNull(key)) {
            return "";
        } else {
            return jsonObject.optString(key);
        }
    }

    /**
     * Stores the server's values as the snapshot, syncs the changed ones into preferences and the
     * local ReengAccount, and fills the form. It sends one profile update when the name, birthday
     * or gender differs from the local account.
     */
    private void onDrawViewDetail(String fullName, String email, String cccd, String avatar, long ngaydinh, String gioitinh) {
        currentEmail = email;
        currentIdenti = cccd;
        currentName = fullName;
        currentBirthday = ngaydinh;
        currentGender = gioitinh;
        boolean callUpdateUser = false;
        String avatarPref = mApp.getPref().getString("SC_AVATAR", "");
        // An empty or unchanged avatar is only drawn, and drawAvatar ignores empty URLs. A new URL
        // is stored, downloaded through the avatar business and announced with sticky event 2,
        // without being drawn here.
        if (TextUtils.isEmpty(avatar) || avatar.equals(avatarPref)) {
            drawAvatar(avatar, false);
        } else {
            mApp.getPref().edit().putString("SC_AVATAR", avatar).apply();
            mApp.getAvatarBusiness().downloadAndSaveAvatar(mApp, null, avatar);
            EventBus.getDefault().postSticky(new SCAccountActivity.SCAccountEvent(2));
        }

        ReengAccount account = mApp.getReengAccountBusiness().getCurrentAccount();
        String namePref = mApp.getPref().getString("SC_FULL_NAME", "");
        // An empty server name never clears the stored one.
        if (!TextUtils.isEmpty(fullName) && !fullName.equals(namePref)) {
            mApp.getPref().edit().putString("SC_FULL_NAME", fullName).apply();
            callUpdateUser = true;
            account.setName(fullName);

        }
        if (!TextUtils.isEmpty(email) && !email.equals(mApp.getPref().getString("SC_EMAIL", ""))) {
            mApp.getPref().edit().putString("SC_EMAIL", email).apply();
        }
        // A birthday of 0 (unparsable) is never stored. A changed birthday goes into the account
        // both as a millisecond string and as a formatted string.
        long birthdayPref = mApp.getPref().getLong("SC_BIRHDAY_TMP", 0);
        if (ngaydinh > 0 && ngaydinh != birthdayPref) {
            mApp.getPref().edit().putLong("SC_BIRHDAY_TMP", ngaydinh).apply();
            String birthday_string = String.valueOf(TimeHelper.formatTimeBirthdayString(ngaydinh));
            callUpdateUser = true;
            account.setBirthday(String.valueOf(ngaydinh));
            account.setBirthdayString(birthday_string);
        }
        // Any gender other than "male", including empty, maps to 0, the code that
        // drawBirthdayAndGender shows as female.
        int sex = "male".equals(gioitinh) ? 1 : 0;
        if (sex != account.getGender()) {
            callUpdateUser = true;
            account.setGender(sex);
        }


        // The name fields keep their earlier text when the server's name is empty, but email and
        // identity are always overwritten, even with empty strings.
        if (!TextUtils.isEmpty(fullName)) {
            tvSCName.setText(fullName);
            etFullName.setText(fullName);
        }
        etEmail.setText(email);

        etIdentity.setText(cccd);
        etBirthday.setText(TimeHelper.formatBirthDayMytel(ngaydinh));
        if ("male".equals(currentGender)) {
            groupSex.check(R.id.radio_sex_male);
        } else {
            groupSex.check(R.id.radio_sex_female);
        }
        // A changed email alone does not trigger this update. The listener is null, so the outcome
        // is not observed.
        if (callUpdateUser) {
            ProfileRequestHelper.getInstance(mApp).setUserInfo(account, null);
        }
    }

    /**
     * Draws url into the avatar view with Glide when it is not empty; exceptions while setting the
     * bitmap, such as after unbinding, are only logged. With isNeedUpdateAvatar, url is treated as
     * a local file path and uploaded.
     */
    public void drawAvatar(String url, boolean isNeedUpdateAvatar) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mApp).asBitmap().load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            try {
                                ivSCAvatar.setImageBitmap(resource);
                            } catch (Exception e) {
                                Log.e(TAG, e);
                            }
                        }
                    });
            if (isNeedUpdateAvatar) {
                mApp.getReengAccountBusiness().processUploadAvatarTask(url, false);
                SelfCareAccountApi.getInstant(mApp).uploadAvatar(new File(url), new SCAccountCallback.SCAccountApiListener() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i(TAG, "onSuccess updateAvatar : " + response);
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            int errorCode = jsonResponse.optInt("errorCode", -1);
                            if (errorCode == 0) {
                                JSONObject result = jsonResponse.optJSONObject("result");
                                if (result != null) {
                                    // postSticky also delivers to current subscribers, before
                                    // SC_AVATAR holds the new URL. The plain post after the write
                                    // delivers event 2 again once it does.
                                    EventBus.getDefault().postSticky(new SCAccountActivity.SCAccountEvent(2));
                                    String avatarUrl = result.optString("url");
                                    mApp.getPref().edit().putString("SC_AVATAR", avatarUrl).apply();
                                    EventBus.getDefault().post(new SCAccountActivity.SCAccountEvent(2));
                                }else {
                                    ReportHelper.reportError(mApp, "UPDATE_AVATAR_MYTEL", response);
                                    mActivity.showToast(R.string.e601_error_but_undefined);
                                }
                            } else {
                                ReportHelper.reportError(mApp, "UPDATE_AVATAR_MYTEL", response);
                                mActivity.showToast(R.string.e601_error_but_undefined);
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, ex);
                            mActivity.showToast(R.string.e601_error_but_undefined);
                        }
                    }

                    public void onError(final int code, final String message) {
                        ReportHelper.reportError(mApp, "UPDATE_AVATAR_MYTEL", message);
                        Log.i(TAG, "onError updateAvatar code: " + code + " - message: " + message);
                        mActivity.showToast(R.string.e601_error_but_undefined);
                    }
                });
            }
        }
    }

    /**
     * Must run after ButterKnife.bind. The phone field shows the signed-in number and is made
     * read-only. setTextColor with a single color also covers the disabled state, so the text does
     * not appear greyed out.
     */
    private void initEditText() {
        etFullName = tilFullName.getEditText();
        etPhone = tilPhone.getEditText();
        etEmail = tilEmail.getEditText();
        etIdentity = tilIdentify.getEditText();
        etBirthday = tilBirthday.getEditText();
        etPhone.setFocusable(false);
        etPhone.setEnabled(false);
        etPhone.setCursorVisible(false);
        etPhone.setKeyListener(null);
        etPhone.setTextColor(ContextCompat.getColor(mActivity, R.color.sc_color_text_normal));
        etPhone.setText(mApp.getReengAccountBusiness().getJidNumber());
        // The birthday field blocks typing but stays enabled, so taps still reach the click
        // listener that opens the picker.
        etBirthday.setFocusable(false);
        etBirthday.setCursorVisible(false);
        etBirthday.setKeyListener(null);

    }

    /**
     * Fills gender and birthday from the local account as a first view; onDrawViewDetail
     * overwrites them from the server.
     */
    private void drawBirthdayAndGender() {
        ReengAccount mCurrentAccount = mApp.getReengAccountBusiness().getCurrentAccount();
        // A missing current account is treated as logged out: the host activity finishes and
        // nothing else is drawn.
        if (mCurrentAccount == null) { // logout
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        if (mCurrentAccount != null) {
            // Gender code 1 is male; any other code is shown as female.
            currentGender = mCurrentAccount.getGender() == 1 ? "male" : "female";
            if ("male".equals(currentGender)) {
                groupSex.check(R.id.radio_sex_male);
            } else {
                groupSex.check(R.id.radio_sex_female);
            }
            currentBirthday = mCurrentAccount.getBirthdayLong();
            etBirthday.setText(TimeHelper.formatBirthDayMytel(currentBirthday));
        }
    }

    /**
     * Replaces the toolbar's children with the ab_detail layout and hides its more button. Back is
     * wired to onBackPressed, and the Save button to doUpdateInfo, the same action as
     * btnUpdateInfo.
     */
    private void setActionBar(View view) {
        final LayoutInflater inflater = (LayoutInflater) mActivity
                .getApplicationContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        Toolbar tabBar;
        ImageView mBack;
        EllipsisTextView mTvwTitle;
        View mMoreButton;

        tabBar = view.findViewById(R.id.tool_bar_fragment);

        tabBar.removeAllViews();
        tabBar.addView(
                inflater.inflate(R.layout.ab_detail, null),
                new Toolbar.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        mMoreButton = tabBar.findViewById(R.id.ab_more_btn);
        mMoreButton.setVisibility(View.GONE);
        mBack = (ImageView) tabBar.findViewById(R.id.ab_back_btn);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
        mTvwTitle = (EllipsisTextView) tabBar.findViewById(R.id.ab_title);
        mTvwTitle.setText(mActivity.getString(R.string.sc_account_detail));

        RoundTextView tvSave = view.findViewById(R.id.tvSave);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText(mActivity.getString(R.string.save));
        tvSave.setBackgroundColorRound(ContextCompat.getColor(mActivity, R.color.sc_primary));
        tvSave.setTextColor(ContextCompat.getColor(mActivity, com.ipccsupportsdk.R.color.white));
        tvSave.setStroke(ContextCompat.getColor(mActivity, com.ipccsupportsdk.R.color.white), 0);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUpdateInfo();

            }
        });

        // In go-home mode there is no back button, so the title gets left padding in its place.
        if (gotoHome) {
            mBack.setVisibility(View.GONE);
            mTvwTitle.setPadding(mActivity.getResources().getDimensionPixelOffset(R.dimen.margin_more_content_20), 0, 0, 0);
        }
    }

    @Override
    public String getName() {
        return "SCMyAccountInfoFragment";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending request is cancelled by its tag string. Subscriptions are cleared but the
        // container is kept for a recreated view. unbind sets the bound fields to null, which is
        // what the null checks in the callbacks test for.
        SelfCareAccountApi.getInstant(mApp).canncelPendingRequest("TAG_GET_INFO_ACCOUNT");
        compositeDisposable.clear();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
        // Dropped only here, after onDestroyView has already cleared it.
        compositeDisposable = null;
    }

    @OnClick({R.id.btnUpdateInfo, R.id.btnAddNumber, R.id.btnChangePass, R.id.btnLogout, R.id.ivChangeAvatar, R.id.llAddNumber})
    public void onViewClicked(View view) {
        // btnAddNumber and llAddNumber open the same screen, and btnUpdateInfo does what the
        // toolbar's Save button does.
        switch (view.getId()) {
            case R.id.btnUpdateInfo:
                doUpdateInfo();
                break;
            case R.id.btnAddNumber:
                handleAddNumber();
                break;
            case R.id.btnChangePass:
                doChangePass();
                break;
            case R.id.btnLogout:
                doLogout();
                break;
            case R.id.ivChangeAvatar:
                showPopupChangeAvatar();
                break;
            case R.id.llAddNumber:
                handleAddNumber();
                break;
        }
    }

    private void handleAddNumber() {
        Intent intent = new Intent(getActivity(), AfterLoginMyIDActivity.class);
        // Started from the activity with code 1041, so its result goes to the activity, not to
        // this fragment's onActivityResult.
        mActivity.startActivityForResult(intent, 1041);
    }

    private void doChangePass() {
        Intent intent = new Intent(getActivity(), SCAccountActivity.class);
        intent.putExtra(SCAccountActivity.FRAGMENT, SCAccountActivity.FRAGMENT_CHANGE_PASS);
        mActivity.startActivity(intent);
    }

    private void doLogout() {
        deactivateAccount();
    }

    private void showPopupChangeAvatar() {
        // Offers camera (action 113) and gallery (action 112). The ids given to each
        // ItemContextMenu are the values onItemClick switches on.
        ArrayList<ItemContextMenu> items = new ArrayList<>();
        ItemContextMenu takePhoto = new ItemContextMenu(mApp, mActivity.getString(R.string.camera), R.drawable.ic_bottom_camera, null, 113);
        ItemContextMenu chooseFromGallery = new ItemContextMenu(mApp, mActivity.getString(R.string.select_from_gallery), R.drawable.ic_bottom_image, null, 112);
        items.add(takePhoto);
        items.add(chooseFromGallery);

        BottomSheetMenu menu = new BottomSheetMenu(mActivity, true);
        menu.setListItem(items)
                .setListener(new BottomSheetListener() {
                    @Override
                    public void onItemClick(int actionId, Object item) {
                        switch (actionId) {
                            case 112:
                                // Gallery: clears the profile folder, then opens the image browser
                                // in single-pick mode with code 1016, started from the activity.
                                mApp.getReengAccountBusiness().removeFileFromProfileDir();
                                Intent i = new Intent(mActivity, ImageBrowserActivity.class);
                                i.putExtra("param_action", "action.SIMPLE_PICK");
                                i.putExtra("path_root", "/");
                                i.putExtra("accept_text", getResources().getString(R.string.action_done));
                                i.putExtra("show_take_and_gallery", 0);
                                i.putExtra("crop_size", 0);
                                mActivity.startActivityForResult(i, 1016);
                                break;
                            case 113:
                                // Camera: when the permission has been declined, a guided request
                                // with code 4 is made, and no photo is taken on this tap.
                                if (PermissionHelper.declinedPermission(mActivity, Manifest.permission.CAMERA)) {
                                    PermissionHelper.requestPermissionWithGuide(mActivity,
                                            Manifest.permission.CAMERA,
                                            4);
                                } else {
                                    takePhoto();
                                }
                                break;
                        }
                    }
                })
                .show();
    }

    private void takePhoto() {
        try {
            // Clears the profile folder, then asks a camera app to write to a new tmp<millis>.jpg
            // in the .cpthumbs folder, using the URI from FileHelper.fromFile. The activity is
            // flagged for a result and a crop before code 1014 starts.
            mApp.getReengAccountBusiness().removeFileFromProfileDir();
            String timeStamp = String.valueOf(System.currentTimeMillis());
            Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File mediaFile = new File(Config.Storage.REENG_STORAGE_FOLDER + "/" + ".cpthumbs",
                    "tmp" + timeStamp + ".jpg");
            photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileHelper.fromFile(mApp, mediaFile));
            photoCaptureIntent.putExtra("return-data", true);
            // Keep the capture path in preferences for handling the result
            mApp.getPref().edit().putString("avatar_capture", mediaFile.toString()).apply();
            mActivity.setActivityForResult(true);
            mActivity.setTakePhotoAndCrop(true);
            mActivity.startActivityForResult(photoCaptureIntent, 1014);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Exception", e);
            mActivity.showToast(R.string.permission_activity_notfound);
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
            mActivity.showToast(R.string.prepare_photo_fail);
        }
    }

    /**
     * Sends only the changed fields; each unchanged one becomes an empty string. Name, gender and
     * birthday together count as one expected response and also update the local account; email
     * and identity count as one each. Example: changing the name and the email gives totalCallback
     * 2, so doLastRequest runs after the second success.
     */
    private void doUpdateInfo() {
        countCallback = 0;
        totalCallback = 0;
        // Fields are trimmed before they are compared with the snapshot.
        String fullname = etFullName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String identi = etIdentity.getText().toString().trim();
        // Gender is never empty, so only the comparison with currentGender decides whether it is
        // sent.
        String gender = groupSex.getCheckedRadioButtonId() == R.id.radio_sex_male ? "male" : "female";
        String _birthdate = "";
        ReengAccount account = mApp.getReengAccountBusiness().getCurrentAccount();
        if (!TextUtils.isEmpty(fullname) && !fullname.equals(currentName)) {
            account.setName(fullname);

        } else {
            fullname = "";
        }

        if (!TextUtils.isEmpty(gender) && !gender.equals(currentGender)) {
            boolean isMale = "male".equals(gender);
            account.setGender(isMale ? 1 : 0);
        } else {
            gender = "";
        }
        String birth_day = etBirthday.getText().toString().trim();
        // The birthday is compared with the local account's stored value rather than with
        // currentBirthday. Text that does not parse is not sent.
        if (!TextUtils.isEmpty(birth_day)) {
            Date date = TimeHelper.getDateFromBirthDayMytelFromProfile(birth_day);
            if (date != null) {
                if (account.getBirthdayLong() != date.getTime()) {
                    long birthDayLong = date.getTime();
                    String birthday_string = String.valueOf(TimeHelper.formatTimeBirthdayString(date));
                    account.setBirthday(String.valueOf(birthDayLong));
                    account.setBirthdayString(birthday_string);
                    _birthdate = TimeHelper.formatBirthDayMytelFromProfile(birthDayLong);
                }
            }
        }
        if ((!TextUtils.isEmpty(fullname) && !fullname.equals(currentName)) || !TextUtils.isEmpty(gender) && !gender.equals(currentGender)
                || (!TextUtils.isEmpty(_birthdate) && !_birthdate.equals(currentBirthday))) {
            // One expected response for the profile group, plus a profile update through
            // setUserInfo with the account already modified above.
            totalCallback++;
            setUserInfo(account);
        }
        if (!TextUtils.isEmpty(email) && !email.equals(currentEmail)) {
            totalCallback++;
        } else {
            email = "";
        }
        if (!TextUtils.isEmpty(identi) && !identi.equals(currentIdenti)) {
            totalCallback++;
        } else {
            identi = "";
        }
        // With nothing changed, the method returns before the loading dialog appears: no request
        // and no message.
        if (TextUtils.isEmpty(fullname) && TextUtils.isEmpty(email)
                && TextUtils.isEmpty(identi) && TextUtils.isEmpty(gender)
                && TextUtils.isEmpty(_birthdate)) {
            return;
        }
        // doLastRequest or one of the three error handlers hides this dialog.
        mActivity.showLoadingSelfCare("", R.string.loading);
        try {
            SelfCareAccountApi.getInstant(mApp).updateInfoAccount(currentContactId, fullname, email, identi, gender, _birthdate,
                    callBackName, callBackEmail, callBackIdenti);
        } catch (Exception e) {
            Log.e(TAG, e);
        }

    }

    /**
     * Per-save counters shared by the three listeners. doUpdateInfo resets both and sets
     * totalCallback, each successful response adds one to countCallback, and the one that makes
     * them equal runs doLastRequest. If each listener is called once and any part fails, the count
     * cannot reach the total for that save, so doLastRequest is skipped until the next save resets
     * both.
     */
    private int countCallback = 0;
    private int totalCallback = 0;
    private SCAccountCallback.SCAccountApiListener callBackName = new SCAccountCallback.SCAccountApiListener() {
        @Override
        public void onSuccess(String response) {
            Log.i(TAG, "onSuccess updateName: " + response);
            try {
                JSONObject jsonResponse = new JSONObject(response);
                int errorCode = jsonResponse.optInt("errorCode", -1);
                if (errorCode == 0) {
                    // Event 3 is posted sticky before the stored name changes and again as a plain
                    // post afterwards. The stored name is taken from the field, not from what was
                    // sent.
                    EventBus.getDefault().postSticky(new SCAccountActivity.SCAccountEvent(3));
                    mApp.getPref().edit().putString("SC_FULL_NAME", etFullName.getText().toString().trim()).apply();
                    EventBus.getDefault().post(new SCAccountActivity.SCAccountEvent(3));
                    countCallback++;
                    if (countCallback == totalCallback) {
                        doLastRequest();
                    }
                } else {
                    onErrorUpdateName();
                }
            } catch (Exception ex) {
                Log.e(TAG, ex);
                onErrorUpdateName();
            }

        }

        public void onError(final int code, final String message) {
            Log.i(TAG, "onError updateName code: " + code + " - message: " + message);
            onErrorUpdateName();
        }
    };

    /**
     * Adopts the form as the new snapshot (the birthday only when it parses), closes the dialog
     * and confirms the save.
     */
    private void doLastRequest() {
        currentName = etFullName.getText().toString();
        currentIdenti = etIdentity.getText().toString();
        currentEmail = etEmail.getText().toString();
        Date date = TimeHelper.getDateFromBirthDayMytelFromProfile(etBirthday.getText().toString());
        if (date != null) {
            currentBirthday = date.getTime();
        }
        mActivity.hideLoadingDialog();
        mActivity.showToast(R.string.sc_update_info_success);
        // In auto-connect mode, a signed-in number without a wallet is linked first. Going home
        // then waits for onActivityResult, which sends the user home for either outcome.
        if (isAutoConnect && !isCurrentNumberConnectMytelPay) {
            connectAccount(mApp.getReengAccountBusiness().getCurrentAccount().getJidNumber(), true);
            return;
        }
        if (gotoHome) {
            mActivity.goToHome();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both link codes go home. Only a successful link of a chosen row marks the row at
        // currentConnectIndex through onConnectedSuccess.
        if (requestCode == REQUEST_LINK_MYTEL_PAY || requestCode == REQUEST_LINK_MYTEL_PAY_OTHER_NUMBER) {
            if (requestCode == REQUEST_LINK_MYTEL_PAY_OTHER_NUMBER && resultCode == Activity.RESULT_OK) {
                onConnectedSuccess();
            }
            mActivity.goToHome();
        }
    }

    /**
     * The listener ignores success and only logs errors, so this update does not count toward
     * countCallback.
     */
    private void setUserInfo(ReengAccount account) {
        ProfileRequestHelper.onResponseUserInfoListener listener = new ProfileRequestHelper.onResponseUserInfoListener() {
            @Override
            public void onResponse(ReengAccount mAccount) {

            }

            @Override
            public void onError(int errorCode) {
                Log.d(TAG, "onError: " + errorCode);
            }
        };
        ProfileRequestHelper.getInstance(mApp).setUserInfo(account, listener);
    }

    private SCAccountCallback.SCAccountApiListener callBackEmail = new SCAccountCallback.SCAccountApiListener() {
        @Override
        public void onSuccess(String response) {
            Log.i(TAG, "onSuccess updateEmail: " + response);
            try {
                JSONObject jsonResponse = new JSONObject(response);
                int errorCode = jsonResponse.optInt("errorCode", -1);
                if (errorCode == 0) {
                    // The stored email is taken from the field once the server confirms.
                    mApp.getPref().edit().putString("SC_EMAIL", etEmail.getText().toString().trim()).apply();
                    countCallback++;
                    if (countCallback == totalCallback) {
                        doLastRequest();
                    }
                } else {
                    onErrorUpdateEmail();
                }
            } catch (Exception ex) {
                Log.e(TAG, ex);
                onErrorUpdateEmail();
            }

        }

        public void onError(final int code, final String message) {
            Log.i(TAG, "onError updateEmail code: " + code + " - message: " + message);
            onErrorUpdateEmail();
        }
    };

    private SCAccountCallback.SCAccountApiListener callBackIdenti = new SCAccountCallback.SCAccountApiListener() {
        @Override
        public void onSuccess(String response) {
            Log.i(TAG, "onSuccess updateIdentity: " + response);
            try {
                JSONObject jsonResponse = new JSONObject(response);
                int errorCode = jsonResponse.optInt("errorCode", -1);
                if (errorCode == 0) {
                    // A successful identity update only counts toward the total; nothing is stored
                    // locally.
                    countCallback++;
                    if (countCallback == totalCallback) {
                        doLastRequest();
                    }
                } else {
                    onErrorUpdateNRC();
                }
            } catch (Exception ex) {
                Log.e(TAG, ex);
                onErrorUpdateNRC();
            }

        }

        public void onError(final int code, final String message) {
            Log.i(TAG, "onError updateIdentity code: " + code + " - message: " + message);
            onErrorUpdateNRC();
        }
    };

    /**
     * Each error handler hides the dialog and names the failed field; countCallback is left
     * unchanged.
     */
    void onErrorUpdateName() {
        mActivity.hideLoadingDialog();
        mActivity.showToast(R.string.sc_update_name_fail);
    }

    void onErrorUpdateEmail() {
        mActivity.hideLoadingDialog();
        mActivity.showToast(R.string.sc_update_email_fail);
    }

    void onErrorUpdateNRC() {
        mActivity.hideLoadingDialog();
        mActivity.showToast(R.string.sc_update_nrc_fail);
    }

    private void deactivateAccount() {
        // Without a connection, only a toast is shown. Anonymous logins log out of the self-care
        // service directly. Otherwise the XMPP connection must be authenticated before the
        // activity deactivates the account.
        if (!NetworkHelper.isConnectInternet(mApp)) {
            mActivity.showToast(getString(R.string.error_internet_disconnect), Toast.LENGTH_SHORT);
            return;
        }
        if (mApp.getReengAccountBusiness().isAnonymousLogin()) {
            SelfCareAccountApi.getInstant(mApp).logoutMytel();
        } else if (!mApp.getXmppManager().isAuthenticated()) {
            mActivity.showToast(getString(R.string.e604_error_connect_server), Toast.LENGTH_SHORT);
        } else {
            mActivity.deactiveAccount();
        }
    }

    /**
     * Sticky, so an event posted before registration arrives as soon as onCreateView registers.
     * Event 4 reloads the number list. Every received event is then removed from the sticky store,
     * including the 2 and 3 events this fragment posts while registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCAccountActivity.SCAccountEvent event) {
        if (event != null) {
            if (event.getEvent() == 4) {
                getListNumber();
            }
            EventBus.getDefault().removeStickyEvent(event);

        }

    }

    /**
     * Uses the fragment's own startActivityForResult, so results reach onActivityResult here. The
     * signed-in number gets mode 0 or 1, depending on the HAS_MYTEL_PAY_ACCOUNT preference, with
     * no phone and REQUEST_LINK_MYTEL_PAY. Any other number gets mode 2 with its phone and
     * REQUEST_LINK_MYTEL_PAY_OTHER_NUMBER.
     */
    private void connectAccount(String phone, boolean isCurrentAccount) {
        if (isCurrentAccount) {
            if (ApplicationController.self().getPref().getBoolean("HAS_MYTEL_PAY_ACCOUNT", false)) {
                startActivityForResult(ConnectMytelPayActivity.getCallingIntent(getContext(), 0, null), REQUEST_LINK_MYTEL_PAY);
            } else {
                startActivityForResult(ConnectMytelPayActivity.getCallingIntent(getContext(), 1, null), REQUEST_LINK_MYTEL_PAY);
            }
        } else {
            startActivityForResult(ConnectMytelPayActivity.getCallingIntent(getContext(), 2, phone), REQUEST_LINK_MYTEL_PAY_OTHER_NUMBER);
        }
    }

    /**
     * Called by the wallet adapter for a row. The position is kept for onRemoveSuccess, and the
     * removal runs in a WebViewDialog opened with mode 1.
     */
    @Override
    public void remove(int position) {
        currentPositionRemove = position;
        AccountMytelPay model = adapterConnectedWallet.getItems().get(position);
        JSONObject data = null;
        try {
            // The name sent falls back from the stored full name to the form, then to a single
            // space, so it is never empty.
            String fullName = mApp.getPref().getString("SC_FULL_NAME", "");
            if (TextUtils.isEmpty(fullName)) {
                fullName = etFullName.getText().toString().trim();
            }
            if (TextUtils.isEmpty(fullName)) {
                fullName = " ";
            }

            data = new JSONObject();
            data.put("name", fullName);
            data.put("phoneNumber", model.getPhoneNumber());
            WebViewDialog dialog = new WebViewDialog(mApp, mActivity, data.toString(), 1);
            // Only successful results are acted on, and only while the view still exists. The
            // result's type chooses between connect and remove handling.
            dialog.getObservableDataResult().subscribe(new Consumer<DataWebResult>() {
                @Override
                public void accept(DataWebResult dataWebResult) throws Exception {
                    if (getView() != null && dataWebResult.isSuccess) {
                        onWebViewMytelPaySuccess(dataWebResult.type);

                    }
                }
            });
            dialog.show();
        } catch (JSONException e) {
            // Only building the JSON can fail here; the loading view is hidden.
            loadingView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Type 0 marks the number at currentConnectIndex, and type 1 removes the wallet row. Either
     * way the helper is reset and rechecks, and the fresh list comes back through the subscription
     * in drawViewDetail.
     */
    public void onWebViewMytelPaySuccess(int type) {
        if (type == 0) {
            onConnectedSuccess();
        } else if (type == 1) {
            onRemoveSuccess();
        }
        MytelPayHelper.getInstance(mApp).resetState();
        MytelPayHelper.getInstance(mApp).checkConnectedMytelPay(null, null);
        MytelPayHelper.getInstance(mApp).checkHaveAccount(null, null);
    }


    /**
     * Open swipe rows are closed before the row at currentPositionRemove is removed with an
     * item-removed notice. The number marks are then recomputed, so the removed wallet's number
     * loses its mark. The sticky MytelPayEvent informs other subscribers.
     */
    public void onRemoveSuccess() {
        EventBus.getDefault().postSticky(new MytelPayEvent());
        if (adapterConnectedWallet != null) {
            adapterConnectedWallet.mItemManger.closeAllItems();
            adapterConnectedWallet.getItems().remove(currentPositionRemove);
            adapterConnectedWallet.notifyItemRemoved(currentPositionRemove);
        }
        if (listNumber != null) {
            checkListNumberConnected();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Marks only the row at currentConnectIndex and refreshes just that row. The index must still
     * point at the same number, which holds as long as listNumber has not been reloaded.
     */
    public void onConnectedSuccess() {
        if (listNumber != null) {
            listNumber.get(currentConnectIndex).setConnectMytelPay(true);
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(currentConnectIndex);
            }
        }
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_sc_my_account_info;
    }
}
