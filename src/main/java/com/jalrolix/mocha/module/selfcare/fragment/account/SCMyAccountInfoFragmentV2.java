/*
 * Shows and edits a self-care account profile: avatar, name, birthday, gender, default phone
 * number, the owned phone numbers with balances, linked wallets and fiber accounts. onCreateView
 * binds the views, registers on EventBus and reads the launch flags. It then starts independent
 * requests whose callbacks fill three adapters and several text views; pull-to-refresh repeats the
 * same loads. Cached profile values in preferences (SC_FULL_NAME, SC_AVATAR, SC_EMAIL,
 * SC_BIRHDAY_TMP, PREF_MSISDN) are compared with server data to decide what to store and whether
 * to push the account to ProfileRequestHelper. Confirm dialogs drive default-phone, default-wallet
 * and unlink actions, and sticky SCAccountEvent posts make other screens, and this one, redraw.
 */
package com.jalrolix.mocha.module.selfcare.fragment.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.adapter.ConnectedWalletAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ItemContextMenu;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.InputMethodUtils;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.helper.PermissionHelper;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.helper.httprequest.ProfileRequestHelper;
import com.jalrolix.mocha.helper.httprequest.ReportHelper;
import com.jalrolix.mocha.module.auth.ui.DialogUpdateProfileInfo;
import com.jalrolix.mocha.module.keeng.network.restful.ListenerRest;
import com.jalrolix.mocha.module.mytelpay.ConnectMytelPayActivity;
import com.jalrolix.mocha.module.mytelpay.MytelPayHelper;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;
import com.jalrolix.mocha.module.selfcare.fragment.SCBaseFragment;
import com.jalrolix.mocha.module.selfcare.fragment.account.adapter.FTTHAdapter;
import com.jalrolix.mocha.module.selfcare.fragment.account.adapter.PhoneNumberAdapter;
import com.jalrolix.mocha.module.selfcare.fragment.account.adapter.WalletAdapter;
import com.jalrolix.mocha.module.selfcare.fragment.model.FTTHResponse;
import com.jalrolix.mocha.module.selfcare.fragment.model.PhoneNumber;
import com.jalrolix.mocha.module.selfcare.fragment.model.PhoneNumberResponse;
import com.jalrolix.mocha.module.selfcare.fragment.model.Wallet;
import com.jalrolix.mocha.module.selfcare.fragment.model.WalletResponse;
import com.jalrolix.mocha.module.selfcare.ftth.FTTHManager;
import com.jalrolix.mocha.module.selfcare.ftth.dialog.DialogInviteLinkAccountFTTH2;
import com.jalrolix.mocha.module.selfcare.model.SCAccount;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyModel;
import com.jalrolix.mocha.module.selfcare.network.SCAccountCallback;
import com.jalrolix.mocha.module.selfcare.network.SelfCareAccountApi;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCLoyaltyModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCNewRank;
import com.jalrolix.mocha.module.selfcare.utils.SCImageLoader;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.tab_home.event.HomeHeaderEvent;
import com.jalrolix.mocha.module.tab_home.utils.ImageBusiness;
import com.jalrolix.mocha.response.BaseResponse;
import com.jalrolix.mocha.ui.dialog.BottomSheetListener;
import com.jalrolix.mocha.ui.dialog.BottomSheetMenu;
import com.jalrolix.mocha.ui.dialog.DialogConfirm;
import com.jalrolix.mocha.ui.dialog.DialogUnlink;
import com.jalrolix.mocha.ui.dialog.NegativeListener;
import com.jalrolix.mocha.ui.dialog.PositiveListener;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Of the two listener roles, list-item removal through remove has an empty body, while
 * pull-to-refresh reloads every section through onRefresh.
 */
