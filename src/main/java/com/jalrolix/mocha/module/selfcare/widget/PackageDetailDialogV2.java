/*
 * Shows one package's details in a dialog and lets the user buy it, gift it, or pay for it through
 * an e-wallet web flow. A constructor stores either a ready SCPackage (optionally with a group
 * code) or only a package id. onCreate binds the views, fills them through bindData or fetches the
 * detail first, and starts two separate loads: the phone numbers for the number picker and the
 * e-wallet list. bindData, the e-wallet load and the picker listener all write scNumberSelected,
 * whose number and connection flag decide what Buy does when the rdMytelPay option is checked;
 * otherwise buyPackage registers the package through the API. The dialog listens for MytelPayEvent
 * on EventBus only between onStart and onStop, and on each event it reloads the e-wallet list.
 */
package com.jalrolix.mocha.module.selfcare.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.kyleduo.switchbutton.SwitchButton;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.AccountBalanceManager;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.auth.AuthUtil;
import com.jalrolix.mocha.module.keeng.network.restful.ListenerRest;
import com.jalrolix.mocha.module.mytelpay.ConnectMytelPayActivity;
import com.jalrolix.mocha.module.mytelpay.DataWebResult;
import com.jalrolix.mocha.module.mytelpay.MytelPayHelper;
import com.jalrolix.mocha.module.mytelpay.WebViewDialog;
import com.jalrolix.mocha.module.mytelpay.eventbus.MytelPayEvent;
import com.jalrolix.mocha.module.mytelpay.network.WSMPRestful;
import com.jalrolix.mocha.module.mytelpay.network.response.RestListWallet;
import com.jalrolix.mocha.module.mytelpay.network.response.Wallet;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;
import com.jalrolix.mocha.module.selfcare.adapter.SCWalletAdapter;
import com.jalrolix.mocha.module.selfcare.model.SCEventDailyQuest;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCNumberVerify;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.model.SCVasDesciption;
import com.jalrolix.mocha.module.selfcare.model.SCVasPackageRef;
import com.jalrolix.mocha.module.selfcare.model.VasPayment;
import com.jalrolix.mocha.module.selfcare.network.SCAccountCallback;
import com.jalrolix.mocha.module.selfcare.network.SelfCareAccountApi;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.request.RegisterPackageRequest;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCPackageDetail;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageDetailDialogV2 extends Dialog {

    @BindView(R.id.btnGift)
    View btnGift;
    @BindView(R.id.horizontalScroll)
    HorizontalScrollView horizontalScroll;
    @BindView(R.id.icRenewExplain)
    View icRenewExplain;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rvWallet)
    RecyclerView rvWallet;
    @BindView(R.id.switchAutoRenew)
    SwitchButton switchAutoRenew;
    @BindView(R.id.tvBalance)
    AppCompatTextView tvBalance;
    @BindView(R.id.tvBenefit)
    AppCompatTextView tvBenefit;
    @BindView(R.id.tvCode)
    AppCompatTextView tvCode;
    @BindView(R.id.tvManageAccount)
    AppCompatTextView tvManageAccount;
    /**
     * Collapsible description view: the HTML description is shown cut to four lines with see-more
     * and see-less labels, configured in onCreate or in the detail response.
     */
    @BindView(R.id.tvPackageDetail)
    ShowMoreTextView tvPackageDetail;
    @BindView(R.id.tvAutoRenew)
    AppCompatTextView tvRenewTitle;
    @BindView(R.id.tvTitleDialog)
    AppCompatTextView tvTitleDialog;
    @BindView(R.id.tvValidity)
    AppCompatTextView tvValidity;
    @BindView(R.id.txt_buy)
    AppCompatTextView txtBuy;
    @BindView(R.id.txt_gift)
    AppCompatTextView txtGift;
    @BindView(R.id.viewExplain)
    View viewExplain;
    @BindView(R.id.imgTriangle)
    View imgTriangle;
    @BindView(R.id.viewLoading)
    View viewLoading;
    /**
     * Payment method section; onCreate shows it only for a logged-in user, and bindData hides it
     * for group codes "1001" and "2002".
     */
    @BindView(R.id.view_payment_method)
    ConstraintLayout viewPaymentMethod;
    @BindView(R.id.viewWallet)
    View viewWallet;
    /**
     * These two radio buttons are not in a group; onViewClick and disableMytelPayPayment check one
     * and uncheck the other by hand to keep them exclusive.
     */
    @BindView(R.id.rdMytelPay)
    AppCompatRadioButton rdMytelPay;
    @BindView(R.id.rdOriginPay)
    AppCompatRadioButton rdOriginPay;
    @BindView(R.id.tvCashback)
    AppCompatTextView tvCashback;
    @BindView(R.id.tvPoint)
    AppCompatTextView tvPoint;
    @BindView(R.id.tvTitleOriginPay)
    AppCompatTextView tvTitleOriginPay;
    @BindView(R.id.tvTitleMytelPay)
    AppCompatTextView tvTitleMytelPay;
    @BindView(R.id.imgMytelPay)
    AppCompatImageView imgMyTelPay;
    @BindView(R.id.viewMytelPay)
    View viewMytelPay;
    @BindView(R.id.imgSelect)
    AppCompatImageView imgSelect;
    private int cashbackMytelPay;
    /**
     * Becomes true once bindData finds a payment entry with partner code "MYTELPAY". It is never
     * set back to false, and it decides whether viewMytelPay is shown for non-special packages.
     */
    private boolean canUsingEmoney;
    /**
     * Null when the dialog is built from an id; loadPackageDetail then replaces it with the
     * fetched package.
     */
    private SCPackage scPackage;
    /**
     * Defaults to an empty string, so bindData's group switch matches no case unless the second
     * constructor supplies a code.
     */
    private String groupCode = "";
    /**
     * Filled by getListWallet with the user's own numbers first and other numbers after them; it
     * feeds the number picker.
     */
    private List<SCNumberVerify> listWallets = new ArrayList<>();
    /**
     * Number used for e-wallet payment and its connection flag. bindData sets the number from the
     * current account, a picker click replaces it, and wallet matching sets the flag that
     * handlePayMytel reads.
     */
    private SCNumberVerify scNumberSelected = new SCNumberVerify();
    private int type, typeAction;
    /**
     * Written by the MytelPayHelper callback in bindData and set to true by onMessageEvent.
     */
    private boolean isConnectedMytelpay;
    /**
     * Latest wallets from getListMytelPayWallet; the picker listener looks here for the wallet
     * whose number matches the picked one.
     */
    private List<Wallet> listData = new ArrayList<>();

    /**
     * Used only when scPackage is null; onCreate then fetches the detail by this id.
     */
    private String idPackage;

    /**
     * The owner activity is set only when the context is a BaseSlidingFragmentActivity. The login
     * prompts, result dialogs, runOnUiThread calls and web view launches all reach the activity
     * through getOwnerActivity and cast it to that type.
     */
    public PackageDetailDialogV2(@NonNull Context context, SCPackage scPackage, int type, int typeAction) {
        super(context, R.style.DialogPackageStyle);
        this.scPackage = scPackage;
        this.type = type;
        this.typeAction = typeAction;
        if (context instanceof BaseSlidingFragmentActivity) {
            setOwnerActivity((Activity) context);
        }
    }

    /**
     * Same as the first constructor but carries a group code for bindData's switch instead of type
     * and typeAction, which stay 0.
     */
    public PackageDetailDialogV2(@NonNull Context context, SCPackage scPackage, String groupCode) {
        super(context, R.style.DialogPackageStyle);
        this.scPackage = scPackage;
        this.groupCode = groupCode;
        if (context instanceof BaseSlidingFragmentActivity) {
            setOwnerActivity((Activity) context);
        }
    }

    /**
     * No package is known yet, so onCreate calls loadPackageDetail with this id and bindData runs
     * only when the response arrives.
     */
    public PackageDetailDialogV2(@NonNull Context context, String idPackage) {
        super(context, R.style.DialogPackageStyle);
        this.idPackage = idPackage;
        if (context instanceof BaseSlidingFragmentActivity) {
            setOwnerActivity((Activity) context);
        }
    }

    public PackageDetailDialogV2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PackageDetailDialogV2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Single handler for all clickable views. Buy with the rdMytelPay option goes to
     * handlePayMytel; any other Buy and any Gift need a logged-in user. The remaining ids toggle
     * the renewal explanation, switch the payment option, or open and close the number dropdown.
     */
    @OnClick({R.id.btnBuy, R.id.btnGift, R.id.icCloseDialog, R.id.icCloseExplain,
            R.id.icRenewExplain, R.id.imgSelect, R.id.viewMytelPay, R.id.viewOriginPay, R.id.viewRoot})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnBuy:
                // The e-wallet path does not check login here; handlePayMytel decides between
                // paying and connecting from scNumberSelected.
                if (rdMytelPay.isChecked()) {
                    handlePayMytel();
                } else {
                    // Dismisses before buyPackage, so the register request and its result dialog
                    // run after the sheet is gone. A user who is not logged in gets the activity's
                    // login dialog instead.
                    if (ApplicationController.self().getReengAccountBusiness().checkUserLoginV2()) {
                        dismiss();
                        buyPackage();
                    } else {
                        ((BaseSlidingFragmentActivity) getOwnerActivity()).showDialogLogin();
                    }
                }
                break;
            case R.id.btnGift:
                // Gift works only while standard payment is selected. With rdMytelPay checked, the
                // button is styled disabled at the viewMytelPay branch and a tap does nothing.
                if (rdOriginPay.isChecked()) {
                    if (ApplicationController.self().getReengAccountBusiness().checkUserLoginV2()) {
                        dismiss();
                        new GiftConfirmationDialogV2(getOwnerActivity(), scPackage).show();
                    } else {
                        ((BaseSlidingFragmentActivity) getOwnerActivity()).showDialogLogin();
                    }
                }
                break;
            case R.id.icCloseDialog:
                cancel();
                break;
            case R.id.icCloseExplain:
                // Closing the explanation reverses what icRenewExplain set up: the panel and
                // viewLoading are hidden and the progress bar is shown again.
                if (viewExplain.getVisibility() == View.VISIBLE) {
                    viewExplain.setVisibility(View.GONE);
                    imgTriangle.setVisibility(View.INVISIBLE);
                    viewLoading.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.icRenewExplain:
                viewExplain.setVisibility(View.VISIBLE);
                imgTriangle.setVisibility(View.INVISIBLE);
                viewLoading.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            // Choosing standard payment restores the enabled look of the gift button, because
            // gifting is allowed only on this path.
            case R.id.viewOriginPay:
                rdOriginPay.setChecked(true);
                rdMytelPay.setChecked(false);
                btnGift.setBackgroundResource(R.drawable.bg_btn_gift_enable);
                txtGift.setTextColor(ContextCompat.getColor(getContext(), com.ipccsupportsdk.R.color.white));
                break;
            // Choosing the e-wallet gives the gift button its disabled look, to match the Gift
            // branch, which ignores taps while rdMytelPay is checked.
            case R.id.viewMytelPay:
                rdMytelPay.setChecked(true);
                rdOriginPay.setChecked(false);
                btnGift.setBackgroundResource(R.drawable.bg_btn_gift_disable);
                txtGift.setTextColor(ContextCompat.getColor(getContext(), R.color.color_C8C9CD));
                break;
            case R.id.imgSelect:
                // Toggle: a GONE dropdown opens with the up arrow, and any other state closes it
                // with the down arrow.
                boolean isShow = viewWallet.getVisibility() == View.GONE;
                if (isShow) {
                    viewWallet.setVisibility(View.VISIBLE);
                    imgSelect.setImageResource(R.drawable.ic_sc_wallet_up);
                } else {
                    viewWallet.setVisibility(View.GONE);
                    imgSelect.setImageResource(R.drawable.ic_sc_wallet_dropdown);
                }
                break;
            // A tap anywhere on the root closes the number dropdown and resets its arrow.
            case R.id.viewRoot:
                viewWallet.setVisibility(View.GONE);
                imgSelect.setImageResource(R.drawable.ic_sc_wallet_dropdown);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView must come before ButterKnife.bind so the bound views exist; every later
        // step reads them.
        setContentView(R.layout.dialog_package_detail_v2);
        ButterKnife.bind(this);
        // The dialog takes 90% of the screen width; for example, a width of 1080 px gives (int)
        // 972.0 = 972 px, while the height wraps its content.
        int width = (int) (ApplicationController.self().getWidthPixels() * 0.9);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a package in hand the fields are filled at once. The detail is still fetched when
        // the description list is null or empty, its first description is empty, or the icon URL
        // is empty. For example, a package with a description but no icon URL is still fetched.
        if (scPackage != null) {
            bindData();

            if (scPackage.getVasDescriptions() == null || scPackage.getVasDescriptions().size() == 0
                    || TextUtils.isEmpty(scPackage.getVasDescriptions().get(0).getDescription())
                    || TextUtils.isEmpty(scPackage.getIconUrl())) {
                loadPackageDetail(scPackage.getCode());
            } else {
                // The description is complete, so it is rendered from the passed package with a
                // four-line collapse, and no request is made.
                setTextViewHTML(tvPackageDetail, scPackage.getVasDescriptions().get(0).getDescription());
                tvPackageDetail.setShowingLine(4);
                tvPackageDetail.setShowMoreTextColor(getContext().getResources().getColor(R.color.color_FF7F00));
                tvPackageDetail.setShowLessTextColor(getContext().getResources().getColor(R.color.color_FF7F00));
                tvPackageDetail.addShowMoreText(getContext().getString(R.string.label_sc_see_more));
                tvPackageDetail.addShowLessText(getContext().getString(R.string.see_less));
            }
        } else {
            loadPackageDetail(idPackage);
        }
        // Runs on every path. Matching compares wallet numbers against scNumberSelected, whose
        // number bindData sets from the current account.
        getListMytelPayWallet();
        // The payment method section is shown only to a logged-in user. On the package path this
        // runs after bindData, so it sets the final visibility of viewPaymentMethod.
        if (ApplicationController.self().getReengAccountBusiness().checkUserLoginV2()) {
            viewPaymentMethod.setVisibility(View.VISIBLE);
        } else {
            viewPaymentMethod.setVisibility(View.GONE);
        }
        getListWallet();
    }

    /**
     * Fetches the full package by code on Volley callbacks. A non-null data object replaces
     * scPackage entirely, renders its first description with a four-line collapse and an empty
     * show-less label, and then runs bindData again to refresh every field.
     */
    private void loadPackageDetail(String code) {
        WSSCRestful client = new WSSCRestful(getContext());
        client.getPackageDetail(code, new ListenerRest<RestSCPackageDetail>() {
            @Override
            public void onResponse(RestSCPackageDetail response) {
                super.onResponse(response);
                if (response != null) {
                    SCPackage scPackageTemp = response.getData();
                    if (scPackageTemp != null) {
                        // The fetched package fully replaces the passed one, so every value
                        // bindData reads afterwards comes from the server copy.
                        scPackage = scPackageTemp;
                        if (scPackage != null) {
                            if (scPackage.getVasDescriptions() != null && !scPackage.getVasDescriptions().isEmpty()) {
                                setTextViewHTML(tvPackageDetail, scPackage.getVasDescriptions().get(0).getDescription());
                                tvPackageDetail.setShowingLine(4);
                                tvPackageDetail.setShowMoreTextColor(getContext().getResources().getColor(R.color.color_FF7F00));
                                tvPackageDetail.addShowMoreText(getContext().getString(R.string.see_more));
                                tvPackageDetail.addShowLessText("");
                            }
                            // bindData may run a second time here. By then its auto-renew listener
                            // is already installed, so if the fetched renew flag differs,
                            // setChecked fires the notice dialog and toggles the e-wallet option.
                            bindData();
                        }
                    } else if (response.getStatus() == 0 && response.getData() != null) {
                        if (response.getData().getVasDescriptions() != null && response.getData().getVasDescriptions().size() > 0 && !TextUtils.isEmpty(response.getData().getVasDescriptions().get(0).getDescription())) {
                            setTextViewHTML(tvPackageDetail, response.getData().getVasDescriptions().get(0).getDescription());
                            tvPackageDetail.setShowingLine(4);
                            tvPackageDetail.setShowMoreTextColor(getContext().getResources().getColor(R.color.color_FF7F00));
                            tvPackageDetail.addShowMoreText(getContext().getString(R.string.see_more));
                            tvPackageDetail.addShowLessText("");
                            scPackage.setVasDescriptions(response.getData().getVasDescriptions());
                        }
                        scPackage.setName(response.getData().getName());
                        if (TextUtils.isEmpty(scPackage.getShortDes())) {
                            scPackage.setShortDes(response.getData().getShortDes());
                        }
                        if (TextUtils.isEmpty(scPackage.getIconUrl())) {
                            scPackage.setIconUrl(response.getData().getIconUrl());
                        }
                        for (SCVasPackageRef vasPackageRef : response.getData().getVasPackageRefs()) {

                        }

                    } else if (response.getStatus() == 401) {

                    } else {
                        response.getStatus();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null && error.networkResponse != null) {
                    int status = error.networkResponse.statusCode;
                }
            }
        });
    }

    /**
     * Loads the phone numbers tied to the logged-in account. The success callback may arrive off
     * the main thread, so all list and view work is posted to the owner activity's UI thread.
     */
    private void getListWallet() {
        SelfCareAccountApi.getInstant(ApplicationController.self()).getListPhoneNumberAfterLogin(new ApiCallbackV2<ArrayList<SCNumberVerify>>() {
            @Override
            public void onSuccess(String msg, ArrayList<SCNumberVerify> scNumberVerifies) throws JSONException {
                getOwnerActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is rebuilt only when more than one number comes back. Own
                        // numbers go first and the others follow, each group in server order; for
                        // example, [other A, own B, other C] becomes [B, A, C].
                        if (scNumberVerifies != null && scNumberVerifies.size() > 1) {
                            List<SCNumberVerify> ownNumbers = new ArrayList<>();
                            List<SCNumberVerify> otherNumbers = new ArrayList<>();
                            for (int i = 0; i < scNumberVerifies.size(); i++) {
                                if (scNumberVerifies.get(i).isMyAccount()) {
                                    ownNumbers.add(scNumberVerifies.get(i));
                                } else {
                                    otherNumbers.add(scNumberVerifies.get(i));
                                }
                            }
                            listWallets.clear();
                            listWallets.addAll(ownNumbers);
                            listWallets.addAll(otherNumbers);
                        }

                        // The picker and its dropdown arrow appear only when there are at least
                        // two numbers to choose from; otherwise the arrow is hidden and the number
                        // stays fixed.
                        if (listWallets.size() > 1) {
                            // SCWalletAdapter.bindData takes a List<Object>, so the numbers are
                            // copied into a new list of that type.
                            List<Object> data = new ArrayList<>();
                            data.addAll(listWallets);
                            SCWalletAdapter walletAdapter = new SCWalletAdapter(getOwnerActivity());
                            walletAdapter.bindData(data);
                            rvWallet.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            rvWallet.setAdapter(walletAdapter);
                            walletAdapter.setOnItemEpisodeListener(new SCWalletAdapter.OnItemEpisodeListener() {
                                @Override
                                public void onItemWalletClicked(SCNumberVerify scNumberVerify) {
                                    viewWallet.setVisibility(View.GONE);
                                    imgSelect.setImageResource(R.drawable.ic_sc_wallet_dropdown);
                                    // The picked number is put into the local form that the wallet
                                    // matching uses: a leading "+95" becomes "0", so "+959123"
                                    // becomes "09123".
                                    if (scNumberVerify.getMsisdn().startsWith("+95")) {
                                        scNumberSelected.setMsisdn(scNumberVerify.getMsisdn().replace("+95", "0"));
                                    } else {
                                        scNumberSelected.setMsisdn(scNumberVerify.getMsisdn());
                                    }
                                    tvTitleMytelPay.setText(scNumberSelected.getMsisdn());
                                    // Only wallets starting with "95" are compared. A match shows
                                    // that wallet's amount, sets the connected flag and stops the
                                    // loop. Each non-matching wallet before it clears the flag and
                                    // shows the use-e-money prompt. If no wallet starts with "95",
                                    // neither branch runs and the earlier flag and text stay.
                                    for (Wallet wallet : listData) {
                                        if (!wallet.getPhoneNumber().startsWith("95")) {
                                            continue;
                                        }
                                        // The leading "95" becomes "0", so "95912345" becomes
                                        // "0912345" and can be compared with the picked number.
                                        String phoneNumber = wallet.getPhoneNumber().replaceFirst("95", "0");
                                        if (scNumberSelected.getMsisdn().equals(phoneNumber)) {
                                            tvCashback.setText(Html.fromHtml(getContext().getString(R.string.balance_data, SCUtils.numberFormat(wallet.getAmount().doubleValue()) + " Ks")));
                                            scNumberSelected.setConnectMytelPay(true);
                                            break;
                                        } else {
                                            scNumberSelected.setConnectMytelPay(false);
                                            tvCashback.setText(getContext().getString(R.string.use_mytelpay_emoney));
                                        }
                                    }
                                }
                            });

                            imgSelect.setVisibility(View.VISIBLE);
                        } else {
                            imgSelect.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onError(String mess) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Parses the HTML and swaps every URLSpan for a ClickableSpan that opens the link in the
     * in-app web view. LinkMovementMethod is needed so taps on the text reach those spans.
     */
    public void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Greys out the e-wallet row, disables its radio and container, and forces standard payment to
     * be selected. It is called when auto-renew is switched on and when a non-special package has
     * no e-wallet payment.
     */
    private void disableMytelPayPayment() {
        int disableColor = ContextCompat.getColor(getContext(), R.color.colorDisableMytelPay);
        imgMyTelPay.setImageResource(R.drawable.ic_mytel_pay_disable);
        tvTitleMytelPay.setTextColor(disableColor);
        tvCashback.setTextColor(disableColor);
        rdMytelPay.setEnabled(false);
        viewMytelPay.setEnabled(false);
        rdOriginPay.setChecked(true);
        rdMytelPay.setChecked(false);
    }

    /**
     * Restores the e-wallet row's colors and enables it, but leaves standard payment checked; the
     * user has to pick the e-wallet again.
     */
    private void enableMytelPay() {
        int enableMytelColor = ContextCompat.getColor(getContext(), R.color.colorEnableMytelPay);
        imgMyTelPay.setImageResource(R.drawable.ic_mytel_pay_rounded_new);
        tvTitleMytelPay.setTextColor(enableMytelColor);
        tvCashback.setTextColor(enableMytelColor);
        rdMytelPay.setEnabled(true);
        viewMytelPay.setEnabled(true);
    }

    /**
     * The new span reuses the original start, end and flags, so it covers exactly the same linked
     * text with the same behaviour at its edges.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                UrlConfigHelper.getInstance(view.getContext());
                // The link opens through the owner activity, so it depends on that activity being
                // a BaseSlidingFragmentActivity.
                UrlConfigHelper.gotoWebViewOnMedia(ApplicationController.self(), (BaseSlidingFragmentActivity) getOwnerActivity(), span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // Removing the URLSpan leaves the new span as the only ClickableSpan over that text, so a
        // tap runs the in-app handler.
        strBuilder.removeSpan(span);
    }

    /**
     * Fills every field from scPackage and wires the auto-renew switch. It stops early and
     * dismisses when no current self-care account exists. It also starts two asynchronous lookups:
     * the e-wallet connection state and the account balances.
     */
    private void bindData() {
        tvTitleDialog.setText(getContext().getString(R.string.title_dialog_package_detail));
        // On the first call the switch is set before its listener is attached at the
        // setOnCheckedChangeListener call, so the initial state shows no notice and does not
        // change the e-wallet option.
        switchAutoRenew.setChecked(scPackage.isRenew());
        if (scPackage.isGiftable()) {
            btnGift.setVisibility(View.VISIBLE);
        } else {
            btnGift.setVisibility(View.GONE);
        }
        // Only the first payment entry with partner code "MYTELPAY" counts. Its cashback is stored
        // and e-money use is enabled; any later entries are ignored.
        for (VasPayment payment : scPackage.getVasPackPayments()) {
            if ("MYTELPAY".equals(payment.getPartnerCode())) {
                cashbackMytelPay = payment.getCashBack();
                canUsingEmoney = true;
                break;
            }
        }
        // With no current account, none of the fields below are filled and the dialog closes.
        if (SCUtils.getCurrentAccount() == null) {
            dismiss();
            return;
        }
        // The normalized account number becomes the title of both payment rows and the number that
        // wallet matching compares against.
        String selectedPhoneNumber = AuthUtil.validatePhone(SCUtils.getCurrentAccount().getIsdn());
        scNumberSelected.setMsisdn(selectedPhoneNumber);
        tvTitleMytelPay.setText(selectedPhoneNumber);
        tvTitleOriginPay.setText(selectedPhoneNumber);
        // The first balance comes from the cached account. The loadBalance callback below
        // overwrites it when a matching number is found.
        tvBalance.setText(Html.fromHtml(getContext().getString(R.string.balance_data, SCUtils.numberFormat(SCUtils.getCurrentAccount().getBalanceAccount().getBalance()) + " Ks")));
        MytelPayHelper.getInstance(ApplicationController.self()).isConnectedMytelPay((BaseSlidingFragmentActivity) getOwnerActivity(), new MytelPayHelper.Listener() {
            @Override
            public void result(boolean isConnected) {
                isConnectedMytelpay = isConnected;
            }
        });
        // Every toggle shows the renewal notice. Switching auto-renew on disables e-wallet
        // payment, and switching it off re-enables it, so the two cannot be combined.
        switchAutoRenew.setOnCheckedChangeListener((button, isCheck) -> {
            new AutoRenewNotifyDialog(getOwnerActivity(), isCheck).show();
            if (isCheck) {
                disableMytelPayPayment();
            } else {
                enableMytelPay();
            }
        });

        // Special handling for certain package groups
        if (groupCode != null) {
            // Group codes "1001" and "2002" hide both the payment method section and the
            // horizontal scroll; "1000" only relabels the buy button; any other code changes
            // nothing.
            switch (groupCode) {
                case "1001":
                case "2002":
                    viewPaymentMethod.setVisibility(View.GONE);
                    horizontalScroll.setVisibility(View.GONE);
                    break;
                case "1000":
                    txtBuy.setText("Subcribe");
            }
        }

        // Special packages skip this block, so the e-wallet row keeps its layout state. For other
        // packages without an e-wallet payment entry, the row is hidden and standard payment is
        // forced.
        if (!scPackage.isSpecial()) {
            if (canUsingEmoney) {
                viewMytelPay.setVisibility(View.VISIBLE);
            } else {
                viewMytelPay.setVisibility(View.GONE);
                disableMytelPayPayment();
            }
        }

        // An empty short description shows "---" instead of a blank field.
        String benefit = !TextUtils.isEmpty(scPackage.getShortDes()) ? scPackage.getShortDes() : "---";
        tvBenefit.setText(benefit);
        // A validity above 1 uses the plural label and 1 or less uses the singular; for example,
        // 30 shows "30 " plus sc_days, and 1 shows "1 " plus sc_day.
        if (scPackage.getValidity() > 1) {
            tvValidity.setText(scPackage.getValidity() + " " + tvValidity.getContext().getString(R.string.sc_days));
        } else {
            tvValidity.setText(scPackage.getValidity() + " " + tvValidity.getContext().getString(R.string.sc_day));
        }
        tvPoint.setText(SCUtils.numberFormat(scPackage.getPrice()) + " Ks");
        tvCode.setText(scPackage.getCode());

        // Looks for the balance of the selected phone number, or of the stored PREF_MSISDN when
        // none is selected. The first entry with an equal msisdn sets tvBalance; if none matches,
        // the cached value stays.
        AccountBalanceManager.Companion.getInstance().loadBalance(getContext(), new AccountBalanceManager.LoadBalanceListener() {
            @Override
            public void onLoadBalance(ArrayList<SCLoyaltyBalanceModel> balanceModels) {
                if (tvBalance != null) {
                    String currentNumber = SCUtils.getSelectedPhoneNumber() != null ?
                            SCUtils.getSelectedPhoneNumber()
                            : ApplicationController.self().getPref().getString("PREF_MSISDN", null);

                    for (int i = 0; i < balanceModels.size(); i++) {
                        SCLoyaltyBalanceModel balanceModel = balanceModels.get(i);
                        // tìm account của user đang login
                        if (balanceModel.getMsisdn().equals(currentNumber)) {
                            // Hiển thị số dư tài khoản
                            tvBalance.setText(Html.fromHtml(getContext().getString(R.string.balance_data,
                                    SCUtils.numberFormat(balanceModel.getMainBalance().getMain().getAmount()) + " Ks")));
                            break;
                        }
                    }
                }
            }

            @Override
            public void onLoadError() {

            }
        });
    }

    /**
     * Registers the package through the self-care API with the current phone number, language,
     * package code and auto-renew flag. The JSON reply is handled on the UI thread: errorCode 0
     * counts as success, any other code shows the server message, and an unparsable body shows a
     * generic server error.
     */
    private void buyPackage() {
        if (!NetworkHelper.isConnectInternet(getContext())) {
            ((BaseSlidingFragmentActivity) getOwnerActivity()).showToast(R.string.empty_no_internet);
            return;
        }
        if (scPackage == null) {
            return;
        }
        viewLoading.setVisibility(View.VISIBLE);
        RegisterPackageRequest request = new RegisterPackageRequest(SCUtils.getPhoneNumber(), 0, SCUtils.getLanguage(),
                scPackage.getCode(), switchAutoRenew.isChecked());
        SelfCareAccountApi.getInstant(ApplicationController.self()).registerPackageNewApi(request, new SCAccountCallback.SCAccountApiListener() {
            @Override
            public void onSuccess(String resp) {
                // The callback can arrive after the activity or views are gone; returning here
                // avoids posting UI work to a missing activity.
                if (getOwnerActivity() == null || viewLoading == null) {
                    return;
                }
                getOwnerActivity().runOnUiThread(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        // A reply without errorCode reads as -1 and so goes down the failure path
                        // with whatever message is present.
                        int code = jsonObject.optInt("errorCode", -1);
                        String message = jsonObject.optString("message");
                        if (getOwnerActivity() != null && viewLoading != null) {
                            viewLoading.setVisibility(View.GONE);
                        }
                        if (code == 0) {
                            dismiss();
                            // Sticky posts stay in EventBus, so subscribers that register later,
                            // such as a screen resumed after this dialog, still receive the
                            // refresh events.
                            EventBus.getDefault().postSticky(new SCAccountActivity.SCAccountEvent(4));
                            EventBus.getDefault().postSticky(new SCEventDailyQuest(true, null));
                            //reload balance
                            WSSCRestful wsscRestful = new WSSCRestful(getContext());
                            // Asks the server side to refresh the balance data after a successful
                            // registration.
                            wsscRestful.changeInfoBalance();
                            // The result dialog is shown only while the activity is alive, because
                            // a dialog attached to a finishing activity cannot be displayed.
                            if (getOwnerActivity() != null && !(getOwnerActivity().isFinishing())) {
                                DialogResultPAW dialogResultPAW = new DialogResultPAW((BaseSlidingFragmentActivity) getOwnerActivity(), true, getContext().getString(R.string.please_check_confirmed_sms));
                                dialogResultPAW.show();
                            }
                        } else {
                            if (getOwnerActivity() != null && !(getOwnerActivity().isFinishing())) {
                                DialogResultPAW dialogResultPAW = new DialogResultPAW((BaseSlidingFragmentActivity) getOwnerActivity(), false, message);
                                dialogResultPAW.show();
                            }
                        }
                    } catch (JSONException e) {
                        if (getOwnerActivity() != null && !getOwnerActivity().isFinishing()) {
                            DialogResultPAW dialogResultPAW = new DialogResultPAW((BaseSlidingFragmentActivity) getOwnerActivity(), false, getContext().getString(R.string.e500_internal_server_error));
                            dialogResultPAW.show();
                        }
                    }
                });
            }

            @Override
            public void onError(int error, String s) {
                if (getOwnerActivity() == null || getOwnerActivity().isFinishing()) {
                    return;
                }
                getOwnerActivity().runOnUiThread(() -> {
                    viewLoading.setVisibility(View.GONE);
                    DialogResultPAW dialogResultPAW = new DialogResultPAW((BaseSlidingFragmentActivity) getOwnerActivity(), false, s);
                    dialogResultPAW.show();
                });
            }
        });
    }

    /**
     * The connection flag is set only by wallet matching in getListMytelPayWallet or the picker
     * listener. If it is set, the payment web view opens; otherwise the connect screen opens for
     * the shown number.
     */
    private void handlePayMytel() {
        if (scNumberSelected.isConnectMytelPay()) {
            openWebView();
        } else {
            openWebViewConnect();
        }
    }


    /**
     * Builds the payment request from the selected number, the package id and the price, and opens
     * it in WebViewDialog. Only a successful result closes this dialog, posts the sticky account
     * refresh and shows the confirmation; a failed result leaves the dialog open.
     */
    private void openWebView() {
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("phoneNumber", scNumberSelected.getMsisdn());
            jsonBody.put("payFor", "Mytel");
            jsonBody.put("item", scPackage.getId());
            jsonBody.put("amount", scPackage.getPrice());
            WebViewDialog dialog = new WebViewDialog(ApplicationController.self(), (BaseSlidingFragmentActivity) getOwnerActivity(), jsonBody.toString(), 3);
            dialog.getObservableDataResult().subscribe(new Consumer<DataWebResult>() {
                @Override
                public void accept(DataWebResult dataWebResult) throws Exception {
                    if (dataWebResult.isSuccess) {
                        dismiss();
                        EventBus.getDefault().postSticky(new SCAccountActivity.SCAccountEvent(4));
                        DialogResultPAW dialogResultPAW = new DialogResultPAW((BaseSlidingFragmentActivity) getOwnerActivity(), true, getContext().getString(R.string.please_check_confirmed_sms));
                        dialogResultPAW.show();
                    }
                }
            });
            dialog.show();

        } catch (JSONException e) {
            // JSONObject.put throws only for invalid values such as NaN, so this catch just logs
            // the error and no web view opens.
            e.printStackTrace();
        }


    }

    /**
     * Opens the connect screen for the number shown on the e-wallet row, reformatted by SCUtils.
     * Nothing happens when there is no current self-care account.
     */
    private void openWebViewConnect() {
        if (SCUtils.getCurrentAccount() == null) {
            return;
        }
        getOwnerActivity().startActivity(ConnectMytelPayActivity.getCallingIntent(getContext(), 2, SCUtils.formatPhoneNumber(tvTitleMytelPay.getText().toString().trim())));
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registration happens on each start and is undone in onStop, so the two calls must stay
        // paired; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery means a MytelPayEvent posted while the connect screen was in front still
     * arrives when this dialog starts again. Besides isConnectedMytelpay, the wallet list is
     * reloaded so the connection flag on scNumberSelected, which the Buy path reads, is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MytelPayEvent event) {
        // Any event marks the e-wallet as connected; the event's own fields are not read.
        isConnectedMytelpay = true;
        // The helper's cached state is reset and then checked again for both the connection and
        // the account, with no activity or listener passed.
        MytelPayHelper.getInstance(ApplicationController.self()).resetState();
        MytelPayHelper.getInstance(ApplicationController.self()).checkConnectedMytelPay(null, null);
        MytelPayHelper.getInstance(ApplicationController.self()).checkHaveAccount(null, null);
        getListMytelPayWallet();
    }

    /**
     * Fetches the user's e-wallets and, when the error code is 0 or 200, keeps them in listData
     * for the picker. Each wallet whose number starts with "95" is converted to the local "0"
     * form; one equal to the selected number shows its amount and sets the connected flag. This
     * method only ever sets that flag to true and never clears it.
     */
    private void getListMytelPayWallet() {
        WSMPRestful mpRestful = new WSMPRestful(getOwnerActivity());
        mpRestful.getListWallet(new Response.Listener<RestListWallet>() {
            @Override
            public void onResponse(RestListWallet response) {
                if (response != null && (response.getErrorCode() == 0 || response.getErrorCode() == 200)) {
                    listData = response.getData();
                    for (Wallet wallet : response.getData()) {
                        if (wallet.getPhoneNumber().startsWith("95")) {
                            // Only the first "95" is replaced, which is the leading one after the
                            // startsWith check; for example, "95912345" becomes "0912345".
                            String phoneNumber = wallet.getPhoneNumber().replaceFirst("95", "0");
                            if (scNumberSelected.getMsisdn().equals(phoneNumber)) {
                                tvCashback.setText(Html.fromHtml(getContext().getString(R.string.balance_data, SCUtils.numberFormat(wallet.getAmount().doubleValue()) + " Ks")));
                                scNumberSelected.setConnectMytelPay(true);
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }
}
