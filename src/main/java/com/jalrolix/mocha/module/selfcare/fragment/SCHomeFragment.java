/*
 * Builds and runs the self-care home screen: a RecyclerView whose rows are HomeSCModel entries
 * kept in the `data` list, each with an index that fixes its place and a type that identifies it.
 * loadData first creates the header and roaming rows, then starts separate requests for balance,
 * loyalty, banners, just-for-you packages and the service groups; each callback adds or replaces
 * its own row through showItem. The balance result sets currentPhoneNumber, and the quick-settings
 * switches use that number for their check, register and unregister calls. Those calls write the
 * int status fields and push them to the switches of the roaming row's holder when it is bound.
 * EventBus subscriptions run from onCreateView to onDestroyView and trigger reloads, number
 * changes and header refreshes. Adapter callbacks send taps to activities, dialogs and deep links.
 */
package com.jalrolix.mocha.module.selfcare.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.broadcast.event.ClickSettingPermanentEvent;
import com.jalrolix.mocha.broadcast.event.PermanentNotificationReloadEvent;
import com.jalrolix.mocha.broadcast.event.RefreshSCBalanceEvent;
import com.jalrolix.mocha.business.AccountBalanceManager;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.module.eKYC.MainEKYCActivity;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.network.restful.ListenerRest;
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager;
import com.jalrolix.mocha.module.keeng.widget.DividerItemDecoration;
import com.jalrolix.mocha.module.mytelpay.ConnectMytelPayActivity;
import com.jalrolix.mocha.module.mytelpay.ConnectMytelPayDialog;
import com.jalrolix.mocha.module.mytelpay.MytelPayHelper;
import com.jalrolix.mocha.module.mytelpay.fragment.MPCashInFragment;
import com.jalrolix.mocha.module.mytelpay.fragment.MPFTTHFragment;
import com.jalrolix.mocha.module.mytelpay.fragment.MPGiftCodeFragment;
import com.jalrolix.mocha.module.mytelpay.network.WSMPRestful;
import com.jalrolix.mocha.module.mytelpay.network.response.MPService;
import com.jalrolix.mocha.module.mytelpay.network.response.Wallet;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;
import com.jalrolix.mocha.module.selfcare.activity.SCTelecomExchangeActivity;
import com.jalrolix.mocha.module.selfcare.activity.SCVoiceShareActivity;
import com.jalrolix.mocha.module.selfcare.adapter.ItemHomeSelfCareAdapter;
import com.jalrolix.mocha.module.selfcare.adapter.SCDotAdapter;
import com.jalrolix.mocha.module.selfcare.adapter.SCHomeAdapterV2;
import com.jalrolix.mocha.module.selfcare.adapter.SCMyPackageItemAdapter;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.event.VoucherListener;
import com.jalrolix.mocha.module.selfcare.ftth.FTTHManager;
import com.jalrolix.mocha.module.selfcare.ftth.dialog.DialogInviteLinkAccountFTTH2;
import com.jalrolix.mocha.module.selfcare.holder.SCHomeInfoHolder;
import com.jalrolix.mocha.module.selfcare.holder.SCHomeRoamingHolder;
import com.jalrolix.mocha.module.selfcare.model.HomeSCModel;
import com.jalrolix.mocha.module.selfcare.model.ItemHomeSelfCareModel;
import com.jalrolix.mocha.module.selfcare.model.ItemServiceSelfCare;
import com.jalrolix.mocha.module.selfcare.model.SCBanner;
import com.jalrolix.mocha.module.selfcare.model.SCBundle;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.model.SCRecommentPackage;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCBanner;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCCheckEkyc;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCJustForYou;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCLoyaltyModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCNewRank;
import com.jalrolix.mocha.module.selfcare.network.restpaser.SCNewRank;
import com.jalrolix.mocha.module.selfcare.utils.AccountMytelManager;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.selfcare.widget.DialogResultPAW;
import com.jalrolix.mocha.module.selfcare.widget.EditOrderItemServiceDialog;
import com.jalrolix.mocha.module.selfcare.widget.GiftConfirmationDialogV2;
import com.jalrolix.mocha.module.selfcare.widget.LoadingViewSC;
import com.jalrolix.mocha.module.selfcare.widget.PackageDetailDialogV2;
import com.jalrolix.mocha.module.selfcare.widget.SCBottomSheetDialog;
import com.jalrolix.mocha.module.selfcare.widget.SCBottomSheetUtilitiesDialog;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyHomeHolder;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.response.BaseResponse;
import com.jalrolix.mocha.ui.view.HeaderFrameLayout;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter is built with this fragment as its listener, and AccountMytelManager also holds it
 * as a callback, so most public methods below run in response to taps on list rows or to manager
 * events.
 */
public class SCHomeFragment extends SCBaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AbsInterface.OnSCHomeListener, AccountMytelManager.AccountCallback, LoyaltyHomeHolder.AccountHomeClickListener {
    public static final long DELAY_HIDE_FAB = 3000L;
    public static final int ALPHA_BUTTON_CC_WHAT = 91;

    private LoadingViewSC loadingView;
    private WSSCRestful wsscRestful;

    private RecyclerView mRecyclerView;
    private SCHomeAdapterV2 mAdapter;
    private LinearLayoutManager mLayoutManager;
    private SCMyPackageItemAdapter jfyAdapter;
    private View btnFTTH;
    private AppCompatImageView btnExplain;
    private ItemHomeSelfCareAdapter itemAdapter;

    private SCDotAdapter dotAdapter;

    private ArrayList<ItemServiceSelfCare> listItemServiceSelfCares;

    HeaderFrameLayout headerTop;
    View statusBarHeight;
    View headerController;

    /**
     * Quick-setting statuses, all starting at STATUS_UNREGISTER. A check call overwrites one with
     * the server's raw errorCode, and a successful toggle sets STATUS_REGISTER or
     * STATUS_UNREGISTER. A switch is shown checked only when its field equals STATUS_REGISTER, and
     * the toggle handlers read these fields, not the switch state, to choose between register and
     * unregister.
     */
    private int aData = SCServicesFragment.STATUS_UNREGISTER;
    private int bData = SCServicesFragment.STATUS_UNREGISTER;
    private int eData = SCServicesFragment.STATUS_UNREGISTER;
    private int roaming = SCServicesFragment.STATUS_UNREGISTER;
    private int rData = SCServicesFragment.STATUS_UNREGISTER;
    private float currentDiscountTopUp;
    private boolean isRefreshAccount = true;
    private int connectMytelPayType = 0;
    /**
     * Number that every quick-setting request acts on. It is set by processBalance from the saved
     * PREF_MSISDN or the first balance entry, by clickNumberLoyalty, and by
     * ChangeSelfCarePhoneNumberEvent. Until one of these runs it is null, and the check calls send
     * null.
     */
    private String currentPhoneNumber;
    /**
     * Balance entries for which isMytel() is true, rebuilt by processBalance on each balance
     * result; it stays null until the first result with a non-null list arrives.
     */
    private ArrayList<SCLoyaltyBalanceModel> lisLoyaltyBalance;
    /**
     * accountHomeModel is the one model the header row draws from. updateInfo, bindViewNewRank,
     * processBalance and clickNumberLoyalty all write into it, and bindViewNewRank and
     * clickNumberLoyalty then refresh adapter position 0. accountHomeModelMytelPay holds only the
     * wallet list.
     */
    private AccountHomeModel accountHomeModel, accountHomeModelMytelPay;
    private ArrayList<SCRecommentPackage> scRecommentPackages = new ArrayList<>();
    /**
     * Becomes true once balances have loaded, either in onResume or when processBalance posts the
     * sticky balance event. Nothing shown here resets it.
     */
    private boolean isStartServiceBalance;
    private HomeSCModel homeModelAds;
    /**
     * Both rows are created once by loadData and kept as fields, so later showItem calls replace
     * the same entries, and getHolder can find the roaming row by its position in `data`.
     */
    private HomeSCModel roamingSettingModel;
    private HomeSCModel accountHeader;
    /**
     * When true, the next successful processBalance posts a sticky RefreshSCBalanceEvent if the
     * app is in the foreground. onRefresh sets it, and every finished balance load, success or
     * error, clears it again.
     */
    private boolean isShowPermanentBalance = false;

    public SCHomeFragment() {

    }

    public static SCHomeFragment newInstance() {
        return new SCHomeFragment();
    }