public class SCMyAccountInfoFragmentV2 extends SCBaseFragment implements ConnectedWalletAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Rows are built by getListPhoneNumberV2 from the balance response; nested scrolling is turned
     * off in initAdapter so the list scrolls with the page.
     */
    @BindView(R.id.mViewPhone)
    RecyclerView mViewPhone;


    @BindView(R.id.btnSave)
    AppCompatButton btnSave;

    Unbinder unbinder;

    private String contactIdEmail;
    private int currentConnectIndex;
    private int currentPositionRemove;
    /**
     * Time of the last accepted edit-name click in elapsedRealtime milliseconds; starting at 0
     * lets the first click through once the device has been up for more than a second.
     */
    private long mLastClickTime = 0L;

    /**
     * Packs the two flags into the arguments under "gotohome" and "auto_connect_mp"; onCreateView
     * reads them back under the same keys, and both stay false when the fragment is created
     * without arguments.
     */
    public static SCMyAccountInfoFragmentV2 newInstance(boolean gotoHome, boolean isAutoConnect) {
        SCMyAccountInfoFragmentV2 fragment = new SCMyAccountInfoFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("gotohome", gotoHome);
        bundle.putBoolean("auto_connect_mp", isAutoConnect);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.edtName)
    AppCompatEditText edtName;

    private ApplicationController mApplication;
    private SCAccountActivity mActivity;
    private CompositeDisposable compositeDisposable;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be SCAccountActivity; any other host throws
        // ClassCastException here, and mActivity is then used for dialogs, toasts and loading
        // indicators throughout.
        mActivity = (SCAccountActivity) context;
    }

    @Override
    public int getResIdView() {
        return R.layout.fragment_sc_my_account_info_v2;
    }
    @OnClick(R.id.btnBack)
    public void onBackClick() {
        // Finishes the whole host activity rather than popping this fragment.
        getActivity().finish();
    }

    @Override
    public void remove(int index) {

    }

    /**
     * Named preferences file opened in onCreateView; it holds PREF_MSISDN, which is written when a
     * default phone is chosen and read by drawViewDetail.
     */
    private SharedPreferences mPref;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance; onDestroyView disposes it and onDestroy clears it
        // and sets it to null.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public String getName() {
        return "SCMyAccountInfoFragment";
    }

    @BindView(R.id.imgAvatar)
    RoundedImageView imgAvatar;
    @BindView(R.id.txtName)
    AppCompatTextView txtName;
    @BindView(R.id.txtBirthday)
    AppCompatTextView txtBirthday;
    @BindView(R.id.txtGender)
    AppCompatTextView txtGender;
    @BindView(R.id.txtCustomPhone)
    AppCompatTextView txtCustomPhone;
    @BindView(R.id.constraintLayout)
    View constraintLayout;
    @BindView(R.id.mViewWallet)
    RecyclerView mViewWallet;
    @BindView(R.id.mViewFiber)
    RecyclerView mViewFiber;
    @BindView(R.id.btnDone)
    AppCompatButton btnDone;
    @BindView(R.id.imgEditWallet)
    AppCompatImageView imgEditWallet;
    @BindView(R.id.txtEditWallet)
    AppCompatTextView txtEditWallet;
    @BindView(R.id.viewWallet)
    View viewWallet;
    @BindView(R.id.viewFtth)
    View viewFtth;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getResIdView; ButterKnife can bind only after
        // that, so every view access must come after this line.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        mApplication = ApplicationController.self();
        // mPref must be ready before EventBus registration, because a pending sticky event 3 is
        // delivered during register() and its handler calls drawViewDetail, which reads mPref.
        mPref = mApplication.getSharedPreferences("com.jalrolix.reeng.app", Context.MODE_PRIVATE);
        // The guard avoids a duplicate-registration error when the view is recreated while the
        // same fragment instance stays registered; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mActivity.setTransparentStatusBar();

        if (getArguments() != null) {
            gotoHome = getArguments().getBoolean("gotohome");
            isAutoConnect = getArguments().getBoolean("auto_connect_mp");
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        // Caps the name editor at 30 characters, so a pasted longer name is cut to its first 30.
        edtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // Adapters must exist before the requests below, since their callbacks call bindData on
        // them.
        initAdapter();
        // The four requests run concurrently and can finish in any order; each callback writes
        // only its own section, apart from txtDesc, which only getNewRank sets here.
        getNewRank();
        getListWallet();
        getListPhoneNumberV2();
        getFTTHAccount();
        // Shows the cached full name at once, falling back to the user name when the full name is
        // empty; drawViewDetail may replace it once the server answers.
        String fullName = mApp.getPref().getString("SC_FULL_NAME", "");
        String userName = mApp.getPref().getString("SC_USER_NAME", "");
        txtInfoName.setText(TextUtils.isEmpty(fullName) ? userName : fullName);
        drawViewDetail();
        // Reads the local account synchronously; when no account exists it finishes the host
        // activity, so the views set after it may never be seen.
        drawBirthdayAndGender();
        drawAvatar();
        return view;
    }

    /**
     * Avatar source order: a cached SC_AVATAR URL first, then the account's own avatar when
     * lastChangeAvatar is set. With an account but neither source the view is left unchanged, and
     * with no account at all the default drawable is shown.
     */
    private void drawAvatar() {
        ApplicationController app = ApplicationController.self();
        ReengAccount account = app.getReengAccountBusiness().getCurrentAccount();
        if (account != null) {
            String avatarURL = ApplicationController.self().getPref().getString("SC_AVATAR", "");
            if (!TextUtils.isEmpty(avatarURL)) {
                SCImageLoader.setAvatar(app, imgAvatar, avatarURL);
            } else if (!TextUtils.isEmpty(account.getLastChangeAvatar())) {
                app.getAvatarBusiness().setMyAvatarNoBlur(imgAvatar, account);
            }
        } else {
            String avatarURL = ApplicationController.self().getPref().getString("SC_AVATAR", "");
            if (!TextUtils.isEmpty(avatarURL)) {
                SCImageLoader.setAvatar(app, imgAvatar, avatarURL);
            } else {
                ImageBusiness.setResource(imgAvatar, R.drawable.ic_tab_home_avatar_default);
            }
        }
    }

    private PhoneNumberAdapter mPhoneNumberAdapter;
    private WalletAdapter mWalletAdapter;
    private FTTHAdapter mFTTHAdapter;

    /**
     * Wires the three lists and their click handlers; wallet rows change behaviour according to
     * the update and unlink flags that onClick and onDoneClick set on each Wallet.
     */
    private void initAdapter() {
        mPhoneNumberAdapter = new PhoneNumberAdapter(getActivity());
        mViewPhone.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewPhone.setNestedScrollingEnabled(false);
        mViewPhone.setAdapter(mPhoneNumberAdapter);
        mPhoneNumberAdapter.setOnItemEpisodeListener(new PhoneNumberAdapter.OnItemEpisodeListener() {
            @Override
            public void onItemDefaultClicked(PhoneNumber phoneNumber) {
                // Tapping a phone row only opens a confirmation; the change happens in
                // showDialogDefault's positive action.
                showDialogDefault(phoneNumber.getMsisdn(), mActivity.getString(R.string.set_phone_default_msg, phoneNumber.getMsisdn()));
            }
        });
        mWalletAdapter = new WalletAdapter(getActivity());
        mViewWallet.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewWallet.setAdapter(mWalletAdapter);
        mViewWallet.setNestedScrollingEnabled(false);
        mWalletAdapter.setOnItemEpisodeListener(new WalletAdapter.OnItemEpisodeListener() {
            @Override
            public void onItemWalletClicked(Wallet wallet) {
                // Both flags are true only after edit mode was entered through onClick for a
                // wallet with an amount or a name; that case offers unlink, and any other tap
                // opens the connect activity in mode 2 for that phone number.
                if (wallet.isUpdate() && wallet.isUnlink()) {
                    DialogUnlink dialogUnlink = new DialogUnlink(mActivity, false);
                    dialogUnlink.setLabel(wallet.getPhoneNumber());
                    dialogUnlink.setMessage(getString(R.string.sc_account_unlink_mytelpay));
                    dialogUnlink.setUseHtml(true);
                    dialogUnlink.setNegativeLabel(mActivity.getString(R.string.cancel));
                    dialogUnlink.setPositiveLabel(mActivity.getString(R.string.confirm));
                    dialogUnlink.setPositiveListener(new PositiveListener<Object>() {
                        @Override
                        public void onPositive(Object result) {
                            // Sends the account's JID number, the wallet's phone number and the
                            // dialog's positive result as text. Only a response with errorCode 200
                            // opens the success dialog; other responses and network errors give no
                            // feedback.
                            new WSSCRestful(mApplication).doUnlinkWallet(new ListenerRest<BaseResponse>() {
                                                                             @Override
                                                                             public void onResponse(BaseResponse response) {
                                                                                 super.onResponse(response);
                                                                                 if (response != null && response.getErrorCode() == 200) {
                                                                                     showWalletUnlinkedDialog(wallet, getString(R.string.unlink_success));
                                                                                 }
                                                                             }
                                                                         }, new Response.ErrorListener() {
                                                                             @Override
                                                                             public void onErrorResponse(VolleyError error) {
                                                                             }
                                                                         }, mApplication.getReengAccountBusiness().getJidNumber(),
                                    wallet.getPhoneNumber(),
                                    result.toString());
                        }
                    });
                    dialogUnlink.setNegativeListener(new NegativeListener() {
                        @Override
                        public void onNegative(Object result) {
                            dialogUnlink.dismiss();
                        }
                    });
                    // The button colour comes from another library's R class, not from this app's
                    // resources.
                    dialogUnlink.setButtonTextColor(mActivity.getResources().getColor(com.ipccsupportsdk.R.color.white));
                    // Shown only when not already visible, so a second call on the same dialog
                    // object does not call show twice.
                    if (!dialogUnlink.isShowing()) {
                        dialogUnlink.show();
                    }
                } else {
                    // Mode 2 with a phone number is the same form connectAccount uses for a number
                    // that is not the default.
                    startActivity(ConnectMytelPayActivity.getCallingIntent(getContext(), 2, wallet.getPhoneNumber()));
                }
            }

            @Override
            public void onItemWalletDefaultClicked(Wallet wallet) {
                // Builds the same confirm dialog as the unlink path, but its positive action calls
                // doSetDefaultWallet instead.
                DialogUnlink dialogUnlink = new DialogUnlink(mActivity, false);
                dialogUnlink.setLabel(wallet.getPhoneNumber());
                dialogUnlink.setMessage(getString(R.string.set_wallet_default_msg));
                dialogUnlink.setUseHtml(true);
                dialogUnlink.setNegativeLabel(mActivity.getString(R.string.cancel));
                dialogUnlink.setPositiveLabel(mActivity.getString(R.string.confirm));
                dialogUnlink.setPositiveListener(new PositiveListener<Object>() {
                    @Override
                    public void onPositive(Object result) {
                        // Same request shape as the unlink call above. On success showDefaultWalletSetDialog
                        // moves the default flag locally before refetching.
                        new WSSCRestful(mApplication).doSetDefaultWallet(new ListenerRest<BaseResponse>() {
                                                                             @Override
                                                                             public void onResponse(BaseResponse response) {
                                                                                 super.onResponse(response);
                                                                                 if (response != null && response.getErrorCode() == 200) {
                                                                                     // The success text is formatted with the chosen
                                                                                     // wallet's phone number.
                                                                                     showDefaultWalletSetDialog(wallet, getString(R.string.set_wallet_default_success_msg, wallet.getPhoneNumber()));
                                                                                 }
                                                                             }
                                                                         }, new Response.ErrorListener() {
                                                                             @Override
                                                                             public void onErrorResponse(VolleyError error) {
                                                                             }
                                                                         }, mApplication.getReengAccountBusiness().getJidNumber(),
                                wallet.getPhoneNumber(),
                                result.toString());
                    }
                });
                dialogUnlink.setNegativeListener(new NegativeListener() {
                    @Override
                    public void onNegative(Object result) {
                        dialogUnlink.dismiss();
                    }
                });
                dialogUnlink.setButtonTextColor(mActivity.getResources().getColor(com.ipccsupportsdk.R.color.white));
                if (!dialogUnlink.isShowing()) {
                    dialogUnlink.show();
                }
            }
        });

        mFTTHAdapter = new FTTHAdapter(getActivity());
        mViewFiber.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewFiber.setAdapter(mFTTHAdapter);
        mViewFiber.setNestedScrollingEnabled(false);
    }

    /**
     * Phone number in display form: a "+95" prefix is rewritten to "0" before it is shown in
     * txtCustomPhone.
     */
    private String defaultPhone;

    /**
     * Confirming changes the default phone locally only. SCUtils and PREF_MSISDN are updated, two
     * sticky events are posted, a success dialog opens and the header text is rewritten; no
     * request is sent from here.
     */
    private void showDialogDefault(String phone, String message) {
        DialogConfirm dialogConfirm = new DialogConfirm(mActivity, false);
        dialogConfirm.setIsProfile(true);
        dialogConfirm.setLabel(mActivity.getString(R.string.set_default));
        dialogConfirm.setMessage(message);
        dialogConfirm.setUseHtml(true);
        dialogConfirm.setNegativeLabel(mActivity.getString(R.string.cancel));
        dialogConfirm.setPositiveLabel(mActivity.getString(R.string.confirm));
        dialogConfirm.setPositiveListener(new PositiveListener<Object>() {
            @Override
            public void onPositive(Object result) {
                SCUtils.setCurrentPhoneNumber(phone);
                mPref.edit().putString("PREF_MSISDN", phone).apply();

                HomeHeaderEvent event = new HomeHeaderEvent();
                event.setUpdateAccount(true);
                // Posted sticky so screens that register after this moment still receive the
                // header update, as well as current subscribers.
                EventBus.getDefault().postSticky(event);
                // Event 5 goes through the same SCAccountEvent channel; this fragment's own
                // subscriber reacts only to event 3, so it ignores this one.
                EventBus.getDefault().postSticky(new SCAccountActivity.SCAccountEvent(5));

                showDefaultPhoneSuccessDialog(phone);
                defaultPhone = phone;
                // String.replace rewrites every "+95" occurrence, not only the leading one; for
                // example "+959123" becomes "09123".
                if (defaultPhone.startsWith("+95")) {
                    defaultPhone = defaultPhone.replace("+95", "0");
                }
                txtCustomPhone.setText(defaultPhone);
            }
        });
        dialogConfirm.setNegativeListener(new NegativeListener() {
            @Override
            public void onNegative(Object result) {
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.setButtonTextColor(mActivity.getResources().getColor(R.color.sc_primary));
        if (!dialogConfirm.isShowing()) {
            dialogConfirm.show();
        }
    }

    /**
     * Confirmation shown after a default phone is set; pressing Okay redraws the phone rows from
     * the current adapter data and closes the dialog.
     */
    private void showDefaultPhoneSuccessDialog(String phone) {
        final DialogConfirm dialog = new DialogConfirm(mActivity, false);
        dialog.setSuccess(true);
        dialog.setLabel(mActivity.getString(R.string.successful_my_home));
        dialog.setMessage(mActivity.getString(R.string.set_phone_default_success_msg, phone));
        dialog.setUseHtml(true);
        dialog.setNegativeLabel(mActivity.getString(R.string.okay));
        dialog.setNegativeListener(new NegativeListener() {
            @Override
            public void onNegative(Object result) {
                mPhoneNumberAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Pressing Okay first patches the matching wallets in place so the row turns back to normal at
     * once, then getListWallet fetches the server list, which replaces listWallets when it
     * arrives.
     */
    private void showWalletUnlinkedDialog(Wallet wallet, String message) {
        final DialogConfirm dialog = new DialogConfirm(mActivity, false);
        dialog.setSuccess(true);
        dialog.setLabel(mActivity.getString(R.string.successful_my_home));
        dialog.setMessage(message);
        dialog.setUseHtml(true);
        dialog.setNegativeLabel(mActivity.getString(R.string.okay));
        dialog.setNegativeListener(new NegativeListener() {
            @Override
            public void onNegative(Object result) {
                for (Wallet wallet1 : listWallets) {
                    // Matches by phone number equality, so every wallet entry sharing that number
                    // is reset, not just the tapped object.
                    if (wallet1.getPhoneNumber().equals(wallet.getPhoneNumber())) {
                        wallet1.setUnlink(false);
                        wallet1.setUpdate(false);
                        wallet1.setAmount(null);
                    }
                }
                getListWallet();
                mWalletAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * On Okay every wallet loses its default flag, edit flags and amount (set to 0), and the
     * wallet with the chosen phone number is then marked default with update true. For example,
     * with A as default and B chosen, A ends with default false and amount 0, and B with default
     * true, update true and amount 0, until the refetch replaces the list.
     */
    private void showDefaultWalletSetDialog(Wallet wallet, String message) {
        final DialogConfirm dialog = new DialogConfirm(mActivity, false);
        dialog.setSuccess(true);
        dialog.setLabel(mActivity.getString(R.string.successful_my_home));
        dialog.setMessage(message);
        dialog.setUseHtml(true);
        dialog.setNegativeLabel(mActivity.getString(R.string.okay));
        dialog.setNegativeListener(new NegativeListener() {
            @Override
            public void onNegative(Object result) {
                for (Wallet wallet1 : listWallets) {
                    wallet1.setDefaultAccount(false);
                    wallet1.setUpdate(false);
                    wallet1.setUnlink(false);
                    wallet1.setAmount(0);
                    if (wallet1.getPhoneNumber().equals(wallet.getPhoneNumber())) {
                        wallet1.setUnlink(false);
                        wallet1.setUpdate(true);
                        wallet1.setDefaultAccount(true);
                    }
                }
                getListWallet();
                mWalletAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Takes the loyalty name and the balance whose code is TELCO_EXCHANGEABLE_POINTS; the loop
     * does not break, so the last matching balance wins. With name "Gold" and balance 120 the text
     * is "Gold\n120 " followed by the points label; without a match it is "Gold\n " followed by
     * the label.
     */
    private void getLoyalTy() {
        new WSSCRestful(mApplication).getLoyalty(new ListenerRest<RestSCLoyaltyModel>() {
            @Override
            public void onResponse(RestSCLoyaltyModel rest) {
                super.onResponse(rest);
                // getContext() is null once the fragment is detached, so the check stops the text
                // update when the answer arrives after the screen has gone.
                if (rest != null && rest.getData() != null && getContext() != null) {
                    // Records that a rank was fetched by setting PREF_FIRST_TIME_GET_RANK to true.
                    mApplication.getPref().edit().putBoolean("PREF_FIRST_TIME_GET_RANK", true).apply();

                    final SCLoyaltyModel data = rest.getData();
                    Log.i(TAG, "getrank:" + data.getName());
                    SCLoyaltyModel.Balance balanceEP = null;
                    for (int j = 0; j < data.getBalances().size(); j++) {
                        SCLoyaltyModel.Balance balance = data.getBalances().get(j);
                        if ("TELCO_EXCHANGEABLE_POINTS".equals(balance.getLoyaltyBalanceCode()))
                            balanceEP = balance;
                    }

                    String desc = data.getName() + "\n";
                    if (balanceEP != null) {
                        desc += balanceEP.getBalance() + " " + getContext().getString(R.string.sc_account_exchange_point);
                    } else {
                        desc += " " + getContext().getString(R.string.sc_account_exchange_point);
                    }
                    txtDesc.setText(desc);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Shows a banner at once, either the cached url_rank_header URL or a bundled drawable, then
     * replaces it with the server's background and rank name when the request succeeds.
     */
    private void getNewRank() {
        String url = mApplication.getPref().getString("url_rank_header", null);
        if (url != null) {
            // Glide.with(this) ties the load to this fragment's lifecycle, while the fallback and
            // server loads use the application context.
            Glide.with(this)
                    .load(url)
                    .centerCrop()
                    .into(imgRank);
        } else {
            Glide.with(mApplication)
                    .load(R.drawable.bg_sc_ranking_welcome)
                    .centerCrop()
                    .into(imgRank);
        }
        new WSSCRestful(mApplication).getNewRank(new Response.Listener<RestSCNewRank>() {
            @Override
            public void onResponse(RestSCNewRank response) {
                // imgRank is checked because the answer can arrive after onDestroyView has unbound
                // the views.
                if (response != null && response.getData() != null && mApplication != null && imgRank != null) {
                    Glide.with(mApplication)
                            .asBitmap()
                            .error(R.drawable.bg_tab_home_header_v2)
                            .placeholder(R.drawable.bg_tab_home_header_v2)
                            .load(response.getData().getBackgroundUrl())
                            .into(imgRank);
                    // Overwrites txtDesc with the formatted current rank name, which also replaces
                    // any text written by getLoyalTy.
                    txtDesc.setText(mActivity.getString(R.string.sc_rank_member, response.getData().getCurrentRankName()));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Copies the result into an ArrayList of Object because the adapter's bindData takes a generic
     * object list; a null result leaves the previous rows in place.
     */
    private void getFTTHAccount() {
        new WSSCRestful(mApplication).getFTTHAccount(new ListenerRest<FTTHResponse>() {
            @Override
            public void onResponse(FTTHResponse response) {
                super.onResponse(response);
                if (response != null && response.getResult() != null) {
                    if (response != null && response.getResult() != null) {
                        ArrayList<Object> listObject;
                        listObject = new ArrayList<>();
                        listObject.addAll(response.getResult());
                        mFTTHAdapter.bindData(listObject);
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Shared wallet list read by the edit-mode toggles and the success dialogs; each successful
     * fetch replaces it with the response's list, so changes made to the old objects do not carry
     * over.
     */
    private List<Wallet> listWallets = new ArrayList<>();

    private void getListWallet() {
        new WSSCRestful(mApplication).getListWallet(new ListenerRest<WalletResponse>() {
            @Override
            public void onResponse(WalletResponse response) {
                super.onResponse(response);
                if (response != null && response.getPhoneNumberList() != null) {
                    // Clears the previous list object before the field is pointed at the new
                    // response list.
                    if (listWallets != null) {
                        listWallets.clear();
                    }
                    listWallets = response.getPhoneNumberList();
                    ArrayList<Object> listObject;
                    listObject = new ArrayList<>();
                    listObject.addAll(listWallets);
                    mWalletAdapter.bindData(listObject);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Owned phone numbers; getListPhoneNumberV2 clears and refills this same list object in place,
     * while getListPhoneNumber replaces it with the response list.
     */
    private List<PhoneNumber> listPhoneNumbers = new ArrayList<>();

    /**
     * Fills the phone list straight from the phone-number endpoint and shows it; on a network
     * error the whole list view is hidden.
     */
    private void getListPhoneNumber() {
        new WSSCRestful(mApplication).getListPhoneNumber(new ListenerRest<PhoneNumberResponse>() {
            @Override
            public void onResponse(PhoneNumberResponse response) {
                super.onResponse(response);
                if (response != null && response.getPhoneNumberList() != null) {
                    listPhoneNumbers = response.getPhoneNumberList();
                    ArrayList<Object> listObject;
                    listObject = new ArrayList<>();
                    listObject.addAll(listPhoneNumbers);
                    mPhoneNumberAdapter.bindData(listObject);
                    mViewPhone.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mViewPhone.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the phone list from the balance endpoint: one row per returned model, with the main
     * balance amount. A row is marked default when its number equals SCUtils.getPhoneNumber()
     * after both have "+95" rewritten to "0", so "+95912" and "0912" match.
     */
    private void getListPhoneNumberV2() {
        new WSSCRestful(getActivity()).getBalance(new Response.Listener<RestSCLoyaltyBalanceModel>() {
            @Override
            public void onResponse(RestSCLoyaltyBalanceModel response) {
                // Returns early when the view is gone, since the answer can arrive after
                // onDestroyView.
                if (getView() == null)
                    return;
                if (response != null) {
                    // An empty or null data list leaves the previous rows and adapter contents
                    // untouched.
                    if (!CollectionUtils.isEmpty(response.getData())) {
                        List<SCLoyaltyBalanceModel> data = new ArrayList(response.getData());
                        if (data.size() > 0) {
                            if (listPhoneNumbers != null) {
                                listPhoneNumbers.clear();
                            }
                            for (SCLoyaltyBalanceModel model : data) {
                                PhoneNumber phoneNumber = new PhoneNumber();
                                phoneNumber.setMsisdn(model.getMsisdn());
                                phoneNumber.setBalance(model.getMainBalance().getMain().getAmount());
                                phoneNumber.setDefaultPhone(model.getMsisdn().replace("+95", "0").equals(SCUtils.getPhoneNumber().replace("+95", "0")));
                                listPhoneNumbers.add(phoneNumber);
                            }
                            ArrayList<Object> listObject;
                            listObject = new ArrayList<>();
                            listObject.addAll(listPhoneNumbers);
                            mPhoneNumberAdapter.bindData(listObject);
                        }
                        android.util.Log.d(TAG, "getBalance: ");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                android.util.Log.e(TAG, "onErrorResponse: ");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused, for example when another activity
        // opens.
        InputMethodUtils.hideSoftKeyboard(mActivity);
    }

    @BindView(R.id.txtInfoName)
    AppCompatTextView txtInfoName;
    @BindView(R.id.txtDesc)
    AppCompatTextView txtDesc;
    @BindView(R.id.imgEdit)
    AppCompatImageView imgEdit;
    @BindView(R.id.txtEdit)
    AppCompatTextView txtEdit;
    @BindView(R.id.imgRank)
    com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView imgRank;

    private boolean isCurrentNumberConnectMytelPay = false;
    private boolean isAutoConnect;

    private boolean gotoHome;

    /**
     * For the default number the mode is 0 when HAS_MYTEL_PAY_ACCOUNT is set and 1 otherwise; any
     * other number uses mode 2 with that number. The request code tells the two cases apart, but
     * onActivityResult treats both the same way.
     */
    private void connectAccount(String phoneNumber, boolean isDefault) {
        if (isDefault) {
            if (ApplicationController.self().getPref().getBoolean("HAS_MYTEL_PAY_ACCOUNT", false)) {
                startActivityForResult(ConnectMytelPayActivity.getCallingIntent(getContext(), 0, null), REQUEST_LINK_MYTEL_PAY);
            } else {
                startActivityForResult(ConnectMytelPayActivity.getCallingIntent(getContext(), 1, null), REQUEST_LINK_MYTEL_PAY);
            }
        } else {
            startActivityForResult(ConnectMytelPayActivity.getCallingIntent(getContext(), 2, phoneNumber), REQUEST_LINK_MYTEL_PAY_OTHER_NUMBER);
        }
    }

    /**
     * Resets the helper's state, then re-checks the connection and account existence with null
     * callbacks; the type argument is not read.
     */
    public void onWebViewMytelPaySuccess(int type) {
        MytelPayHelper.getInstance(mApp).resetState();
        MytelPayHelper.getInstance(mApp).checkConnectedMytelPay(null, null);
        MytelPayHelper.getInstance(mApp).checkHaveAccount(null, null);
    }

    /**
     * Request codes matched in onActivityResult; both lead to the home screen.
     */
    private static final int REQUEST_LINK_MYTEL_PAY = 1235;
    private static final int REQUEST_LINK_MYTEL_PAY_OTHER_NUMBER = 1236;

    /**
     * Stops the spinner straight away rather than when the reloads finish, then repeats
     * onCreateView's loads except adapter setup and drawAvatar.
     */
    @Override
    public void onRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        getNewRank();
        getListWallet();
        getListPhoneNumberV2();
        getFTTHAccount();
        String fullName = mApp.getPref().getString("SC_FULL_NAME", "");
        String userName = mApp.getPref().getString("SC_USER_NAME", "");
        txtInfoName.setText(TextUtils.isEmpty(fullName) ? userName : fullName);
        drawViewDetail();
        drawBirthdayAndGender();
    }

    @OnClick({R.id.imgEdit, R.id.txtEdit})
    public void onEditNameClick() {
        // Debounces within 1000 ms: after a click accepted at 5000 ms, a click at 5600 is ignored
        // and one at 6100 passes.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // The dialog is seeded from the currently displayed name, gender and birthday texts, not
        // from the current* fields.
        DialogUpdateProfileInfo updateProfileInfo = DialogUpdateProfileInfo.newInstance(txtName.getText().toString(),
                txtGender.getText().toString(),
                txtBirthday.getText().toString());
        updateProfileInfo.show(getChildFragmentManager(), updateProfileInfo.getClass().getSimpleName());
    }

    /**
     * Saves only the name: a name that is empty after trimming shows a toast and stops. Otherwise
     * the loading dialog opens, and the request carries currentContactId, the trimmed name and
     * blank values for the other four fields, with the three listener fields receiving the
     * outcomes.
     */
    @OnClick(R.id.btnSave)
    public void onSaveClick() {
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            mActivity.showToast(R.string.label_name_empty_msg);
            return;
        }
        try {
            mActivity.showDialogLoadingNew();
            // currentContactId comes from the first Email contact found by drawViewDetail and
            // stays null if none was found.
            SelfCareAccountApi.getInstant(mApp).updateInfoAccount(currentContactId,
                    edtName.getText().toString().trim(),
                    "",
                    "",
                    "",
                    "",
                    callBackName,
                    callBackEmail,
                    callBackIdenti);
        } catch (Exception ex) {
            Log.e(TAG, ex);
        }
    }

    @OnClick(R.id.viewFtth)
    public void onFtthClick() {
        // Anonymous logins get an invitation dialog instead of the fiber home function.
        if (ApplicationController.self().getReengAccountBusiness().isAnonymousLogin()) {
            DialogInviteLinkAccountFTTH2 dialogInviteLinkAccountFTTH = new DialogInviteLinkAccountFTTH2(mActivity, null);
            dialogInviteLinkAccountFTTH.show();
        } else {
            FTTHManager.getInstance().clickFtthHomeFunc(mActivity);
        }
    }

    @OnClick(R.id.txtAddPhone)
    public void onAddPhoneClick() {
        handleAddNumber();
    }

    /**
     * Enters wallet edit mode: Done appears, the edit controls hide and the panel background
     * changes. Every wallet gets update true, but unlink only when it has an amount or a name, so
     * a wallet with a null amount and an empty name still opens the connect activity when tapped.
     */
    @OnClick({R.id.imgEditWallet, R.id.txtEditWallet})
    public void onClick() {
        btnDone.setVisibility(View.VISIBLE);
        imgEditWallet.setVisibility(View.GONE);
        txtEditWallet.setVisibility(View.GONE);
        viewWallet.setBackgroundResource(R.drawable.bg_account_info_wallet);
        for (Wallet wallet : listWallets) {
            wallet.setUpdate(true);
            if (wallet.getAmount() == null && TextUtils.isEmpty(wallet.getWalletName())) {
                continue;
            }
            wallet.setUnlink(true);
        }
        mWalletAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves edit mode by restoring the controls and background and clearing the update and unlink
     * flags on every wallet, so taps open the connect activity again.
     */
    @OnClick(R.id.btnDone)
    public void onDoneClick() {
        btnDone.setVisibility(View.GONE);
        imgEditWallet.setVisibility(View.VISIBLE);
        txtEditWallet.setVisibility(View.VISIBLE);
        viewWallet.setBackgroundResource(R.drawable.bg_info);
        for (Wallet wallet : listWallets) {
            wallet.setUpdate(false);
            wallet.setUnlink(false);
        }
        mWalletAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.imgEditImage)
    public void onChangeAvatarClick() {
        showPopupChangeAvatar();
    }

    /**
     * Last profile values taken from the account-info response or the local account; birthday is
     * epoch milliseconds, with 0 when unknown.
     */
    private long currentBirthday;
    private String currentIdenti;
    private String currentContactId;
    private String currentName;
    private String currentEmail;
    private String currentGender;


    /**
     * Handles the name update. Only errorCode 0 in the JSON body counts as success; a missing code
     * reads as -1. On success the name is committed to SC_FULL_NAME, event 3 is posted, the local
     * account is updated and pushed, and the view is switched back to display mode on the UI
     * thread.
     */
    private SCAccountCallback.SCAccountApiListener callBackName = new SCAccountCallback.SCAccountApiListener() {
        @Override
        public void onSuccess(String msg) {
            mActivity.hideDialogLoadingNew();
            Log.i(TAG, "onSuccess updateName: " + msg);
            try {
                JSONObject jsonObject = new JSONObject(msg);
                int errorCode = jsonObject.optInt("errorCode", -1);
                if (errorCode == 0) {
                    // commit() writes synchronously, so the new name is stored before event 3
                    // makes subscribers read SC_FULL_NAME.
                    mApp.getPref().edit().putString("SC_FULL_NAME", edtName.getText().toString().trim()).commit();
                    // Sent sticky: it reaches current subscribers and screens that register
                    // later.
                    EventBus.getDefault().postSticky(new SCAccountActivity.SCAccountEvent(3));
                    // Counts finished updates toward totalCallback; reaching it calls
                    // doLastRequest.
                    countCallback++;
                    if (countCallback == totalCallback) {
                        doLastRequest();
                    }
                    // A null current account throws here; the catch below then hides the loading
                    // dialog and shows the name-failure toast.
                    ReengAccount account = mApp.getReengAccountBusiness().getCurrentAccount();
                    account.setName(edtName.getText().toString().trim());
                    ProfileRequestHelper.getInstance(mApp).setUserInfo(account, null);
                    // Wrapped in runOnUiThread because the listener's thread is not fixed, and the
                    // view changes must run on the main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String updateName = edtName.getText().toString().trim();
                            constraintLayout.setVisibility(View.GONE);

                            txtName.setVisibility(View.VISIBLE);
                            txtName.setText(updateName);
                            txtInfoName.setText(updateName);
                            imgEdit.setVisibility(View.VISIBLE);
                            txtEdit.setVisibility(View.VISIBLE);
                            hideKeyboard();
                        }
                    });
                } else {
                    onErrorUpdateName();
                }
            } catch (Exception ex) {
                Log.e(TAG, ex);
                mActivity.hideDialogLoadingNew();
                onErrorUpdateName();
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            Log.i(TAG, "onError updateName code: " + errorCode + " - " + "message: " + msg);
            onErrorUpdateName();
        }
    };

    /**
     * The email listener's success only closes the loading dialog, since onSaveClick sends a blank
     * email.
     */
    private SCAccountCallback.SCAccountApiListener callBackEmail = new SCAccountCallback.SCAccountApiListener() {
        @Override
        public void onSuccess(String msg) {
            mActivity.hideDialogLoadingNew();
        }

        @Override
        public void onError(int errorCode, String msg) {
            Log.i(TAG, "onError updateEmail code: " + errorCode + " - " + "message: " + msg);
            onErrorUpdateEmail();
        }
    };

    /**
     * Same errorCode 0 rule as the name listener; success only advances countCallback, and any
     * other code, parse failure or error shows the NRC failure toast.
     */
    private SCAccountCallback.SCAccountApiListener callBackIdenti = new SCAccountCallback.SCAccountApiListener() {
        @Override
        public void onSuccess(String msg) {
            mActivity.hideDialogLoadingNew();
            Log.i(TAG, "onSuccess updateIdentity: " + msg);
            try {
                JSONObject jsonObject = new JSONObject(msg);
                int errorCode = jsonObject.optInt("errorCode", -1);
                if (errorCode == 0) {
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

        @Override
        public void onError(int errorCode, String msg) {
            mActivity.hideDialogLoadingNew();
            Log.i(TAG, "onError updateIdentity code: " + errorCode + " - " + "message: " + msg);
            onErrorUpdateNRC();
        }
    };

    /**
     * countCallback is incremented by the name and identity listeners and compared with
     * totalCallback.
     */
    private int countCallback = 0;
    private int totalCallback = 0;

    /**
     * Requests the account info and parses it on the UI thread. The code after the request sets
     * the phone header straight away, without waiting for the answer.
     */
    public void drawViewDetail() {
        SelfCareAccountApi.getInstant(mApp).getInfoAccount(new SCAccountCallback.SCAccountApiListener() {
            @Override
            public void onSuccess(final String msg) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            int errorCode = jsonObject.optInt("errorCode", -1);
                            if (errorCode == 0) {
                                // A missing "result" object is reported under GET_ACCOUNT_INFOR
                                // and falls back to cached values.
                                JSONObject jsonObjectData = jsonObject.optJSONObject("result");
                                if (jsonObjectData != null) {
                                    String name = getStringJSON(jsonObjectData, "fullName");
                                    String email = "";
                                    String idenfity = "";
                                    String urlAvatar = "";

                                    // the first external reference holds the avatar url
                                    JSONArray jsonRefs = jsonObjectData.optJSONArray("externalRefs");
                                    if (jsonRefs != null && jsonRefs.length() > 0) {
                                        JSONObject jsonRef = jsonRefs.getJSONObject(0);
                                        if (jsonRef != null) {
                                            urlAvatar = getStringJSON(jsonRef, "href");
                                        }
                                    }
                                    String birthDay = getStringJSON(jsonObjectData, "birthDate");
                                    // An unparsable birth date gives a null Date, which leaves
                                    // birthdayLong at 0, and onDrawViewDetail then skips the
                                    // birthday cache update.
                                    Date dateBirthday = TimeHelper.getDateFromBirthDayMytel(birthDay);
                                    long birthdayLong = 0L;
                                    if (dateBirthday != null) {
                                        birthdayLong = dateBirthday.getTime();
                                    }
                                    String gender = getStringJSON(jsonObjectData, "gender");

                                    // Only the first identification entry is read, and its id
                                    // becomes the identity string.
                                    JSONArray jsonIdentifis = jsonObjectData.optJSONArray("individualIndentifications");
                                    if (jsonIdentifis != null && jsonIdentifis.length() > 0) {
                                        JSONObject jsonIdentifi = jsonIdentifis.getJSONObject(0);
                                        if (jsonIdentifi != null) {
                                            idenfity = getStringJSON(jsonIdentifi, "indentificationId");
                                        }
                                    }

                                    // Scans the contacts for the first one whose type equals
                                    // "Email" ignoring case and that has a medium object; its
                                    // address and id are kept and the scan stops.
                                    JSONArray jsonContacts = jsonObjectData.optJSONArray("contactMediums");
                                    if (jsonContacts != null && jsonContacts.length() > 0) {
                                        for (int i = 0; i < jsonContacts.length(); i++) {
                                            JSONObject jsonContact = jsonContacts.getJSONObject(i);
                                            if ("Email".equalsIgnoreCase(jsonContact.optString("type"))) {
                                                JSONObject jsonEmail = jsonContact.optJSONObject("medium");
                                                if (jsonEmail != null) {
                                                    email = getStringJSON(jsonEmail, "emailAddress");
                                                    currentContactId = jsonContact.optString("id");
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // Hands the parsed values to onDrawViewDetail, which updates
                                    // the caches, the account and the views.
                                    onDrawViewDetail(name, email, idenfity, urlAvatar, birthdayLong, gender);

                                    SCAccount mInfoAccount = new SCAccount();
                                    mInfoAccount.setEmail(email);
                                    mInfoAccount.setFullName(name);
                                } else {
                                    ReportHelper.reportError(mApp, "GET_ACCOUNT_INFOR", msg);
                                    drawViewLoadDataError();
                                }
                            } else {
                                // 401 and 403 are ignored
                                if (errorCode != 401 && errorCode != 403) {
                                    ReportHelper.reportError(mApp, "GET_ACCOUNT_INFOR", msg);
                                    drawViewLoadDataError();
                                }
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, ex);
                            drawViewLoadDataError();
                        }
                    }
                });
            }

            @Override
            public void onError(int errorCode, final String msg) {
                // Falls back to cached values, reports the message under GET_ACCOUNT_INFOR on the
                // UI thread and hides the loading dialog.
                Log.e(TAG, "code: " + errorCode + " msg: " + msg);
                drawViewLoadDataError();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ReportHelper.reportError(mApp, "GET_ACCOUNT_INFOR", msg);
                    }
                });
                mActivity.hideLoadingDialog();
            }
        });

        // Takes PREF_MSISDN first and the JID number when it is empty, then rewrites a "+95"
        // prefix to "0"; for example "+95987" becomes "0987".
        defaultPhone = mPref.getString("PREF_MSISDN", "");
        if (TextUtils.isEmpty(defaultPhone)) {
            defaultPhone = mApplication.getReengAccountBusiness().getJidNumber();
        }
        if ((defaultPhone != null) && (defaultPhone.startsWith("+95"))) {
            defaultPhone = defaultPhone.replace("+95", "0");
        }
        txtCustomPhone.setText(defaultPhone);
    }

    /**
     * Returns "" when the key is missing or holds JSON null, otherwise the value as a string; for
     * {"fullName":null} it gives "" instead of "null".
     */
    private String getStringJSON(JSONObject jsonObject, String key) throws Exception {
        if (jsonObject.isNull(key)) {
            return "";
        }
        return jsonObject.optString(key);
    }

    /**
     * Stores the parsed values in the current* fields, then compares each with its cache. Changed
     * name, birthday or gender set updateAccount, so the account is pushed once at the end; a
     * changed email is only cached.
     */
    private void onDrawViewDetail(String name, String email, String identification, String urlAvatar, long birthday, String gender) {
        this.currentEmail = email;
        this.currentIdenti = identification;
        this.currentName = name;
        this.currentBirthday = birthday;
        this.currentGender = gender;
        ReengAccount account = ApplicationController.self().getReengAccountBusiness().getCurrentAccount();
        String cachedAvatarUrl = mApp.getPref().getString("SC_AVATAR", "");
        // A non-empty avatar URL that differs from SC_AVATAR is cached and downloaded, and event 2
        // is posted; otherwise the cached avatar is redrawn.
        if (!TextUtils.isEmpty(urlAvatar) && !urlAvatar.equals(cachedAvatarUrl)) {
            mApp.getPref().edit().putString("SC_AVATAR", urlAvatar).apply();
            mApp.getAvatarBusiness().downloadAndSaveAvatar(mApp, null, urlAvatar);
            EventBus.getDefault().postSticky(new SCAccountActivity.SCAccountEvent(2));
        } else {
            drawAvatar();
        }
        boolean updateAccount = false;


        String cachedFullName = mApp.getPref().getString("SC_FULL_NAME", "");
        if (!TextUtils.isEmpty(name) && !name.equals(cachedFullName)) {
            updateAccount = true;
            mApp.getPref().edit().putString("SC_FULL_NAME", name).apply();
            account.setName(name);
        }

        if (!TextUtils.isEmpty(email) && !email.equals(mApp.getPref().getString("SC_EMAIL", ""))) {
            mApp.getPref().edit().putString("SC_EMAIL", email).apply();
        }

        // A birthday of 0, meaning unparsed, never replaces the cache; a positive value that
        // differs is cached and copied into the account as milliseconds and as formatted text.
        long cachedBirthday = mApp.getPref().getLong("SC_BIRHDAY_TMP", 0L);
        if (birthday > 0 && birthday != cachedBirthday) {
            updateAccount = true;
            mApp.getPref().edit().putLong("SC_BIRHDAY_TMP", birthday).apply();
            String format = String.valueOf(TimeHelper.formatTimeBirthdayString(birthday));
            account.setBirthday(String.valueOf(birthday));
            account.setBirthdayString(format);
        }


        // The match is exact and case-sensitive: only "male" gives 1, so "Male", "female" or ""
        // all give 0.
        int genderCode = "male".equals(currentGender) ? 1 : 0;
        if (genderCode != account.getGender()) {
            account.setGender(genderCode);
            updateAccount = true;
        }

        // An empty server name falls back to the cached user name for both the display text and
        // the editor.
        if (!TextUtils.isEmpty(name)) {
            txtName.setText(name);
            edtName.setText(name);
        } else {
            String cachedUserName = mApp.getPref().getString("SC_USER_NAME", "");
            txtName.setText(cachedUserName);
            edtName.setText(cachedUserName);
        }
        txtBirthday.setText(TimeHelper.formatBirthDayMytel2(currentBirthday));
        if (!Utilities.isEmpty(this.currentGender)) {
            // Capitalizes the first letter for display, so "female" is shown as "Female".
            String displayGender = this.currentGender.substring(0, 1).toUpperCase() + this.currentGender.substring(1);
            txtGender.setText(displayGender);
        }
        // Pushes the account at most once, even when several fields changed.
        if (updateAccount) {
            ProfileRequestHelper.getInstance(mApp).setUserInfo(account, null);
        }
    }


    /**
     * Loads the image from a path or URL into a bitmap target. With isLocal true the file is also
     * handed to processUploadAvatarTask and uploaded through SelfCareAccountApi, whose successful
     * answer supplies the new SC_AVATAR URL; with isLocal false it only displays.
     */
    public void drawAvatar(final String filePath, final boolean isLocal) {
        if (!TextUtils.isEmpty(filePath)) {
            Glide.with(mApp).asBitmap().load((filePath)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    try {
                        // The try guards the case where the bitmap arrives after the views were
                        // unbound.
                        imgAvatar.setImageBitmap(resource);
                    } catch (Exception e) {
                        Log.e(TAG, e);
                    }
                }
            });
            if (isLocal) {
                mApp.getReengAccountBusiness().processUploadAvatarTask(filePath, false);
                SelfCareAccountApi.getInstant(mApp).uploadAvatar(new File(filePath), new SCAccountCallback.SCAccountApiListener() {
                    @Override
                    public void onSuccess(String msg) {
                        Log.i(TAG, "onSuccess updateAvatar : " + msg);
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            int errorCode = jsonObject.optInt("errorCode", -1);
                            if (errorCode == 0) {
                                JSONObject jsonObjectData = jsonObject.optJSONObject("result");
                                if (jsonObjectData != null) {
                                    // On success the returned URL becomes the cached SC_AVATAR.
                                    // Event 2 is posted sticky and plain.
                                    EventBus.getDefault().postSticky(new SCAccountActivity.SCAccountEvent(2));

                                    // optString returns "" when "url" is missing, so SC_AVATAR can
                                    // be set to empty, which drawAvatar() then treats as no cached
                                    // URL.
                                    String urlImg = jsonObjectData.optString("url");
                                    mApp.getPref().edit().putString("SC_AVATAR", urlImg).apply();
                                    EventBus.getDefault().post(new SCAccountActivity.SCAccountEvent(2));
                                } else {
                                    // A success code without a result object is reported and shown
                                    // as the generic error toast.
                                    ReportHelper.reportError(mApp, "UPDATE_AVATAR_MYTEL", msg);
                                    mActivity.showToast(R.string.e601_error_but_undefined);
                                }
                            } else {
                                ReportHelper.reportError(mApp, "UPDATE_AVATAR_MYTEL", msg);
                                mActivity.showToast(R.string.e601_error_but_undefined);
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, ex);
                            mActivity.showToast(R.string.e601_error_but_undefined);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        ReportHelper.reportError(mApp, "UPDATE_AVATAR_MYTEL", msg);
                        Log.i(TAG, "onError updateAvatar code: " + errorCode + " - " + "message: " + msg);
                        mActivity.showToast(R.string.e601_error_but_undefined);
                    }
                });
            }
        }
    }

    /**
     * Draws gender and birthday from the local account: gender 1 is shown as "Male" and anything
     * else as "Female". A missing account finishes the host activity and returns.
     */
    private void drawBirthdayAndGender() {
        ReengAccount account = mApp.getReengAccountBusiness().getCurrentAccount();
        if (account == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        if (account != null) {
            currentGender = (account.getGender() == 1) ? "male" : "female";
            txtGender.setText(currentGender.substring(0, 1).toUpperCase() + currentGender.substring(1));

            long birthdayLong = account.getBirthdayLong();
            currentBirthday = birthdayLong;
            txtBirthday.setText(TimeHelper.formatBirthDayMytel2(birthdayLong));
        }
    }

    /**
     * Redraws from cache after a failed info load: the avatar only when SC_AVATAR is set, and the
     * name from the full name or else the user name.
     */
    private void drawViewLoadDataError() {
        String avatarUrl = mApp.getPref().getString("SC_AVATAR", "");
        String fullName = mApp.getPref().getString("SC_FULL_NAME", "");
        String userName = mApp.getPref().getString("SC_USER_NAME", "");
        if (!TextUtils.isEmpty(avatarUrl)) {
            drawAvatar(avatarUrl, false);
        }
        if (txtName != null) {
            txtName.setText(TextUtils.isEmpty(fullName) ? userName : fullName);
        }
    }

    /**
     * Cancels the pending request tagged TAG_GET_INFO_ACCOUNT, disposes the disposables, unbinds
     * the views and unregisters from EventBus.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SelfCareAccountApi.getInstant(mApp).canncelPendingRequest("TAG_GET_INFO_ACCOUNT");
        compositeDisposable.dispose();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared and set to null after onDestroyView has already disposed it.
        compositeDisposable.clear();
        compositeDisposable = null;
    }

    /**
     * Started through the host activity with request code 1041, so the result reaches the
     * activity, not this fragment's onActivityResult.
     */
    private void handleAddNumber() {
        Intent addNumberIntent = new Intent(getActivity(), AfterLoginMyIDActivity.class);
        mActivity.startActivityForResult(addNumberIntent, 1041);
    }

    /**
     * Reopens the account activity with the change-password fragment selected through the FRAGMENT
     * extra.
     */
    private void doChangePass() {
        Intent intent = new Intent(getActivity(), SCAccountActivity.class);
        intent.putExtra(SCAccountActivity.FRAGMENT, SCAccountActivity.FRAGMENT_CHANGE_PASS);
        mActivity.startActivity(intent);
    }

    private void doLogout() {
        deactivateAccount();
    }


    /**
     * Menu item ids 113 and 112 select camera and gallery in the listener below. Android 14 and
     * above opens the gallery without a check; Android 13 checks READ_MEDIA_IMAGES and older
     * versions READ_EXTERNAL_STORAGE. The camera checks CAMERA, and a declined permission leads to
     * a guided request with code 15 or 4.
     */
    private void showPopupChangeAvatar() {
        ArrayList<ItemContextMenu> items = new ArrayList<>();
        ItemContextMenu menuCamera = new ItemContextMenu(mApp, mActivity.getString(R.string
                .camera), R.drawable
                .ic_bottom_camera,
                null, 113);
        ItemContextMenu menuGallery = new ItemContextMenu(mApp, mActivity.getString(R.string
                .select_from_gallery), R.drawable
                .ic_bottom_image, null, 112);
        items.add(menuCamera);
        items.add(menuGallery);
        new BottomSheetMenu(mActivity, true).setListItem(items).setListener(new BottomSheetListener() {
            @Override
            public void onItemClick(int itemId, Object menu) {
                String permission;

                switch (itemId) {
                    // gallery
                    case 112:

                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            mActivity.openGallery();
                        } else {

                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                permission = Manifest.permission.READ_MEDIA_IMAGES;
                            } else {
                                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                            }
                            if (PermissionHelper.declinedPermission(mActivity, permission)) {
                                PermissionHelper.requestPermissionWithGuide(mActivity, permission, 15);
                            } else {
                                mActivity.openGallery();
                            }
                        }
                        break;
                    // camera
                    case 113:
                        permission = Manifest.permission.CAMERA;
                        if (PermissionHelper.declinedPermission(mActivity, permission)) {
                            PermissionHelper.requestPermissionWithGuide(mActivity,
                                    permission,
                                    4);
                        } else {
                            mActivity.takePhoto();
                        }
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * Both wallet-link request codes send the user home whatever the result code or data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LINK_MYTEL_PAY || requestCode == REQUEST_LINK_MYTEL_PAY_OTHER_NUMBER) {
            mActivity.goToHome();
        }
    }

    /**
     * Pushes the account with a callback that only logs errors and does nothing on success.
     */
    private void setUserInfo(ReengAccount account) {
        ProfileRequestHelper.onResponseUserInfoListener callback = new ProfileRequestHelper.onResponseUserInfoListener() {
            @Override
            public void onError(int errorCode) {
                Log.d(TAG, "onError: " + errorCode);
            }

            @Override
            public void onResponse(ReengAccount account) {
            }
        };
        ProfileRequestHelper.getInstance(mApp).setUserInfo(account, callback);
    }

    private void hideKeyboard() {
        // Uses the name editor's window token to close the keyboard it opened.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm)
            imm.hideSoftInputFromWindow(edtName.getWindowToken(), 0);
    }

    /**
     * The three error handlers each hide the loading dialog and show the toast for their field.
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

    /**
     * Without internet it shows a toast. Anonymous logins are logged out through
     * SelfCareAccountApi, and other logins are deactivated only while the XMPP session is
     * authenticated; otherwise a connection-error toast is shown.
     */
    private void deactivateAccount() {
        if (NetworkHelper.isConnectInternet(mApp)) {
            if (mApp.getReengAccountBusiness().isAnonymousLogin()) {
                SelfCareAccountApi.getInstant(mApp).logoutMytel();
            } else {
                if (mApp.getXmppManager().isAuthenticated()) {
                    mActivity.deactiveAccount();
                } else {
                    mActivity.showToast(getString(R.string.e604_error_connect_server), Toast.LENGTH_SHORT);
                }
            }
        } else {
            mActivity.showToast(getString(R.string.error_internet_disconnect), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Sticky and delivered on the main thread, so an event 3 posted earlier arrives during
     * registration. Only event 3 is handled: the name texts are redrawn from preferences and both
     * detail loads run again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCAccountActivity.SCAccountEvent event) {
        if (event != null && event.getEvent() == 3) {
            String fullName = mApp.getPref().getString("SC_FULL_NAME", "");
            String userName = mApp.getPref().getString("SC_USER_NAME", "");
            txtInfoName.setText(TextUtils.isEmpty(fullName) ? userName : fullName);
            txtName.setText(TextUtils.isEmpty(fullName) ? userName : fullName);
            drawViewDetail();
            drawBirthdayAndGender();
        }
    }

    /**
     * Has no body, so reaching totalCallback has no further effect.
     */
    private void doLastRequest() {
    }

    private void doUpdateInfo() {
    }
}
