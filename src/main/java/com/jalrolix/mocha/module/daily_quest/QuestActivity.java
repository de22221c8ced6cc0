/*
 * A screen that shows the user's daily quest progress and lets them claim its rewards. loadData
 * fetches the main-screen JSON, and processMainResponse turns it into the daily, grand and
 * mini-quest items, fills the views and works out whether the quests are locked behind the
 * required package. The daily, grand and mini-quest claims each send a request, and on success
 * show SuccessDialog and call loadData again so the screen reflects the server. The daily and
 * grand claims go through a rewarded ad first. While today's daily claim has been made, a
 * main-looper Handler counts down the seconds to the end of that day on the daily button, and
 * reloads when the count reaches zero.
 */
package com.jalrolix.mocha.module.daily_quest;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.common.reflect.TypeToken;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telsalor.ads.AdsManager;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.DialogQuestV2Binding;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.helper.TextHelper;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.daily_quest.adapter.GrandQuestProgressAdapter;
import com.jalrolix.mocha.module.daily_quest.model.ItemQuest;
import com.jalrolix.mocha.module.keeng.utils.Utilities;
import com.jalrolix.mocha.module.selfcare.model.SCEventDailyQuest;
import com.jalrolix.mocha.module.selfcare.network.SelfCareAccountApi;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.utilities.network.NetworkModule;
import com.jalrolix.mocha.network.MyIDApiService;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.v5.utils.ToastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class QuestActivity extends BaseSlidingFragmentActivity implements GrandQuestProgressAdapter.OnClickGrandQuestItemListener, View.OnClickListener {
    /**
     * View binding inflated in onCreate. Every method that touches the screen goes through it, so
     * none of them may run before onCreate.
     */
    private DialogQuestV2Binding vb;
    /**
     * Set in onCreate and cleared in onDestroy. claimGrand and its callbacks check it for null
     * before using it.
     */
    private ApplicationController app;
    /**
     * Built lazily, together with client, on the first daily or grand claim.
     */
    private MyIDApiService apiService;
    /**
     * OkHttp client used by claimDaily and claimGrand, built the first time apiService is null,
     * with provideInterceptorCache added.
     */
    private OkHttpClient client;

    /**
     * Mini-quests parsed from the miniQuest array on each successful response, then handed to the
     * adapter.
     */
    private ArrayList<ItemQuest> listItemGrand;
    private GrandQuestProgressAdapter adapter;
    /**
     * Items from the most recent successful response. onClick and onDailyQuestEvent read them
     * later, so they stay null until the first response parses.
     */
    private ItemQuest grandItem, hl2Pack, dailyItem;
    /**
     * Seconds left in the countdown. processMainResponse sets it, and each handler tick lowers it
     * by one.
     */
    private long timeToNextDay;
    private String data ="{\n" +
            "    \"success\": true,\n" +
            "    \"result\": {\n" +
            "        \"mainScreenResponse\": {\n" +
            "            \"applyTime\": \"2024-09-15T08:43:39.499-2024-12-30T08:43:51.651\",\n" +
            "            \"totalPrize\": 1400,\n" +
            "            \"hl2package\": {\n" +
            "                \"title\": \"Buy HL2 pack on MyID to unlock quest.\",\n" +
            "                \"value\": null,\n" +
            "                \"totalAction\": null,\n" +
            "                \"numCompleteAction\": null,\n" +
            "                \"deepLink\": \"mytel://selfcare/topup\",\n" +
            "                \"buttonName\": \"Buy\",\n" +
            "                \"packageCode\": \"HL2\",\n" +
            "                \"isComplete\": true,\n" +
            "                \"urlCallBack\": null,\n" +
            "                \"dateTime\": null\n" +
            "            },\n" +
            "            \"daily\": {\n" +
            "                \"title\": \"Login daily & claim free points\",\n" +
            "                \"value\": 25,\n" +
            "                \"totalAction\": 15,\n" +
            "                \"numCompleteAction\": 1,\n" +
            "                \"deepLink\": null,\n" +
            "                \"buttonName\": \"Claim\",\n" +
            "                \"packageCode\": null,\n" +
            "                \"isComplete\": true,\n" +
            "                \"urlCallBack\": null,\n" +
            "                \"dateTime\": \"2024-11-19T17:03:19.068\"\n" +
            "            },\n" +
            "            \"grand\": {\n" +
            "                \"title\": \"Complete all quests to get the Grand Reward\",\n" +
            "                \"value\": 1000,\n" +
            "                \"totalAction\": 5,\n" +
            "                \"numCompleteAction\": 5,\n" +
            "                \"deepLink\": null,\n" +
            "                \"buttonName\": \"Claim\",\n" +
            "                \"packageCode\": null,\n" +
            "                \"isComplete\": null,\n" +
            "                \"urlCallBack\": null,\n" +
            "                \"dateTime\": null\n" +
            "            },\n" +
            "            \"miniQuest\": [\n" +
            "                {\n" +
            "                    \"title\": \"Subscribe from any pack from MyZarTar\",\n" +
            "                    \"value\": 100,\n" +
            "                    \"totalAction\": 15,\n" +
            "                    \"numCompleteAction\": 15,\n" +
            "                    \"deepLink\": \"mytel://selfcare/topup\",\n" +
            "                    \"buttonName\": \"Go\",\n" +
            "                    \"packageCode\": null,\n" +
            "                    \"isComplete\": null,\n" +
            "                    \"urlCallBack\": \"https://apis-uat.quest-service.example:8000/daily-quest-v3/api/v3/daily-quest/mini-claim?msisdn={msisdn}\",\n" +
            "                    \"dateTime\": null\n" +
            "                },\n" +
            "                {\n" +
            "                    \"title\": \"Link one more number\",\n" +
            "                    \"value\": 100,\n" +
            "                    \"totalAction\": 1,\n" +
            "                    \"numCompleteAction\": 1,\n" +
            "                    \"deepLink\": \"mytel://selfcare/topup\",\n" +
            "                    \"buttonName\": \"Go\",\n" +
            "                    \"packageCode\": null,\n" +
            "                    \"isComplete\": true,\n" +
            "                    \"urlCallBack\": null,\n" +
            "                    \"dateTime\": null\n" +
            "                },\n" +
            "                {\n" +
            "                    \"title\": \"Check in daily 15 days\",\n" +
            "                    \"value\": 100,\n" +
            "                    \"totalAction\": 15,\n" +
            "                    \"numCompleteAction\": 0,\n" +
            "                    \"deepLink\": null,\n" +
            "                    \"buttonName\": \"Claim\",\n" +
            "                    \"packageCode\": null,\n" +
            "                    \"isComplete\": null,\n" +
            "                    \"urlCallBack\": \"https://apis-uat.quest-service.example:8000/daily-quest-v3/api/v3/daily-quest/mini-claim?msisdn={msisdn}\",\n" +
            "                    \"dateTime\": null\n" +
            "                },\n" +
            "                {\n" +
            "                    \"title\": \"Subscribe ABL page\",\n" +
            "                    \"value\": 100,\n" +
            "                    \"totalAction\": 1,\n" +
            "                    \"numCompleteAction\": 0,\n" +
            "                    \"deepLink\": \"mytel://selfcare/topup\",\n" +
            "                    \"buttonName\": \"Go\",\n" +
            "                    \"packageCode\": null,\n" +
            "                    \"isComplete\": null,\n" +
            "                    \"urlCallBack\": null,\n" +
            "                    \"dateTime\": null\n" +
            "                },\n" +
            "                {\n" +
            "                    \"title\": \"Download ABL App\",\n" +
            "                    \"value\": 100,\n" +
            "                    \"totalAction\": 1,\n" +
            "                    \"numCompleteAction\": 1,\n" +
            "                    \"deepLink\": \"mytel://selfcare/topup\",\n" +
            "                    \"buttonName\": \"Go\",\n" +
            "                    \"packageCode\": null,\n" +
            "                    \"isComplete\": null,\n" +
            "                    \"urlCallBack\": 32123zfasdf,\n" +
            "                    \"dateTime\": null\n" +
            "                }\n" +
            "            ],\n" +
            "            \"background\": \"sms//djmdkj-ddkl\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"code\": \"SUCCESS\",\n" +
            "    \"message\": \"Your action is successful\"\n" +
            "}";
    /**
     * True while the required package item reports isComplete false. It greys the claim buttons
     * and tells the adapter to lock the mini-quests.
     */
    private boolean isLock = false;
    /**
     * Lets onResume skip the first resume, because onCreate has already started a load with the
     * loading dialog.
     */
    private boolean isFirst = true;
    /**
     * Makes sure the grand points label is widened only once, not again on every reload.
     */
    private boolean isSetWidth = false;

    /**
     * Countdown ticker driven by message 1. Each tick lowers timeToNextDay by one second, redraws
     * the daily button and queues the next tick one second later. At zero it reloads the screen
     * instead, which lets the server decide the new daily state. onDestroy removes all pending
     * messages so no tick outlives the screen.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("update time");
            if (timeToNextDay <= 0) {
                loadData(true);
            } else {
                timeToNextDay -= 1;
                bindTime(timeToNextDay);
                sendEmptyMessageDelayed(1, 1000);
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.bg_mocha);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bg_mocha));
        super.onCreate(savedInstanceState);
        app =  ApplicationController.self();
        vb = DialogQuestV2Binding.inflate(LayoutInflater.from(this));
        setContentView(vb.getRoot());
        vb.rvGrand.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        vb.icClose.setOnClickListener(this);
        vb.btnClaimDaily.setOnClickListener(this);
        vb.claimGrand.setOnClickListener(this);
        vb.btnQuestRequire.setOnClickListener(this);
        vb.viewLockOverlay.setOnClickListener(this);
        vb.icInfo.setOnClickListener(this);
        vb.tvPointGrand.setOutline_color(Color.WHITE);
        vb.tvPointGrand.setOutline_width(0.05f);
        // Pull-to-refresh stays disabled until the first load finishes. Both the success and the
        // failure callbacks enable it.
        vb.swipeRefresh.setEnabled(false);
        loadData(true);
        // A pull refresh reloads without the modal dialog, because the swipe spinner already shows
        // progress.
        vb.swipeRefresh.setOnRefreshListener(() -> loadData(false));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vb.imgBgDaily.setImageResource(R.drawable.bg_view_daily_v2);
            vb.imgBgGrand.setImageResource(R.drawable.bg_view_grand_v2);
        } else {
            vb.imgBgDaily.setImageResource(R.drawable.bg_daily_png);
            vb.imgBgGrand.setImageResource(R.drawable.bg_view_grand_png);
        }
        vb.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.bg_mocha));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering with EventBus delivers the last sticky SCEventDailyQuest at once, as well as
        // later ones. It is paired with unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first refreshes the data, for example after the user comes back
        // from a deep link opened by a quest button.
        if (!isFirst) {
            loadData(false);
        }
        isFirst = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        app = null;
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onDailyQuestEvent(SCEventDailyQuest event) {
        if (event != null) {
            if (event.isMatchCondition()) {
                vb.viewQuestNeedUnLock.setVisibility(View.GONE);
                vb.viewDaily.setVisibility(View.VISIBLE);
                isLock = false;
                vb.tvProgressDaily.setText( dailyItem.numCompleteAction+ "/" + dailyItem.totalAction);
                vb.tvProgressGrand.setText(grandItem.numCompleteAction + "/" + grandItem.totalAction);
                int colorBgDefault = ContextCompat.getColor(this, R.color.color_C8C9CD);
                int colorBgClaimed = ContextCompat.getColor(this, R.color.colorButtonQuest);
                int colorBg = colorBgDefault;
                // The grand claim button takes the claim colour and border only once all grand
                // actions are done. Otherwise it keeps the default grey.
                if (grandItem.numCompleteAction >= grandItem.totalAction) {
                    colorBg = colorBgClaimed;
                    vb.claimGrand.setStroke(Color.parseColor("#FFDFBF"), Utilities.dpToPx(this, 1f));
                }
                int colorBtnClaim = ContextCompat.getColor(this, R.color.colorButtonQuest);
                vb.btnClaimDaily.setBackgroundColorAndPress(colorBtnClaim, colorBtnClaim);
                vb.claimGrand.setBackgroundColorAndPress(colorBg, colorBg);
                vb.viewLockOverlay.setVisibility(View.GONE);
                vb.tvProgressDaily.setVisibility(View.VISIBLE);
                vb.tvProgressGrand.setVisibility(View.VISIBLE);
                vb.icLock.setVisibility(View.GONE);
                vb.icLockGrand.setVisibility(View.GONE);
                // The adapter is unlocked too, so the mini-quest rows redraw as usable.
                adapter.setLock(false);
                adapter.notifyDataSetChanged();
            }
            event.getPackInformation();
        }
    }

    /**
     * GETs the main-screen data for the current phone number with the self-care token.
     * isShowLoading picks the modal dialog for the first load and for the timer reload, and no
     * dialog for refreshes, resumes and reloads after a claim.
     */
    private void loadData(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingDialog(null, getString(R.string.loading));
        }
        Http.get(questDomain() + "/daily-quest-v3/api/v3/daily-quest/main-screen")
                .putHeader("Authorization", WSSCRestful.getToken())
                .putParameter("msisdn", SCUtils.getPhoneNumber())
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        hideLoadingDialog();
                        // The callback can arrive after the screen has closed. The dialog is
                        // hidden first, and the views are not touched when the activity is
                        // finishing or destroyed.
                        if (isFinishing() || isDestroyed()) return;
                        vb.swipeRefresh.setRefreshing(false);
                        vb.swipeRefresh.setEnabled(true);
                        // Rendering and parse errors are handled inside processMainResponse.
                        processMainResponse(response);
                    }
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (isFinishing() || isDestroyed()) return;
                        vb.swipeRefresh.setRefreshing(false);
                        vb.swipeRefresh.setEnabled(true);
                        hideLoadingDialog();
                        if (isFinishing() || isDestroyed()) return;
                        if (error instanceof HttpException) {
                            HttpException httpException = (HttpException) error;
                            try {
                                String errorBody = httpException.response().errorBody().string();
                                JSONObject jsonObject = new JSONObject(errorBody);
                                String message = jsonObject.optString("message");
                                ToastUtils.showToast(QuestActivity.this, message);
                            } catch (IOException e) {
                                ToastUtils.showToast(QuestActivity.this, R.string.e500_internal_server_error);
                            } catch (JSONException e) {
                            }
                        } else {
                            ToastUtils.showToast(QuestActivity.this, R.string.e500_internal_server_error);
                        }
                        vb.swipeRefresh.setEnabled(true);
                    }

                    // The string form of the failure callback does nothing here.
                    @Override
                    public void onFailure(String errorReason) {
                    }
                }).execute();
    }

    /**
     * Parses the main-screen JSON and updates every section. The content is made visible even
     * before parsing. When "success" is false, only the server message is shown as a toast. One
     * outer try catches any exception, including a missing result object, and only logs it, so an
     * error partway through leaves the sections updated so far on screen.
     */
    private void processMainResponse(String response) {
        vb.viewContent.setVisibility(View.VISIBLE);
        vb.viewTime.setVisibility(View.VISIBLE);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.optBoolean("success");
            if (success) {
                JSONObject result = jsonObject.optJSONObject("result");
                JSONObject mainScreenResponse = result.optJSONObject("mainScreenResponse");
                String applyTime = mainScreenResponse.optString("applyTime");
                if (!TextUtils.isEmpty(applyTime)) {
                    try {
                        // applyTime holds the start and end timestamps joined by '-', shown as "dd/MM - dd/MM"
                        String[] values = applyTime.split("-");
                        // Splitting on '-' gives six parts, year, month and day-with-time for the
                        // start and then the same for the end. Index 2 and 5 keep the day before
                        // 'T', and 1 and 4 are the months. Any other shape throws inside this
                        // inner try and leaves the old label in place.
                        String dayStart = values[2].split("T")[0];
                        String monthStart = values[1];
                        String dayEnd = values[5].split("T")[0];
                        String monthEnd = values[4];
                        String time = dayStart + "/" + monthStart + " - " + dayEnd + "/" + monthEnd;
                        vb.tvTime.setText(time);
                    } catch (Exception e) {
                    }
                }
                int totalPrize = mainScreenResponse.optInt("totalPrize");
                // The total prize is formatted through TextHelper and put into the points string
                // resource.
                String money = TextHelper.formatTextDecember2(totalPrize);
                vb.tvPoint.setText(getString(R.string.points_string, money));
                // Each item is a nested JSON object. It is converted back to a string with
                // optString and mapped by Gson onto ItemQuest.
                dailyItem = app.getGson().fromJson(mainScreenResponse.optString("daily"), ItemQuest.class);
                grandItem = app.getGson().fromJson(mainScreenResponse.optString("grand"), ItemQuest.class);
                if (grandItem != null) {
                    vb.grandQuest.setVisibility(View.VISIBLE);
                    vb.claimGrand.setText(grandItem.buttonName);
                    vb.tv1.setText(grandItem.title);
                    vb.tvPointGrand.setText(TextHelper.formatTextDecember2(grandItem.value));
                    // post() defers until layout, so getWidth() returns the measured width of the
                    // new text, which is then widened by 10dp. The flag stops each reload from
                    // adding another 10dp.
                    if (!isSetWidth) {
                        vb.tvPointGrand.post(() -> {
                            ViewGroup.LayoutParams params = vb.tvPointGrand.getLayoutParams();
                            params.width = vb.tvPointGrand.getWidth() + Utilities.dpToPx(getApplicationContext(), 10f);
                            vb.tvPointGrand.setLayoutParams(params);
                        });
                        isSetWidth = true;
                    }
                    // Integer percentage of grand actions done. For example, 3 of 5 gives 300 /
                    // 5.0 = 60. The float division with totalAction 0 gives an infinity or NaN,
                    // which the int cast turns into Integer.MAX_VALUE or 0.
                    int percent = (int) ((float) (grandItem.numCompleteAction * 100) / (float) (grandItem.totalAction));
                    vb.progressGrand.setProgress(percent);
                    // While actions remain, the grand button is grey with a light border. Once
                    // they are done, isComplete decides between the success icon (already claimed)
                    // and a visible claim button.
                    if (grandItem.numCompleteAction < grandItem.totalAction) {
                        int colorBtnClaim = Color.parseColor("#C8C9CD");
                        int colorBorder = Color.parseColor("#E1E1E1");
                        vb.claimGrand.setBackgroundColorAndPress(colorBtnClaim, colorBtnClaim);
                        vb.claimGrand.setStroke(colorBorder, Utilities.dpToPx(this, 1f));
                    } else {
                        vb.progressGrand.setProgress(100);
                        if (grandItem.isComplete) {
                            vb.icSuccessGrand.setVisibility(View.VISIBLE);
                            vb.claimGrand.setVisibility(View.INVISIBLE);
                        } else {
                            vb.icSuccessGrand.setVisibility(View.GONE);
                            vb.claimGrand.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The quests are locked only when a package item is present and reports isComplete
                // false. A missing package item unlocks them and also hides the overlay.
                String hl2Package = mainScreenResponse.optString("hl2package");
                if (!TextUtils.isEmpty(hl2Package)) {
                    hl2Pack = app.getGson().fromJson(mainScreenResponse.optString("hl2package"), ItemQuest.class);
                    if (hl2Pack != null && !hl2Pack.isComplete) {
                        isLock = true;
                        vb.viewQuestNeedUnLock.setVisibility(View.VISIBLE);
                        vb.btnQuestRequire.setText(hl2Pack.buttonName);
                        vb.tvQuestRequire.setText(hl2Pack.title);
                    } else {
                        isLock = false;
                        vb.viewQuestNeedUnLock.setVisibility(View.GONE);
                    }
                } else {
                    isLock = false;
                    vb.viewQuestNeedUnLock.setVisibility(View.GONE);
                    vb.viewLockOverlay.setVisibility(View.GONE);
                }
                if (dailyItem != null) {
                    vb.viewDaily.setVisibility(View.VISIBLE);
                    vb.title1.setText(dailyItem.title);
                    vb.tvPointDaily.setText(TextHelper.formatTextDecember2(dailyItem.value));
                    // Same percentage rule as the grand item, applied to the daily counts.
                    int percentDaily = (int) ((float) (dailyItem.numCompleteAction * 100) / (float) (dailyItem.totalAction));
                    vb.progressDaily.setProgress(percentDaily);
                    // A completed daily with all its actions done shows the success icon. A
                    // completed daily with actions still left means today's claim is done, so the
                    // button becomes a countdown to the end of that day. An incomplete daily shows
                    // the claim label.
                    if (dailyItem.isComplete) {
                        if (dailyItem.numCompleteAction == dailyItem.totalAction) {
                            vb.icSuccessDaily.setVisibility(View.VISIBLE);
                            vb.btnClaimDaily.setVisibility(View.INVISIBLE);
                        } else {
                            SimpleDateFormat formatterTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                            // Only the pattern's prefix is read, so trailing milliseconds in
                            // dateTime are ignored. A null or unparseable dateTime throws here,
                            // and the outer catch logs it.
                            Date formatDate = formatterTime.parse(dailyItem.dateTime);
                            Calendar mCalendar = Calendar.getInstance();
                            mCalendar.setTimeInMillis(formatDate.getTime());
                            long timeRequest = formatDate.getTime();
                            // The claim time's calendar day is moved to 23:59:59, with the
                            // millisecond field set to 59. The difference from the claim time
                            // itself becomes the countdown.
                            mCalendar.set(Calendar.HOUR_OF_DAY, 23);
                            mCalendar.set(Calendar.MINUTE, 59);
                            mCalendar.set(Calendar.MILLISECOND, 59);
                            mCalendar.set(Calendar.SECOND, 59);
                            long remainTime = mCalendar.getTimeInMillis() - timeRequest;
                            // Worked example: a claim at 17:03:19 leaves 6h 56m 40s to 23:59:59.
                            // That is 25000 seconds once the 59 ms are dropped by integer
                            // division, and bindTime shows it as 06:56:40.
                            long countDownTime = remainTime / 1000;
                            timeToNextDay = countDownTime;
                            // A non-positive remainder reloads at once with the loading dialog,
                            // rather than starting a countdown.
                            if (countDownTime <= 0) {
                                loadData(true);
                            } else {
                                // Removing any pending tick first keeps a single countdown chain
                                // running across reloads.
                                handler.removeMessages(1);
                                handler.sendEmptyMessageDelayed(1, 1000);
                                bindTime(timeToNextDay);
                            }
                        }
                    } else {
                        vb.btnClaimDaily.setText(dailyItem.buttonName);
                    }
                }
                // The mini-quest array is re-serialised and mapped by Gson, through a TypeToken,
                // into an ArrayList of ItemQuest. A missing array throws and is caught by the
                // outer catch.
                listItemGrand = app.getGson().fromJson(mainScreenResponse.optJSONArray("miniQuest").toString(), new TypeToken<ArrayList<ItemQuest>>() {
                }.getType());
                // An empty list leaves the adapter and its old rows as they were. The adapter is
                // created on the first non-empty list and reused afterwards.
                if (CollectionUtils.isNotEmpty(listItemGrand)) {
                    if (adapter == null) {
                        adapter = new GrandQuestProgressAdapter(this, this);
                        vb.rvGrand.setAdapter(adapter);
                    }
                    // The lock flag is set before the data so rows bind with the right state.
                    adapter.setLock(isLock);
                    adapter.setListData(listItemGrand);
                    adapter.notifyDataSetChanged();
                }
                // Locked: the overlay and lock icons show, the progress counts hide and both claim
                // buttons turn grey. Unlocked: the reverse, with the counts shown as done/total.
                if (isLock) {
                    vb.viewLockOverlay.setVisibility(View.VISIBLE);
                    vb.tvProgressDaily.setVisibility(View.GONE);
                    vb.tvProgressGrand.setVisibility(View.GONE);
                    vb.icLock.setVisibility(View.VISIBLE);
                    vb.icLockGrand.setVisibility(View.VISIBLE);
                    vb.btnClaimDaily.setBackgroundColorAndPress(ContextCompat.getColor(this, R.color.color_C8C9CD), ContextCompat.getColor(this, R.color.color_C8C9CD));
                    vb.claimGrand.setBackgroundColorAndPress(ContextCompat.getColor(this, R.color.color_C8C9CD), ContextCompat.getColor(this, R.color.color_C8C9CD));
                } else {
                    vb.tvProgressDaily.setText(dailyItem.numCompleteAction + "/" + dailyItem.totalAction);
                    vb.tvProgressGrand.setText(grandItem.numCompleteAction + "/" + grandItem.totalAction);
                    int colorBgDefault = ContextCompat.getColor(this, R.color.color_C8C9CD);
                    int colorBgClaimed = ContextCompat.getColor(this, R.color.colorButtonQuest);
                    int colorBg = colorBgDefault;
                    if (grandItem.numCompleteAction >= grandItem.totalAction) {
                        colorBg = colorBgClaimed;
                        vb.claimGrand.setStroke(Color.parseColor("#FFDFBF"), Utilities.dpToPx(this, 1f));
                    }
                    vb.claimGrand.setBackgroundColorAndPress(colorBg, colorBg);
                    int colorBtnClaim = ContextCompat.getColor(this, R.color.colorButtonQuest);
                    vb.btnClaimDaily.setBackgroundColorAndPress(colorBtnClaim, colorBtnClaim);
                    vb.viewLockOverlay.setVisibility(View.GONE);
                    vb.tvProgressDaily.setVisibility(View.VISIBLE);
                    vb.tvProgressGrand.setVisibility(View.VISIBLE);
                    vb.icLock.setVisibility(View.GONE);
                    vb.icLockGrand.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.showToast(this, jsonObject.optString("message"));
            }
        } catch (Exception e) {
            Log.d(e.getMessage());
        }
    }

    /**
     * Formats seconds as hh:mm:ss on the daily button, for example 3725 gives 01:02:05. Hours are
     * not capped at 24. Below Android O the button text is left unchanged.
     */
    private void bindTime(long timeToNextDay) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            long hours = timeToNextDay / 3600;
            long minutes = timeToNextDay % 3600 / 60;
            long seconds = timeToNextDay % 60;
            vb.btnClaimDaily.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        }
    }

    /**
     * Claims today's daily reward. It POSTs a JSON body holding the msisdn, with the token and the
     * current language as headers, through the lazily built client. OkHttp runs the callbacks on
     * its own thread, so every view change goes through runOnUiThread. Success shows the awarded
     * amount in SuccessDialog and quietly reloads.
     */
    private void claimDaily() {
        showLoadingDialog(null, getString(R.string.loading));
        if (apiService == null) {
            apiService = NetworkModule.ApiService.createService(questDomain() + "/", MyIDApiService.class);
            client = new OkHttpClient.Builder()
                    .addInterceptor(provideInterceptorCache())
                    .build();
        }
        JsonObject params = new JsonObject();
        params.addProperty("msisdn", SCUtils.getPhoneNumber());
        RequestBody body = RequestBody.create(SelfCareAccountApi.JSON, params.toString());
        Request request = new Request.Builder()
                .url(questDomain() + "/daily-quest-v3/api/v3/daily-quest/daily-claim")
                .post(body)
                .tag(questDomain() + "/daily-quest-v3/api/v3/daily-quest/daily-claim")
                .addHeader("Authorization", WSSCRestful.getToken())
                .addHeader("Accept-language", app.getReengAccountBusiness().getCurrentLanguage())
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(e);
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    ToastUtils.showToast(app, getString(R.string.e500_internal_server_error));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(response);
                // When the screen has already closed, the response is closed unread so its
                // connection is released.
                if (isDestroyed() || isFinishing()) {
                    response.close();
                    return;
                }
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    try {
                        // The body is read and parsed the same way for 2xx and error codes, so the
                        // server's message is shown in both cases. A missing or malformed body
                        // ends in the generic error toast.
                        String result = response.body().string();
                        Gson gson = new Gson();
                        ClaimResponse mRes = gson.fromJson(result, ClaimResponse.class);
                        if (response.isSuccessful()) {
                            if (mRes.success) {
                                new SuccessDialog(QuestActivity.this, mRes.result.amount).show();
                                loadData(false);
                            } else {
                                ToastUtils.showToast(app, mRes.message);
                            }
                        } else {
                            ToastUtils.showToast(app, mRes.message);
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(app, getString(R.string.e500_internal_server_error));
                    }
                });
            }
        });
    }
    /**
     * Claims a finished mini-quest through its own urlCallBack, with "{msisdn}" in it replaced by
     * the current phone number. A quest without a urlCallBack does nothing.
     */
    private void claimGrandItem(ItemQuest item) {
        if (!TextUtils.isEmpty(item.urlCallBack)) {
            showLoadingDialog(null, getString(R.string.loading));
            Http.get(item.urlCallBack.replace("{msisdn}", SCUtils.getPhoneNumber()))
                    .putHeader("Authorization", WSSCRestful.getToken())
                    .withCallBack(new HttpCallBack() {
                        @Override
                        public void onSuccess(String response) throws Exception {
                            if (isDestroyed() || isFinishing()) return;
                            hideLoadingDialog();
                            JSONObject root = new JSONObject(response);
                            String code = root.optString("code");
                            // The "code" field is compared without regard to case. On success the
                            // item is marked complete locally and the list is redrawn at once,
                            // before the reload replaces the data.
                            if ("success".equalsIgnoreCase(code)) {
                                item.isComplete = true;
                                adapter.notifyDataSetChanged();
                                // The awarded amount is read from result.amount. A response with
                                // no result object throws here.
                                new SuccessDialog(QuestActivity.this, root.optJSONObject("result").optInt("amount")).show();
                                loadData(false);
                            } else {
                                ToastUtils.showToast(QuestActivity.this, root.optString("message"));
                            }
                        }

                        @Override
                        public void onFailure(String errorReason) {
                            // Any failure shows only the generic server error, and the loading
                            // dialog is hidden even when the screen is closing.
                            hideLoadingDialog();
                            if (isDestroyed() || isFinishing()) return;
                            ToastUtils.showToast(app, getString(R.string.e500_internal_server_error));
                        }
                    }).execute();
        }
    }

    /**
     * Claims the grand reward with the same request shape and response handling as claimDaily,
     * aimed at the grand-claim path. It returns at once once onDestroy has cleared app.
     */
    private void claimGrand() {
        if (app == null) return;
        if (apiService == null) {
            apiService = NetworkModule.ApiService.createService(questDomain() + "/", MyIDApiService.class);
            client = new OkHttpClient.Builder()
                    .addInterceptor(provideInterceptorCache())
                    .build();
        }
        showLoadingDialog(null, getString(R.string.loading));
        JsonObject params = new JsonObject();
        params.addProperty("msisdn", SCUtils.getPhoneNumber());
        RequestBody body = RequestBody.create(SelfCareAccountApi.JSON, params.toString());
        Request request = new Request.Builder()
                .url(questDomain() + "/daily-quest-v3/api/v3/daily-quest/grand-claim")
                .post(body)
                .tag(questDomain() + "/daily-quest-v3/api/v3/daily-quest/grand-claim")
                .addHeader("Authorization", WSSCRestful.getToken())
                .addHeader("Accept-language", app.getReengAccountBusiness().getCurrentLanguage())
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(e);
                // Failures and responses that arrive after the screen has closed, or after app was
                // cleared, are dropped.
                if (isDestroyed() || isFinishing() || app == null) return;
                hideLoadingDialog();
                runOnUiThread(() -> ToastUtils.showToast(QuestActivity.this, getString(R.string.e500_internal_server_error)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(response);
                if (isDestroyed() || isFinishing() || app == null) {
                    response.close();
                    return;
                }
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    try {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        ClaimResponse mRes = gson.fromJson(result, ClaimResponse.class);
                        if (response.isSuccessful()) {
                            if (mRes.success) {
                                new SuccessDialog(QuestActivity.this, mRes.result.amount).show();
                                loadData(false);
                            } else {
                                ToastUtils.showToast(app, mRes.message);
                            }
                        } else {
                            ToastUtils.showToast(app, mRes.message);
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(app, getString(R.string.e500_internal_server_error));
                    }
                });
            }
        });
    }

    /**
     * OkHttp application interceptor that rewrites the Cache-Control header of each response. When
     * a connection is available it allows reuse for 60 seconds. When there is none, the
     * only-if-cached form allows a stale copy for up to 60*60*24*28 = 2,419,200 seconds (28 days).
     */
    private Interceptor provideInterceptorCache() {
        return chain -> {
            Response originalResponse = chain.proceed(chain.request());
            if (NetworkHelper.isConnectInternet(app)) {
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=" + 60)
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                        .build();
            }
        };
    }

    @Override
    public void onClickGrandQuestItem(ItemQuest quest) {
        if (quest.numCompleteAction < quest.totalAction) {
            DeepLinkHelper.getInstance().openSchemaLink(this, quest.deepLink);
        } else {
            claimGrandItem(quest);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClaimDaily) {
            // A daily claim is only started while the daily item is not yet complete. Taps during
            // the countdown do nothing.
            if (dailyItem != null && !dailyItem.isComplete) {
                // Both callbacks handed to the rewarded ad call claimDaily, so the claim is sent
                // from either path.
                AdsManager.showRewardedAd(this, "Daily_Quest_Rewarded",
                        () -> {
                            claimDaily();
                            return null;
                        },
                        null,
                        null,
                        rewardItem -> {
                            claimDaily();
                            return null;
                        }
                );
            }
        } else if (id == R.id.btnQuestRequire) {
            // Opens the required package's deep link. It reads hl2Pack, which is set only when the
            // response carried a package item.
            DeepLinkHelper.getInstance().openSchemaLink(this, hl2Pack.deepLink);
        } else if (id == R.id.claimGrand) {
            // The grand claim is started only when all grand actions are done and the reward has
            // not been claimed yet.
            if (grandItem != null && grandItem.numCompleteAction >= grandItem.totalAction && !grandItem.isComplete) {
                AdsManager.showRewardedAd(
                        QuestActivity.this,
                        "Daily_Quest_Rewarded",
                        () -> {
                            claimGrand();
                            return null;
                        },
                        null,
                        null,
                        rewardItem -> {
                            claimGrand();
                            return null;
                        }
                );
            }
        } else if (id == R.id.icClose) {
                // The close icon goes through onBackPressed so it gets the same interstitial
                // before finishing.
                onBackPressed();
        } else if (id == R.id.icInfo) {
            new DialogInfoQuest(this).show();
        }
    }

    /** The daily-quest API lies on the backend's domain (the server_domain setting). */
    private static String questDomain() {
        return UrlConfigHelper.getInstance(ApplicationController.self()).getDomainFile();
    }

    private long getTimeOutRewardAds() {
        long value = FirebaseRemoteConfig.getInstance().getLong("time_out_reward_ads");
        if (value == 0) value = 5;
        return value * 1000;
    }

    @Override
    public void onBackPressed() {
        loadAndShowAdsInter("Daily_Quest_Interstitial", false, true, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                QuestActivity.this.finish();
                return null;
            }
        });
    }
}