    /**
     * Row list given to the adapter in initView. showItem inserts and replaces entries here and
     * sends the matching notify call, so list positions and adapter positions must stay in step.
     */
    private ArrayList<HomeSCModel> data = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getResIdView, and initView must run before
        // EventBus registration. Registering delivers any pending sticky events right away, and
        // those subscribers use mAdapter and mRecyclerView.
        View mRootView = super.onCreateView(inflater, container, savedInstanceState);
        initView(mRootView);
        EventBus.getDefault().register(this);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment with AccountMytelManager so it receives the AccountCallback
        // methods such as loadAccountBalance and onListSub; onDestroyView removes it again.
        AccountMytelManager.getInstance(getActivity()).addListenerSubContent(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the balance as started only when a balance list already exists, meaning
        // processBalance has run at least once before this resume.
        if (!isStartServiceBalance && lisLoyaltyBalance != null) {
            isStartServiceBalance = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // layout_refresh is a base-class field; if the layout has no swipe layout, pull-to-refresh
        // is simply not wired and onRefresh is only reached by other calls.
        layout_refresh = view.findViewById(R.id.swipe_refresh_layout);
        if (layout_refresh != null) {
            layout_refresh.setColorSchemeColors(getResources().getColor(R.color.sc_primary));
            layout_refresh.setOnRefreshListener(this);
        }
        loadingView = view.findViewById(R.id.loading_view);
        // An error in the loading view retries the whole loadData sequence. The retry button
        // instead starts the login flow, which is the path shown after a 401 or 403 response.
        loadingView.setLoadingErrorListener(view1 -> loadData());
        loadingView.setBtnRetryListener(view1 -> mActivity.loginFromAnonymous());

        mLayoutManager = new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecyclerView.setHasFixedSize(true);
        // The divider decoration applies to every row type, since it is added once to the
        // RecyclerView and not per holder.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), R.drawable.divider_default, false));
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new SCHomeAdapterV2(mActivity, this);

        // The adapter gets the list before any row exists, so later showItem notify calls refer to
        // positions in this same list.
        mAdapter.setData(data);

        mRecyclerView.setAdapter(mAdapter);

        // Outside HomeActivity the top header and status-bar spacer are hidden when present, and
        // the header controller gets a white background.
        if (!(mActivity instanceof HomeActivity)) {
            if (headerTop != null) {
                headerTop.setVisibility(View.GONE);
            }
            if (statusBarHeight != null) {
                statusBarHeight.setVisibility(View.GONE);
            }
            if (headerController != null) {
                headerController.setBackgroundColor(ContextCompat.getColor(mActivity, com.ipccsupportsdk.R.color.white));
            }
        }
        // For a logged-in account that is not flagged isViettel, the Viettel login check is run
        // here; its result is not used, but createListDefault later calls the same check when it
        // picks the service grid.
        if (isLogin() && !mApp.getReengAccountBusiness().isViettel()) {
            SCUtils.checkLoginViettel();
        }
        initSpecialService();
        listenSwitchBoxChange();
    }

    private void openPointExchange(int position) {
        if (mActivity != null) {
            // Opens TabSelfCareActivity with TYPE 17 and the given position wrapped in an
            // SCBundle; the activity reads both extras.
            Intent intent = new Intent(mActivity, TabSelfCareActivity.class);
            intent.putExtra("TYPE", 17);
            intent.putExtra("DATA", new SCBundle(position));
            mActivity.startActivity(intent);
        }
    }

    private void openPointExchangeNew(int position) {
        // Passes the position as a plain int extra to SCTelecomExchangeActivity instead of going
        // through TabSelfCareActivity.
        Intent intent = new Intent(mActivity, SCTelecomExchangeActivity.class);
        intent.putExtra("SC_POSITION", position);
        startActivity(intent);
    }

    private void getListVoucherSpecial(String msisdn) {
        WSSCRestful rest = new WSSCRestful(mActivity);

        rest.getListVoucher(0,
                msisdn,
                "",
                "",
                "", new VoucherListener() {
                    @Override
                    public void onGetListVoucherDone(ArrayList<Voucher> vouchers) {
                        super.onGetListVoucherDone(vouchers);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mActivity instanceof HomeActivity) {
            }
        }
        // Rank and home data load only when the base class allows a lazy load; getNewRank uses the
        // cached rank when SCUtils has one.
        if (canLazyLoad()) {
            getNewRank();
            loadData();
        }
    }

    /**
     * The header (index 0) and roaming (index 2) rows are created once and shown right away,
     * so later responses fill rows that already hold their places. The service grid is built at
     * the same time as the header.
     */
    private void loadData() {
        if (isLogin()) {
            if (accountHeader == null) {
                accountHeader = new HomeSCModel();
                accountHeader.type = 0;
                accountHeader.index = 0;
                accountHeader.data = accountHomeModel;
                showItem(accountHeader);
                initListService();
            }
            if (roamingSettingModel == null) {
                roamingSettingModel = new HomeSCModel();
                roamingSettingModel.index = 2;
                roamingSettingModel.type = SCHomeAdapterV2.ROAMING_SETTING_TYPE;
                showItem(roamingSettingModel);
            }
            // A pull-to-refresh leaves the swipe spinner as the only progress indicator; a first
            // load shows the full loading view instead.
            if (!isRefresh) {
                loadingView.loadBegin();
            }
            if (wsscRestful == null) {
                wsscRestful = new WSSCRestful(mActivity);
            }
            // These requests run independently and their callbacks may arrive in any order.
            // Because each row has a fixed index, showItem places each result in the same spot
            // whatever the arrival order.
            getBalance();
            getLoyalty();
            initDataRoaming();
            loadBanner();
            loadDataJfy();
            loadService();
            // isDataInitiated is a base-class flag; it is set once the requests are sent, not when
            // they finish.
            isDataInitiated = true;
        } else {
            // Without a login, none of the header, roaming or service rows are created, and only
            // the no-login banner and just-for-you requests are sent.
            loadBannerNoLogin();
            loadDataJfyNoLogin();
        }
    }

    private void loadService() {
        if (wsscRestful == null) {
            wsscRestful = new WSSCRestful(mActivity);
        }
        // The JSON is parsed on the app executor, not on the thread that delivers the response.
        // Only the final row insertion is posted back to the RecyclerView.
        wsscRestful.getSelfCareFunc(response -> mApp.getExecutorService().execute(() -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean success = jsonObject.optBoolean("success");
                if (success) {
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    // The response must hold at least two result entries: entry 0 becomes the
                    // self-care group (row index 5) and entry 1 the services group (row index 6,
                    // type 1 in the group model).
                    JSONArray jsonData = jsonArray.getJSONObject(0).getJSONArray("apps");
                    String jsonUp = jsonData.toString();
                    ArrayList<ItemMoreHome> selfCareApps = new Gson().fromJson(jsonUp, new TypeToken<ArrayList<ItemMoreHome>>() {
                    }.getType());
                    ItemHomeSelfCareModel selfCareModel = new ItemHomeSelfCareModel();
                    selfCareModel.title = getString(R.string.sc_selfcare);
                    selfCareModel.datas = new ArrayList<>();
                    selfCareModel.datas.addAll(selfCareApps);
                    JSONArray jsonData2 = jsonArray.getJSONObject(1).getJSONArray("apps");
                    String jsonUp2 = jsonData2.toString();
                    ArrayList<ItemMoreHome> services = new Gson().fromJson(jsonUp2, new TypeToken<ArrayList<ItemMoreHome>>() {
                    }.getType());
                    ItemHomeSelfCareModel servicesModel = new ItemHomeSelfCareModel();
                    servicesModel.title = getString(R.string.sc_services);
                    servicesModel.type = 1;
                    servicesModel.datas = new ArrayList<>();
                    servicesModel.datas.addAll(services);
                    // Posting to the RecyclerView puts showItem and the adapter notifies on the UI
                    // thread, since this block runs on an executor thread.
                    mRecyclerView.post(() -> {
                        HomeSCModel selfCareRow = new HomeSCModel();
                        selfCareRow.data = selfCareModel;
                        selfCareRow.index = 5;
                        selfCareRow.type = SCHomeAdapterV2.SELF_CARE_GROUP_TYPE;
                        showItem(selfCareRow);
                        HomeSCModel servicesRow = new HomeSCModel();
                        servicesRow.data = servicesModel;
                        servicesRow.index = 6;
                        servicesRow.type = SCHomeAdapterV2.SERVICES_GROUP_TYPE;
                        showItem(servicesRow);
                    });
                }
            } catch (Exception ignore) {
            }
        }), error -> {
        });
    }

    /**
     * Reads the profile name, user name and avatar from prefs, which default to empty strings. The
     * account model is attached to accountHeader when the header exists, and the header row is
     * then re-shown.
     */
    private void updateInfo() {
        // These prefs keys are read fresh on every call, so a header refresh always reflects the
        // latest saved profile values.
        String fullName = mApp.getPref().getString("SC_FULL_NAME", "");
        String userName = mApp.getPref().getString("SC_USER_NAME", "");
        String avatar = mApp.getPref().getString("SC_AVATAR", "");
        if (accountHomeModel == null) {
            accountHomeModel = new AccountHomeModel();
        }
        accountHomeModel.fullName = fullName;
        accountHomeModel.userName = userName;
        accountHomeModel.avatar = avatar;
        if (accountHeader != null) {
            accountHeader.data = accountHomeModel;
            showItem(accountHeader);
        }
    }

    private void getLoyalty() {
        // A successful response only stores the loyalty data in SCUtils and changes no row here.
        // Only the error path finishes the loading view.
        new WSSCRestful(mActivity).getLoyalty(new ListenerRest<RestSCLoyaltyModel>() {
            @Override
            public void onResponse(RestSCLoyaltyModel response) {
                super.onResponse(response);
                if (response != null) {
                    if (response.getData() != null) {
                        SCUtils.setCurrentLoyalty(response.getData());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingView.loadFinish();
            }
        });
    }

    private void getNewRank() {
        // A rank already cached in SCUtils is bound without any request, so pull-to-refresh does
        // not fetch a new rank once one is cached.
        SCNewRank currentNewRank = SCUtils.getNewRank();
        if (currentNewRank != null) {
            bindViewNewRank(currentNewRank);
            return;
        }
        if (wsscRestful == null)
            wsscRestful = new WSSCRestful(mActivity);
        wsscRestful.getNewRank(new Response.Listener<RestSCNewRank>() {
            @Override
            public void onResponse(RestSCNewRank response) {
                // getView() is null once the view has been destroyed; the response is then dropped
                // instead of touching loadingView.
                if (getView() == null) {
                    return;
                }
                // The loading view finishes even when the response carries no data, so an empty
                // rank does not leave the spinner running.
                loadingView.loadFinish();
                if (response != null && response.getData() != null) {
                    isDataInitiated = true;
                    bindViewNewRank(response.getData());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getView() == null) {
                    return;
                }
                loadingView.loadFinish();
            }
        });
    }

    /**
     * Writes into the shared header model and refreshes adapter position 0 only. A model created
     * here is attached when loadData first creates the header, or later by updateInfo or
     * processBalance.
     */
    private void bindViewNewRank(SCNewRank responseData) {
        if (accountHomeModel == null) {
            accountHomeModel = new AccountHomeModel();
        }
        accountHomeModel.setCurrentRankName(responseData.getCurrentRankName());
        accountHomeModel.setExchangeBalance(responseData.getExchangeBalance());
        accountHomeModel.urlRank = responseData.getBackgroundUrl();
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(0);
        }
    }

    private boolean isLogin() {
        new WSSCRestful(mActivity);
        // Logged in means the stored token is non-empty and is not just the prefix. For example,
        // "Bearer " gives false and "Bearer abc" gives true.
        return !TextUtils.isEmpty(WSSCRestful.getToken()) && !"Bearer ".equals(WSSCRestful.getToken());
    }

    private void loadDataJfy() {
        WSSCRestful rest = new WSSCRestful(mActivity);
        rest.getListJustForYou(new ListenerRest<RestSCJustForYou>() {
            @Override
            public void onResponse(RestSCJustForYou response) {
                super.onResponse(response);
                // Both spinners are stopped before the status check, so a failed or empty response
                // still ends the refresh.
                hideRefresh();
                loadingView.loadFinish();
                // A row is added only when status is 0 and data is present. It sits at index 1,
                // between the header and the roaming row, with row type 1.
                if (response != null && response.getStatus() == 0 && response.getData() != null) {
                    HomeSCModel justForYou = new HomeSCModel();
                    justForYou.index = 1;
                    justForYou.type = 1;
                    justForYou.scPackages = response.getData();
                    showItem(justForYou);
                }
            }
        }, error -> {
            loadingView.loadFinish();
            hideRefresh();
        });
    }

    private void loadDataJfyNoLogin() {
        WSSCRestful rest = new WSSCRestful(mActivity);
        rest.getListJustForYouNoLogin(new ListenerRest<RestSCJustForYou>() {
            @Override
            public void onResponse(RestSCJustForYou response) {
                super.onResponse(response);
                hideRefresh();
                loadingView.loadFinish();
            }
        }, error -> {
            // The no-login error path stops only the swipe spinner and leaves the loading view as
            // it is.
            hideRefresh();
        });
    }

    private void loadBanner() {
        // Banners are requested for the SELFCARE type. Any non-null list, even an empty one,
        // replaces the banner row at index 4.
        getWsscRestful().getBanners(SCBanner.Type.SELFCARE, new ListenerRest<RestSCBanner>() {
            @Override
            public void onResponse(RestSCBanner response) {
                super.onResponse(response);
                if (response != null && response.getData() != null) {
                    ArrayList<SCBanner> responseData = response.getData();
                    HomeSCModel banner = new HomeSCModel();
                    banner.index = 4;
                    banner.type = SCHomeAdapterV2.BANNER_TYPE;
                    banner.banners = responseData;
                    showItem(banner);
                }
            }
        }, error -> {
        });
    }

    private void loadBannerNoLogin() {
        getWsscRestful().getBannersNoLogin(SCBanner.Type.SELFCARE, new ListenerRest<RestSCBanner>() {
            @Override
            public void onResponse(RestSCBanner response) {
                super.onResponse(response);
                if (response != null && response.getData() != null) {
                    ArrayList<SCBanner> responseData = response.getData();
                }
            }
        }, error -> {
        });
    }

    private void checkEkyc() {
        getWsscRestful().checkEKYCUser(new ListenerRest<RestSCCheckEkyc>() {
            @Override
            public void onResponse(RestSCCheckEkyc response) {
                super.onResponse(response);
                if (response.getSuccess()) {

                }
            }
        }, error -> {
        });
    }

    /**
     * Common launcher for TabSelfCareActivity screens: type picks the screen and data is the
     * optional payload. Nothing happens once the fragment has no activity.
     */
    private void doSelfCareDetail(int type, Object data) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, TabSelfCareActivity.class);
            intent.putExtra("TYPE", type);
            // data must be null or Serializable; any other object throws ClassCastException here
            // before the activity starts.
            intent.putExtra("DATA", (Serializable) data);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the btnMore id is handled; other views wired to this listener do nothing.
        if (view.getId() == R.id.btnMore) {
            SCBottomSheetDialog dialog = new SCBottomSheetDialog(mActivity);
            dialog.show();
        }
    }

    @Override
    public String getName() {
        return SCHomeFragment.class.getSimpleName();
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_sc_home;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // EventBus unregistration mirrors the registration in onCreateView, so a view recreated
        // later registers again without a duplicate. The AccountMytelManager callback is removed
        // after the base teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        AccountMytelManager.getInstance(getContext()).removeCallback(this);
    }

    /**
     * Sticky, so an SCAccountEvent posted before this fragment registered is still delivered on
     * registration. onUpdateAccountEvent below subscribes to the same type and removes the sticky
     * copy.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(SCAccountActivity.SCAccountEvent Event) {
        if (Event != null) {
            // Codes 2 and 3 only reload the profile from prefs, 4 also re-requests loyalty, and 5
            // pushes the balance into the holder bound at adapter position 1 when it is an
            // SCHomeInfoHolder; other codes are ignored.
            if (Event.getEvent() == 2) {
                updateInfo();
            } else if (Event.getEvent() == 3) {
                updateInfo();
            } else if (Event.getEvent() == 4) {
                updateInfo();
                getLoyalty();
            } else if (Event.getEvent() == 5) {
                if (accountHomeModel != null && accountHomeModel.getListLoyaltyBalance() != null) {
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(1);
                    if (holder instanceof SCHomeInfoHolder) {
                        SCHomeInfoHolder scHomeInfoHolder = (SCHomeInfoHolder) holder;
                        scHomeInfoHolder.updateBalance(accountHomeModel);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onBalanceChange(WSSCRestful.BalanceChangeEvent changeEvent) {
        getBalance();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // Setting isShowPermanentBalance here is what lets the refreshed balance be reposted as a
        // sticky RefreshSCBalanceEvent; isRefresh keeps loadData from showing the full loading
        // view over the list.
        isRefresh = true;
        isRefreshAccount = true;
        isShowPermanentBalance = true;
        getNewRank();
        loadData();
    }

    @Override
    public void onUserInfoClick() {
        // Anonymous users are sent to login. Others open the in-app account deep link without the
        // extra behaviour of the two-argument call.
        if (mApp.getReengAccountBusiness().isAnonymousLogin()) {
            mActivity.loginFromAnonymous();
        } else {
            DeepLinkHelper.getInstance().openSchemaLink(mActivity, "mytel://account", false);
        }
    }

    @Override
    public void onBannerClick(SCBanner banner) {
        if (banner != null) {
            // A banner without a deep link opens detail screen type 12 with the banner as payload,
            // which doSelfCareDetail requires to be Serializable.
            if (TextUtils.isEmpty(banner.getDeepLink())) {
                doSelfCareDetail(12, banner);
            } else {
                DeepLinkHelper.getInstance().openSchemaLink(mActivity, banner.getDeepLink());
            }

            if (wsscRestful == null) {
                wsscRestful = new WSSCRestful(mApp);
            }
            // The click is logged for every non-null banner, whichever way it opened. Success and
            // failure of the log call are both ignored.
            wsscRestful.logClickFullBanner(banner.getId(), new ListenerRest<BaseResponse>() {
            }, error -> {

            });
        }
    }

    @Override
    public void onAccountClick(SCSubListModel.OcsAccount account) {
        // Position 0 plus the account go into the bundle, unlike clickViewBalance, which uses -1
        // with an account built from the balance model.
        SCBundle data = new SCBundle(0, account);
        doSelfCareDetail(TabSelfCareActivity.TYPE_ACCOUNT_DETAIL, data);
    }

    @Override
    public void onTopupClick() {
        doSelfCareDetail(4, null);
    }

    @Override
    public void onPackageListClick() {
        // onPackageListClick and onServicesClick open the same TYPE_PACKAGES screen and differ
        // only in the SCBundle argument, 0 versus 1; cases 5 and 4 of onItemServiceClick repeat
        // them.
        doSelfCareDetail(TabSelfCareActivity.TYPE_PACKAGES, new SCBundle(0));
    }

    @Override
    public void onServicesClick() {
        doSelfCareDetail(TabSelfCareActivity.TYPE_PACKAGES, new SCBundle(1));
    }

    @Override
    public void onUtilitiesClick() {
        SCBottomSheetUtilitiesDialog dialog = new SCBottomSheetUtilitiesDialog(mActivity);
        dialog.show();
    }

    @Override
    public void onStoreClick() {
        doSelfCareDetail(TabSelfCareActivity.TYPE_STORES, null);
    }

    @Override
    public void onLoyaltyClick() {
        doSelfCareDetail(TabSelfCareActivity.TYPE_LOYALTY, null);
    }

    @Override
    public void onInforClick() {
        SCUtils.openWapUpdateInfo(mActivity);
    }

    @Override
    public void onLoginClick() {
        mActivity.loginFromAnonymous();
    }

    @Override
    public void onAddNumber() {
        Intent intent = new Intent(getActivity(), AfterLoginMyIDActivity.class);
        intent.putExtra("IS_ADD_NUMBER", true);
        // The result for request code 1041 reaches onActivityResult below, which only calls the
        // base class.
        startActivityForResult(intent, 1041);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemServiceClick(int serviceId) {
        // The ids come from createListDefault. Case 2 does nothing. Cases 14 and
        // 15 show an invite or connect dialog instead for anonymous logins.
        switch (serviceId) {
            case 2:
                break;
            case 3:
                SCUtils.openWapUpdateInfo(mActivity);
                break;
            case 0:
                onTopupClick();
                break;
            case 1:
                doSelfCareDetail(TabSelfCareActivity.TYPE_LOYALTY, null);
                break;
            case 4:
                doSelfCareDetail(TabSelfCareActivity.TYPE_PACKAGES, new SCBundle(1));
                break;
            case 5:
                doSelfCareDetail(TabSelfCareActivity.TYPE_PACKAGES, new SCBundle(0));
                break;
            case 6:
                doSelfCareDetail(TabSelfCareActivity.TYPE_STORES, null);
                break;
            case 7:
                // Cases 7, 8 and 12 use raw screen types passed straight to TabSelfCareActivity,
                // and case 8 also sends SCBundle(0).
                doSelfCareDetail(24, null);
                break;
            case 8:
                doSelfCareDetail(20, new SCBundle(0));
                break;
            case 9:
                SCBottomSheetUtilitiesDialog dialog = new SCBottomSheetUtilitiesDialog(mActivity);
                dialog.show();
                break;
            case 10:
                // Case 10 opens the reorder dialog for the grid; a confirmed order replaces
                // listItemServiceSelfCares and is saved in prefs.
                editClick();
                break;
            case 11:
                Intent intent = new Intent(mActivity, MainEKYCActivity.class);
                mActivity.startActivity(intent);
                break;
            case 12:
                doSelfCareDetail(16, null);
                break;
            case 13:
                doSelfCareDetail(TabSelfCareActivity.TYPE_MYSHARE, null);
                break;
            case 14:
                if (ApplicationController.self().getReengAccountBusiness().isAnonymousLogin()) {
                    DialogInviteLinkAccountFTTH2 dialogInviteLinkAccountFTTH2 = new DialogInviteLinkAccountFTTH2(mActivity, null);
                    dialogInviteLinkAccountFTTH2.show();
                } else {
                    FTTHManager.getInstance().clickFtthHomeFunc(mActivity);
                }
                break;
            case 15:
                if (ApplicationController.self().getReengAccountBusiness().isAnonymousLogin()) {
                    ConnectMytelPayDialog dialog2 = new ConnectMytelPayDialog(mActivity, 0);
                    dialog2.show();
                } else {
                    handleClickMytelPay(mApp, mActivity);
                }
                break;
            case 16:
                doVoiceShareDetail();
                break;
        }
    }

    private void doVoiceShareDetail() {
        // requireContext throws if the fragment is no longer attached when the tap arrives.
        SCVoiceShareActivity.open(requireContext());
    }


    @Override
    public void onAccountDetailClick() {

    }

    @Override
    public void onAccountTitleClick() {
    }

    @Override
    public void onExchangeClick() {
    }

    @Override
    public void onHistoryClick() {
    }

    @Override
    public void onItemClick(AllModel model) {
    }

    @Override
    public void loadAccountBalance(SCSubListModel scSubListModel, int position, boolean isLoadFirstNumber) {
        // The position and isLoadFirstNumber arguments are not used; the manager receives only the
        // sub list and the shared WSSCRestful.
        AccountMytelManager.getInstance(getActivity()).loadAccountBalance(scSubListModel, getWsscRestful());
    }

    @Override
    public void onListSub(ArrayList<SCSubListModel> data) {

    }

    /**
     * Lazily creates the shared client. Several methods instead build their own WSSCRestful per
     * call, and onBannerClick builds one from the application.
     */
    private WSSCRestful getWsscRestful() {
        if (wsscRestful == null) {
            wsscRestful = new WSSCRestful(getActivity());
        }
        return wsscRestful;
    }

    private void editClick() {
        // The dialog starts from the current order. Its observable emits the edited list, and the
        // subscription is made before show so an emission from the dialog is not missed.
        EditOrderItemServiceDialog dialog = new EditOrderItemServiceDialog(getActivity(), listItemServiceSelfCares);
        dialog.getObservableListItem()
                .subscribe(new Consumer<ArrayList<ItemServiceSelfCare>>() {
                    @Override
                    public void accept(ArrayList<ItemServiceSelfCare> itemServiceSelfCares) throws Exception {
                        listItemServiceSelfCares = itemServiceSelfCares;
                        // Adapter position 3 is assumed to be the service grid row, which holds
                        // index 3 only while no row with a lower index is missing.
                        mAdapter.notifyItemChanged(3);
                        // The edited list is serialised on a computation thread and written with
                        // commit, which blocks that thread, not the UI, until the prefs are on
                        // disk; a save failure is swallowed.
                        Observable.fromCallable(new Callable<Object>() {
                            @Override
                            public Object call() throws Exception {
                                Gson gson = new Gson();

                                String itemListJson =
                                        gson.toJson(listItemServiceSelfCares);
                                mApp.getPref().edit()
                                        .putString("key_item_list", itemListJson)
                                        .commit();

                                return "";
                            }
                        })
                                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        Log.d(TAG, "save list order service self care completed");
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                });
                    }
                });


        dialog.show();
    }

    private void initListService() {
        // A saved order under key_item_list wins over the defaults; an empty or missing value
        // means no order was ever saved.
        String listJson = mApp.getPref().getString("key_item_list", "");
        if (TextUtils.isEmpty(listJson)) {
            // Default path: the list is built synchronously, so the grid row appears in the same
            // pass as the header.
            listItemServiceSelfCares = (createListDefault());
            HomeSCModel model = new HomeSCModel();
            model.type = SCHomeAdapterV2.SERVICES_FUNC_TYPE;
            model.index = 3;
            model.itemServiceSelfCares = listItemServiceSelfCares;
            showItem(model);
        } else {
            // Saved path: JSON is parsed on a computation thread and the row is added on the main
            // thread. If parsing fails, no grid row is shown at all.
            Observable.fromCallable(new Callable<ArrayList<ItemServiceSelfCare>>() {
                @Override
                public ArrayList<ItemServiceSelfCare> call() throws Exception {
                    Gson gson = new Gson();
                    TypeToken<ArrayList<ItemServiceSelfCare>> token = new TypeToken<ArrayList<ItemServiceSelfCare>>() {
                    };
                    return gson.fromJson(
                            listJson,
                            token.getType());
                }
            })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<ItemServiceSelfCare>>() {
                        @Override
                        public void accept(ArrayList<ItemServiceSelfCare> itemServiceSelfCares) throws Exception {
                            listItemServiceSelfCares = itemServiceSelfCares;
                            HomeSCModel model = new HomeSCModel();
                            model.type = SCHomeAdapterV2.SERVICES_FUNC_TYPE;
                            model.index = 3;
                            model.itemServiceSelfCares = listItemServiceSelfCares;
                            showItem(model);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }
    }

    private void initDataRoaming() {

        new AccountHomeModel();
    }

    /**
     * Picks the grid for the account. A logged-in account that is isViettel, or that passes
     * checkLoginViettel, gets ten entries (ids 0, 1, 5, 8, 14, 7, 16, 13, 12, 6); every other case
     * gets the same four (6, 0, 14, 15).
     */
    private ArrayList<ItemServiceSelfCare> createListDefault() {
        ArrayList<ItemServiceSelfCare> list = new ArrayList<>();
        if (isLogin()) {
            // The OR short-circuits, so checkLoginViettel runs only when isViettel() is false.
            if (mApp.getReengAccountBusiness().isViettel() || SCUtils.checkLoginViettel()) {


                list.add(new ItemServiceSelfCare(0, R.string.sc_recharge_title, R.drawable.ic_sc_top_up_new, false));
                list.add(new ItemServiceSelfCare(1, R.string.sc_my_loyalty, R.drawable.ic_sc_loyalty_new, false));
                list.add(new ItemServiceSelfCare(5, R.string.sc_my_package, R.drawable.ic_sc_packages_new, false));
                list.add(new ItemServiceSelfCare(8, R.string.sc_infinity_plan, R.drawable.ic_sc_infinity_plan_new, false));
                list.add(new ItemServiceSelfCare(14, R.string.sc_ftth, R.drawable.ic_sc_ftth_new, false));
                list.add(new ItemServiceSelfCare(7, R.string.data_share_title, R.drawable.ic_sc_data_share, false));
                list.add(new ItemServiceSelfCare(16, R.string.sc_voice_share, R.drawable.ic_asset_voice_share, false));
                list.add(new ItemServiceSelfCare(13, R.string.sc_myshare, R.drawable.ic_sc_my_share, false));
                list.add(new ItemServiceSelfCare(12, R.string.sc_mycredit, R.drawable.ic_sc_my_credit, false));
                list.add(new ItemServiceSelfCare(6, R.string.sc_nearby_stores, R.drawable.ic_sc_near_by_stores_new, false));

            } else {
                list.add(new ItemServiceSelfCare(6, R.string.sc_nearby_stores, R.drawable.ic_sc_near_by_stores_new, false));
                list.add(new ItemServiceSelfCare(0, R.string.sc_recharge_title, R.drawable.ic_sc_top_up_new, false));
                list.add(new ItemServiceSelfCare(14, R.string.sc_ftth, R.drawable.ic_sc_ftth_new, false));
                list.add(new ItemServiceSelfCare(15, R.string.sc_mytelpay, R.drawable.ic_sc_mytel_pay, false));
            }
        } else {
            list.add(new ItemServiceSelfCare(6, R.string.sc_nearby_stores, R.drawable.ic_sc_near_by_stores_new, false));
            list.add(new ItemServiceSelfCare(0, R.string.sc_recharge_title, R.drawable.ic_sc_top_up_new, false));
            list.add(new ItemServiceSelfCare(14, R.string.sc_ftth, R.drawable.ic_sc_ftth_new, false));
            list.add(new ItemServiceSelfCare(15, R.string.sc_mytelpay, R.drawable.ic_sc_mytel_pay, false));
        }
        return list;
    }

    @Override
    public void onSwitchADataChanged(Boolean isChecked) {
        // isChecked is ignored in all five switch handlers: the stored status decides. For
        // example, aData equal to STATUS_REGISTER sends unregisterService("ADATA"), and any other
        // value, including a raw errorCode from a check, sends a register request.
        if (aData == SCServicesFragment.STATUS_REGISTER) {
            unregisterService("ADATA");
        } else {
            registerService("ADATA");
        }
    }

    @Override
    public void onSwitchBDataChanged(Boolean isChecked) {
        if (bData == SCServicesFragment.STATUS_REGISTER) {
            unregisterService("BDATA");
        } else {
            registerService("BDATA");
        }
    }

    @Override
    public void onSwitchEDataChanged(Boolean isChecked) {
        if (eData == SCServicesFragment.STATUS_REGISTER) {
            unregisterService("EDATA");
        } else {
            registerService("EDATA");
        }
    }

    @Override
    public void onSwitchRoamingChanged(Boolean isChecked) {
        if (roaming == SCServicesFragment.STATUS_REGISTER) {
            unregisterRoaming();
        } else {
            registerRoaming();
        }
    }

    @Override
    public void onSwitchRDataChanged(Boolean isChecked) {
        if (rData == SCServicesFragment.STATUS_REGISTER) {
            unregisterRData();
        } else {
            registerRData();
        }
    }

    @Override
    public void onLoadDataService() {
        checkDataService("ADATA");
        checkDataService("BDATA");
        checkDataService("EDATA");
        checkRoaming();
        checkRData();
    }

    @Override
    public void clickLayoutPoint() {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, TabSelfCareActivity.class);
            intent.putExtra("TYPE", TabSelfCareActivity.TYPE_LOYALTY);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void clickNumberLoyalty(SCLoyaltyBalanceModel currentSelect, int position) {
        // An entry without a number stands for the add-number slot and opens the add-number screen
        // with request code 1041 on the activity, not on the fragment.
        if (currentSelect.getMsisdn() == null) {
            Intent intent = new Intent(mActivity, AfterLoginMyIDActivity.class);
            intent.putExtra("IS_ADD_NUMBER", true);
            mActivity.startActivityForResult(intent, 1041);
            return;
        }
        // Swaps the picked entry into currentSelect. Example: current A, shown [B, C], tap C at
        // position 1 gives [B, A, C] after the insert and [B, A] after the removal, with C
        // current.
        accountHomeModel.getListModelShow().add(position, accountHomeModel.currentSelect);
        accountHomeModel.currentSelect = currentSelect;
        accountHomeModel.getListModelShow().remove(currentSelect);
        mAdapter.notifyItemChanged(0);
        // The number is stored in SCUtils and the field, and then all five quick-setting checks
        // rerun for it.
        SCUtils.setSelectedPhoneNumber(currentSelect.getMsisdn());
        currentPhoneNumber = currentSelect.getMsisdn();
        checkDataService("ADATA");
        checkDataService("BDATA");
        checkDataService("EDATA");
        checkRoaming();
        checkRData();
    }

    @Override
    public void clickViewBalance() {
        // Nothing opens until processBalance has picked a current entry.
        if (accountHomeModel == null || accountHomeModel.currentSelect == null) {
            return;
        }
        SCLoyaltyBalanceModel currentSelect = accountHomeModel.currentSelect;
        if (currentSelect.isMytel()) {
            // The account passed on is rebuilt from the balance model's main, data, promo and
            // voice amounts, and the promo amount is truncated to an int by the cast.
            SCSubListModel.OcsAccount accounts = new SCSubListModel.OcsAccount();
            accounts.setBalance(currentSelect.getMainBalance().getMain().getAmount());
            accounts.setData(currentSelect.getMainBalance().getData().getAmount());
            accounts.setPromotion((int) currentSelect.getMainBalance().getPromo().getAmount());
            accounts.setVoice(currentSelect.getMainBalance().getVoice().getAmount());
            SCBundle data = new SCBundle(-1, accounts);
            Intent intent = new Intent(mActivity, TabSelfCareActivity.class);
            intent.putExtra("TYPE", TabSelfCareActivity.TYPE_ACCOUNT_DETAIL);
            intent.putExtra("DATA", data);
            mActivity.startActivity(intent);

        } else {
            // Entries that are not isMytel open the account deep link instead of the detail
            // screen.
            DeepLinkHelper.getInstance().openSchemaLink(mActivity, "mytel://account", false);
        }
    }

    @Override
    public void clickPackageDetail(SCPackage packageBean, int clickType, String groupCode) {
        // clickType 1 opens the gift confirmation dialog; every other value opens the package
        // detail dialog with the group code.
        if (clickType == 1) {
            GiftConfirmationDialogV2 giftConfirmationDialog = new GiftConfirmationDialogV2(mActivity, packageBean);
            giftConfirmationDialog.show();
        } else {
            PackageDetailDialogV2 packageDetailDialog = new PackageDetailDialogV2(mActivity, packageBean, groupCode);
            packageDetailDialog.show();
        }
    }

    private void listenSwitchBoxChange() {
        // Only a holder bound right now can be wired; when the roaming row is off screen this does
        // nothing.
        if (getHolder() != null) {
            getHolder().listenSwitchBoxChange();
        }

    }

    private void removeListenSwitchBoxChange() {
        if (getHolder() != null) {
            getHolder().removeListenSwitchBoxChange();
        }
    }

    /**
     * Returns null unless the roaming row's adapter position is currently bound to an
     * SCHomeRoamingHolder. That is not the case while the row is off screen. Every switch update
     * below is skipped when this is null.
     */
    private SCHomeRoamingHolder getHolder() {
        if (mAdapter == null || mRecyclerView == null)
            return null;
        int position = data.indexOf(roamingSettingModel);
        if (position < 0)
            return null;
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof SCHomeRoamingHolder) {
            return (SCHomeRoamingHolder) holder;
        }
        return null;
    }

    private void registerRData() {
        // A blocking loading dialog covers the request and is hidden on both the response and
        // error paths.
        mActivity.showLoadingDialog("", mActivity.getString(R.string.loading));
        WSSCRestful rest = new WSSCRestful(mActivity);
        rest.registerDataRoaming(currentPhoneNumber, response -> {
            mActivity.hideLoadingDialog();
            // Only errorCode 0 marks data roaming as registered; any other code shows the server
            // message and leaves rData unchanged.
            if (response.getErrorCode() == 0) {
                rData = SCServicesFragment.STATUS_REGISTER;
            } else {
                new DialogResultPAW((BaseSlidingFragmentActivity) getActivity(), false, response.getMessage()).show();
            }
            // The holder's listening is removed around setChecked and restored afterwards, so the
            // switch is set from code while the holder is not listening. On failure this also
            // moves the switch back to the stored state.
            removeListenSwitchBoxChange();
            if (getHolder() != null) {
                getHolder().getSwitchRData().setChecked(rData == SCServicesFragment.STATUS_REGISTER);
            }
            listenSwitchBoxChange();
        }, error -> {
            mActivity.hideLoadingDialog();
            // Only 401 and 403 switch the loading view to the expired-token login prompt; other
            // errors or a missing network response just end the dialog.
            if (error != null && error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;
                if (statusCode == 401 || statusCode == 403) {
                    loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                }
            }
        });
    }

    private void unregisterRData() {
        mActivity.showLoadingDialog("", mActivity.getString(R.string.loading));
        WSSCRestful rest = new WSSCRestful(mActivity);
        rest.unregisterDataRoaming(currentPhoneNumber, response -> {
            mActivity.hideLoadingDialog();
            if (response.getErrorCode() == 0) {
                rData = SCServicesFragment.STATUS_UNREGISTER;
            } else {
                new DialogResultPAW((BaseSlidingFragmentActivity) getActivity(), false, response.getMessage()).show();
            }
            removeListenSwitchBoxChange();
            if (getHolder() != null) {
                getHolder().getSwitchRData().setChecked(rData == SCServicesFragment.STATUS_REGISTER);
            }
            listenSwitchBoxChange();
        }, error -> {
            mActivity.hideLoadingDialog();
            if (error != null && error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;
                if (statusCode == 401 || statusCode == 403) {
                    loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                }
            }
        });
    }

    private void checkRData() {
        WSSCRestful rest = new WSSCRestful(mActivity);
        rest.checkDataRoaming(currentPhoneNumber, response -> {
            if (response != null) {
                // The raw errorCode becomes the status, so only a code equal to STATUS_REGISTER
                // shows the switch checked. A null response keeps the previous value but still
                // repaints the switch.
                rData = response.getErrorCode();
            }
            removeListenSwitchBoxChange();
            if (getHolder() != null) {
                getHolder().getSwitchRData().setChecked(rData == SCServicesFragment.STATUS_REGISTER);
            }
            listenSwitchBoxChange();
        }, error -> {
            if (error != null && error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;
                if (statusCode == 401 || statusCode == 403) {
                    loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                }
            }
        });
    }

    private void checkRoaming() {
        WSSCRestful rest = new WSSCRestful(mActivity);
        rest.checkRoaming(currentPhoneNumber, response -> {
            if (response != null) {
                // Same as checkRData, but for the roaming switch and the roaming field.
                roaming = response.getErrorCode();
            }
            removeListenSwitchBoxChange();
            if (getHolder() != null) {
                getHolder().getSwitchRoaming().setChecked(roaming == SCServicesFragment.STATUS_REGISTER);
            }
            listenSwitchBoxChange();
        }, error -> {
            if (error != null && error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;
                if (statusCode == 401 || statusCode == 403) {
                    loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                }
            }
        });
    }

    private void registerRoaming() {
        mActivity.showLoadingDialog("", mActivity.getString(R.string.loading));
        WSSCRestful rest = new WSSCRestful(mActivity);
        rest.registerRoaming(currentPhoneNumber, response -> {
            mActivity.hideLoadingDialog();
            // Same flow as registerRData, writing to the roaming field and its switch.
            if (response.getErrorCode() == 0) {
                roaming = SCServicesFragment.STATUS_REGISTER;
            } else {
                new DialogResultPAW((BaseSlidingFragmentActivity) getActivity(), false, response.getMessage()).show();
            }
            removeListenSwitchBoxChange();
            if (getHolder() != null) {
                getHolder().getSwitchRoaming().setChecked(roaming == SCServicesFragment.STATUS_REGISTER);
            }
            listenSwitchBoxChange();
        }, error -> {
            mActivity.hideLoadingDialog();
            if (error != null && error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;
                if (statusCode == 401 || statusCode == 403) {
                    loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                }
            }
        });
    }

    private void unregisterRoaming() {
        mActivity.showLoadingDialog("", mActivity.getString(R.string.loading));
        WSSCRestful rest = new WSSCRestful(mActivity);
        rest.unregisterRoaming(currentPhoneNumber, response -> {
            mActivity.hideLoadingDialog();
            if (response.getErrorCode() == 0) {
                // A successful unregister sets STATUS_UNREGISTER; a failure leaves the old status,
                // so the switch goes back to it below.
                roaming = SCServicesFragment.STATUS_UNREGISTER;
            } else {
                new DialogResultPAW((BaseSlidingFragmentActivity) getActivity(), false, response.getMessage()).show();
            }
            removeListenSwitchBoxChange();
            if (getHolder() != null) {
                getHolder().getSwitchRoaming().setChecked(roaming == SCServicesFragment.STATUS_REGISTER);
            }
            listenSwitchBoxChange();
        }, error -> {
            mActivity.hideLoadingDialog();
            if (error != null && error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;
                if (statusCode == 401 || statusCode == 403) {
                    loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                }
            }
        });
    }

    private void registerService(String servicePackage) {
        mActivity.showLoadingDialog("", mActivity.getString(R.string.loading));
        String url = "https://api.selfcare.example/myid/quick-setting/api/balance-save-service/register";
        // EDATA uses the same base path with an extra segment; ADATA and BDATA share the plain
        // path and differ only in the servicePackage argument.
        if (servicePackage.equals("EDATA")) {
            url += "/edata";
        }
        WSSCRestful rest = new WSSCRestful(mActivity);
        rest.registerAndUnregisterDataService(url, currentPhoneNumber, servicePackage, new ListenerRest<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                super.onResponse(response);
                mActivity.hideLoadingDialog();
                // A null response hides the dialog but leaves the switches untouched, so the
                // user's flip stays visible without a matching status change.
                if (response != null) {
                    if (response.getErrorCode() == 0) {
                        switch (servicePackage) {
                            case "ADATA":
                                aData = SCServicesFragment.STATUS_REGISTER;
                                break;
                            case "BDATA":
                                bData = SCServicesFragment.STATUS_REGISTER;
                                break;
                            case "EDATA":
                                eData = SCServicesFragment.STATUS_REGISTER;
                                break;
                            default:
                                break;
                        }
                    } else {
                        new DialogResultPAW((BaseSlidingFragmentActivity) getActivity(), false, response.getMessage()).show();
                    }
                    // All three data switches are repainted, not just the one that changed, so
                    // each switch also picks up statuses written by other calls.
                    removeListenSwitchBoxChange();
                    if (getHolder() != null) {
                        getHolder().getSwitchAData().setChecked(aData == SCServicesFragment.STATUS_REGISTER);
                        getHolder().getSwitchBData().setChecked(bData == SCServicesFragment.STATUS_REGISTER);
                        getHolder().getSwitchEData().setChecked(eData == SCServicesFragment.STATUS_REGISTER);
                    }
                    listenSwitchBoxChange();
                }
            }
        }, error -> {
            mActivity.hideLoadingDialog();
            if (error != null && error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;
                if (statusCode == 401 || statusCode == 403) {
                    loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                }
            }
        });
    }


    private void unregisterService(String servicePackage) {
        mActivity.showLoadingDialog("", mActivity.getString(R.string.loading));
        // Mirror of registerService with the unregister path; the EDATA suffix is added the same
        // way.
        String url = "https://api.selfcare.example/myid/quick-setting/api/balance-save-service/unregister";
        if (servicePackage.equals("EDATA")) {
            url += "/edata";
        }
        WSSCRestful rest = new WSSCRestful(mActivity);
        rest.registerAndUnregisterDataService(url, currentPhoneNumber, servicePackage, new ListenerRest<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                super.onResponse(response);
                mActivity.hideLoadingDialog();
                if (response != null) {
                    if (response.getErrorCode() == 0) {
                        switch (servicePackage) {
                            case "ADATA":
                                aData = SCServicesFragment.STATUS_UNREGISTER;
                                break;
                            case "BDATA":
                                bData = SCServicesFragment.STATUS_UNREGISTER;
                                break;
                            case "EDATA":
                                eData = SCServicesFragment.STATUS_UNREGISTER;
                                break;
                            default:
                                break;
                        }
                    } else {
                        new DialogResultPAW((BaseSlidingFragmentActivity) getActivity(), false, response.getMessage()).show();
                    }
                    removeListenSwitchBoxChange();
                    if (getHolder() != null) {
                        getHolder().getSwitchAData().setChecked(aData == SCServicesFragment.STATUS_REGISTER);
                        getHolder().getSwitchBData().setChecked(bData == SCServicesFragment.STATUS_REGISTER);
                        getHolder().getSwitchEData().setChecked(eData == SCServicesFragment.STATUS_REGISTER);
                    }
                    listenSwitchBoxChange();
                }
            }
        }, error -> {
            mActivity.hideLoadingDialog();
            if (error != null && error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;
                if (statusCode == 401 || statusCode == 403) {
                    loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                }
            }
        });
    }

    private void checkDataService(String servicePackage) {
        String url;
        // EDATA has its own status endpoint, and ADATA and BDATA share one endpoint distinguished
        // by servicePackage.
        if (servicePackage.equals("EDATA")) {
            url = "https://api.selfcare.example/myid/quick-setting/api/balance-save-service/check-status-edata";
        } else {
            url = "https://api.selfcare.example/myid/quick-setting/api/balance-save-service/check-status-data";
        }
        WSSCRestful rest = new WSSCRestful(mActivity);
        rest.checkDataService(currentPhoneNumber, servicePackage, url, new ListenerRest<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                super.onResponse(response);
                // Each status check finishes the loading view on success; on error only the swipe
                // spinner is stopped.
                loadingView.loadFinish();
                if (response != null) {
                    switch (servicePackage) {
                        case "ADATA":
                            // The errorCode is stored as the status for the named package; an
                            // unknown package name changes nothing but still repaints all three
                            // switches.
                            aData = response.getErrorCode();
                            break;
                        case "BDATA":
                            bData = response.getErrorCode();
                            break;
                        case "EDATA":
                            eData = response.getErrorCode();
                            break;
                        default:
                            break;
                    }
                    removeListenSwitchBoxChange();
                    if (getHolder() != null) {
                        getHolder().getSwitchAData().setChecked(aData == SCServicesFragment.STATUS_REGISTER);
                        getHolder().getSwitchBData().setChecked(bData == SCServicesFragment.STATUS_REGISTER);
                        getHolder().getSwitchEData().setChecked(eData == SCServicesFragment.STATUS_REGISTER);
                    }
                    listenSwitchBoxChange();
                }
            }
        }, error -> {
            hideRefresh();
            if (error != null && error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;
                if (statusCode == 401 || statusCode == 403) {
                    loadingView.loadLogin(mActivity.getString(R.string.sc_token_expire));
                }
            }
        });
    }

    private void getBalance() {
        // The AccountBalanceManager singleton does the loading, and requireContext throws if the
        // fragment is detached when this is called.
        AccountBalanceManager.Companion.getInstance().loadBalance(requireContext(), new AccountBalanceManager.LoadBalanceListener() {
            @Override
            public void onLoadBalance(ArrayList<SCLoyaltyBalanceModel> models) {
                loadingView.loadFinish();
                processBalance(models);
            }

            @Override
            public void onLoadError() {
                loadingView.loadFinish();
                android.util.Log.e(TAG, "onErrorResponse: ");
                // A failed load also clears the flag, so a later unrelated balance load will not
                // post the sticky event.
                isShowPermanentBalance = false;
            }
        });
    }

    private void processBalance(ArrayList<SCLoyaltyBalanceModel> models) {
        if (models == null) {
            return;
        }
        // A null list returns before anything changes; a non-null list always replaces
        // lisLoyaltyBalance, even when no entry passes the filter.
        lisLoyaltyBalance = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(models)) {
            for (SCLoyaltyBalanceModel balanceModel : models) {
                if (balanceModel.isMytel()) {
                    lisLoyaltyBalance.add(balanceModel);
                }
            }
        }
        // With no isMytel entries the header model keeps its previous balances, selection and
        // number.
        if (lisLoyaltyBalance.isEmpty()) {
            return;
        }

        if (accountHomeModel == null) {
            accountHomeModel = new AccountHomeModel();
        }
        accountHomeModel.setListLoyaltyBalance(lisLoyaltyBalance);

        // The same filtered list is given as both the full balance list and the shown list, and
        // the removals below act on the shown list.
        accountHomeModel.setListModelShow(lisLoyaltyBalance);

        // With a saved PREF_MSISDN, the matching entry becomes currentSelect and is taken out of
        // the shown list. With no saved number, the first entry becomes
        // currentSelect and is taken out of the shown list. For example, [A, B, C] with no saved
        // number gives current A and shown [B, C]. The quick settings act on the number picked.
        currentPhoneNumber = mApp.getPref().getString("PREF_MSISDN", null);
        if (currentPhoneNumber != null) {
            for (int i = 0; i < accountHomeModel.getListModelShow().size(); i++) {
                SCLoyaltyBalanceModel model = accountHomeModel.getListModelShow().get(i);
                // If no entry matches the saved number, currentSelect keeps whatever it held
                // before and the shown list keeps every entry.
                if (model.getMsisdn().equals(currentPhoneNumber)) {
                    accountHomeModel.currentSelect = model;
                    accountHomeModel.getListModelShow().remove(i);
                    break;
                }
            }
        } else {
            accountHomeModel.currentSelect = lisLoyaltyBalance.get(0);
            accountHomeModel.getListModelShow().remove(0);
            currentPhoneNumber = accountHomeModel.currentSelect.getMsisdn();
        }

        // Assumes loadData has already created accountHeader; showItem then replaces the header
        // row with the updated model.
        accountHeader.data = accountHomeModel;
        showItem(accountHeader);

        // Posted sticky so a subscriber that registers later still gets the latest balance model.
        if (isShowPermanentBalance && mApp.getAppStateManager().isAppForeground()) {
            isStartServiceBalance = true;
            EventBus.getDefault().postSticky(new RefreshSCBalanceEvent(accountHomeModel));
        }
        isShowPermanentBalance = false;
    }
    
    private void initSpecialService() {

    }

    private void getSub() {
    }

    private void getListMytelPayWallet() {
        WSMPRestful rest = new WSMPRestful(mActivity);
        rest.getListWallet(walletResponse -> {
            if (mRecyclerView == null || walletResponse == null) {
                return;
            }
            // Both 0 and 200 count as success for the wallet service.
            if (walletResponse.getErrorCode() == 0 || walletResponse.getErrorCode() == 200) {
                for (Wallet wallet : walletResponse.getData()) {
                    // Each default wallet writes its formatted number and name to prefs, so if
                    // several are marked default, the last one in the list wins.
                    if (wallet.getDefaultAccount()) {
                        mApp.getPref().edit().putString("MP_NUMBER", SCUtils.formatPhoneNumber(wallet.getPhoneNumber())).apply();
                        mApp.getPref().edit().putString("MP_NAME", wallet.getWalletName()).apply();
                    }
                }
                if (accountHomeModelMytelPay == null) {
                    accountHomeModelMytelPay = new AccountHomeModel();
                }
                accountHomeModelMytelPay.setMytelpayWallets(walletResponse.getData());
                // Refreshes adapter position 2, then chains the service-list request; the service
                // list is requested only after a successful wallet response.
                mAdapter.notifyItemChanged(2);
                android.util.Log.d(TAG, "getListWallet: ");
                getListMytelPayService();
            }
        }, error -> {
        });
    }

    private void getListMytelPayService() {
        WSMPRestful rest = new WSMPRestful(mActivity);
        rest.getListService(service -> {
            if (service == null) {
                return;
            }
            // On success with data, this only makes sure the wallet model exists; the service list
            // itself is not stored.
            if (service.getErrorCode() == 0 || service.getErrorCode() == 200) {
                if (service.getData() != null) {
                    if (accountHomeModelMytelPay == null) {
                        accountHomeModelMytelPay = new AccountHomeModel();
                    }
                    android.util.Log.d(TAG, "getListService: ");
                }
            }
        }, error -> {
        });
    }
    /**
     * Inserts or replaces one row. An entry already in the list with the same type is replaced in
     * place. Otherwise the new row goes before the first entry with a larger index, or at the end.
     * Once the list has two or more rows, the loading view is hidden.
     */
    private void showItem(HomeSCModel data) {
        if (data == null && this.data == null) {
            return;
        }
        if (data == null) {
            if (this.data != null) {
                for (int i = 0; i < this.data.size(); i++) {
                    Object item = this.data.get(i);
                    if (item instanceof HomeModel) {
                        HomeModel homeModel = (HomeModel) item;
                        if (homeModel.type == data.type) {
                            this.data.remove(i);
                            this.mAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }
            }
            return;
        }
        if (this.data == null) {
            this.data = new ArrayList<>();
            this.data.add(data);
            this.mAdapter.notifyItemInserted(0);
            return;
        }
        //Kiem tra xem da ton tai item hay chua
        for (int i = 0; i < this.data.size(); i++) {
            Object item = this.data.get(i);
            if (item instanceof HomeModel) {
                HomeModel homeModel = (HomeModel) item;
                // Replacement is keyed only on type, so two different rows sharing a type value
                // would overwrite each other.
                if (homeModel.type == data.type) {
                    this.data.remove(i);
                    this.data.add(i, data);
                    this.mAdapter.notifyItemChanged(i);
                    // Two rows is the threshold for hiding the loading view, so the header alone
                    // does not dismiss it, but the header plus the roaming row created right after
                    // it does.
                    if (this.data.size() >= 2) {
                        showLoadedSuccess();
                    }
                    return;
                }
            }
        }
        //Chen item vao vi tri index
        for (int i = 0; i < this.data.size(); i++) {
            Object item = this.data.get(i);
            if (item instanceof HomeModel) {
                HomeModel homeModel = (HomeModel) item;
                // Example: rows at indexes 0 and 2, then a row with index 1 arrives; the scan
                // stops at the index-2 row and inserts there, giving 0, 1, 2.
                if (homeModel.index > data.index) {
                    this.data.add(i, data);
                    this.mAdapter.notifyItemInserted(i);
                    if (this.data.size() >= 2) {
                        showLoadedSuccess();
                    }
                    return;
                }
            }
        }
        // No row has a larger index, so the new row goes last; for example, the banner at index 4
        // goes after rows 0 to 3.
        this.data.add(data);
        this.mAdapter.notifyItemInserted(this.data.size() - 1);
        if (this.data.size() >= 2) {
            showLoadedSuccess();
        }
    }

    /**
     * Only hides the view; showing it again is left to loadingView.loadBegin on the next
     * non-refresh load.
     */
    private void showLoadedSuccess() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Notifies the first HomeModel entry whose type matches, without changing the list; when no
     * entry matches, nothing happens.
     */
    private void updateItem(HomeModel data) {
        if (data == null || this.data == null) return;
        for (int i = 0; i < this.data.size(); i++) {
            Object item = this.data.get(i);
            if (item instanceof HomeModel) {
                HomeModel homeModel = (HomeModel) item;
                if (homeModel.type == data.type) {
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onLinkMytelPayClick() {
        // Opens the connect screen with mode 2 and no extra data; the dialog paths below use modes
        // 0 and 1.
        Intent intent = ConnectMytelPayActivity.getCallingIntent(getContext(), 2, null);
        startActivity(intent);
    }

    @Override
    public void onOpenAppMytelPayClick() {
        PackageManager manager = mActivity.getPackageManager();
        // If the payment app is not installed, the launch intent is null and the store listing for
        // that package opens instead, in a new task.
        Intent i = manager.getLaunchIntentForPackage("com.mytelpay.eu");
        if (i != null) {
            startActivity(i);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.mytelpay.eu"));
            startActivity(intent);
        }
    }

    @Override
    public void onMytelPayServiceClick(MPService service) {
        // Unknown service codes are ignored. TOP_UP opens screen type 4, the same screen
        // onTopupClick opens, and the other three show a bottom fragment each.
        switch (service.getCode()) {
            case "TOP_UP": {
                Intent intent = new Intent(getActivity(), TabSelfCareActivity.class);
                intent.putExtra("TYPE", 4);
                startActivity(intent);
                break;
            }
            case "GIFT_CODE": {
                MPGiftCodeFragment mpGiftCodeFragment = MPGiftCodeFragment.newInstance();
                mpGiftCodeFragment.show(mActivity.getSupportFragmentManager(), mpGiftCodeFragment.getName());
                break;
            }
            case "FTTH": {
                MPFTTHFragment mpFtthFragment = MPFTTHFragment.newInstance();
                mpFtthFragment.show(mActivity.getSupportFragmentManager(), mpFtthFragment.getName());
                break;
            }
            case "CASH_IN_OUT": {

                MPCashInFragment cashInFragment = MPCashInFragment.newInstance();
                cashInFragment.show(mActivity.getSupportFragmentManager(), cashInFragment.getName());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onMytelPayTopUpClick() {

    }

    @Override
    public void onMytelPayGiftCodeClick() {

    }

    @Override
    public void onMytelPayFtthClick() {

    }

    @Override
    public void onMytelPayCashInCLick() {

    }

    /**
     * Static so other screens can reuse it. Two asynchronous checks run in turn: without an
     * account, dialog mode 0 appears; with an account but no connection, mode 1; otherwise the
     * payment app opens.
     */
    public static void handleClickMytelPay(ApplicationController application, BaseSlidingFragmentActivity activity) {
        MytelPayHelper helper = MytelPayHelper.getInstance(application);
        helper.isHaveAccount(activity, new MytelPayHelper.Listener() {
            @Override
            public void result(boolean isHaveAccount) {
                if (isHaveAccount) {
                    MytelPayHelper helper = MytelPayHelper.getInstance(application);
                    helper.isConnectedMytelPay(activity, new MytelPayHelper.Listener() {
                        @Override
                        public void result(boolean isConnected) {
                            if (isConnected) {
                                Utilities.openApp(activity, "com.mytelpay.eu");
                            } else {
                                ConnectMytelPayDialog dialog = new ConnectMytelPayDialog(activity, 1);
                                dialog.show();
                            }
                        }
                    });
                } else {
                    ConnectMytelPayDialog dialog = new ConnectMytelPayDialog(activity, 0);
                    dialog.show();
                }
            }
        });
    }

    @Subscribe
    public void onChangeSelfCarePhoneNumber(ChangeSelfCarePhoneNumberEvent event) {
        // Default thread mode, so this runs on the posting thread; it switches the number and
        // reruns all five quick-setting checks for it.
        currentPhoneNumber = event.getSelectedPhoneNumber();
        checkDataService("ADATA");
        checkDataService("BDATA");
        checkDataService("EDATA");
        checkRoaming();
        checkRData();
    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onClickSettingPermanentEvent(ClickSettingPermanentEvent event) {
        if (event != null) {
            // The check runs 500 ms later on this thread's Handler and asks getHolder again then;
            // if the roaming row is not bound at that moment, the quick settings do not open.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getHolder() != null && getHolder().getLayoutSwitchQuickSettings().getVisibility() == View.GONE) {
                        getHolder().showOrHideQuickSettings();
                    }
                }
            }, 500);
        }
        // The sticky event is removed whether it was null or not, so it is handled once and not
        // redelivered when the fragment registers again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onReloadPermanent(PermanentNotificationReloadEvent event) {
        if (event != null) {
            // The app-level flag is set before reloading, and the reload runs the full loadData
            // sequence, including the loading view when no refresh is in progress.
            mApp.setIgnoreDrawPermanentNotification(true);
            loadData();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Empty marker event class; it carries no data.
     */
    public static class GetAllServiceEvent {
    }

    /**
     * Event that changes the quick-settings number; the number is fixed at construction and read
     * by onChangeSelfCarePhoneNumber.
     */
    public static class ChangeSelfCarePhoneNumberEvent {
        private final String selectedPhoneNumber;

        public ChangeSelfCarePhoneNumberEvent(String selectedPhoneNumber) {
            this.selectedPhoneNumber = selectedPhoneNumber;
        }

        public String getSelectedPhoneNumber() {
            return selectedPhoneNumber;
        }
    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onUpdateAccountEvent(SCAccountActivity.SCAccountEvent scAccountEvent) {
        Log.d(TAG, "onEvent: " + scAccountEvent);

        if (scAccountEvent != null) {
            if (mAdapter != null) {
                // Only the header position is refreshed here; reloading the profile values is left
                // to onMessageEvent, which receives the same event.
                mAdapter.notifyItemChanged(0);
            }
            // Removing the sticky copy stops it from being redelivered to both subscribers of this
            // event type when the fragment registers again.
            EventBus.getDefault().removeStickyEvent(scAccountEvent);
        }
    }
}
