/*
 * Shows one voucher card in search results and lets the user redeem it. bindData loads the
 * background and the first shop's image, fills the title, cost and remaining time, and hooks the
 * get button to a confirmation dialog. Confirming calls the redeem service. On success the voucher
 * is added to the locally stored redeemed list, its cost is taken off the stored point balance,
 * and a RedeemEvent is posted on EventBus. On failure a toast shows the server message. Tapping
 * the card itself hands the bound voucher to an OnVoucherClick listener.
 */
package com.jalrolix.mocha.module.search.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.module.search.listener.SearchAllListener;
import com.jalrolix.mocha.module.selfcare.activity.SCVoucherActivity;
import com.jalrolix.mocha.module.selfcare.event.VoucherListener;
import com.jalrolix.mocha.module.selfcare.model.voucher.Shop;
import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.ui.dialog.DialogConfirm;
import com.jalrolix.mocha.ui.dialog.DialogMessage;
import com.jalrolix.mocha.ui.dialog.PositiveListener;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VoucherDetailHolder extends BaseAdapter.ViewHolder {
    private SearchAllListener.OnAdapterClick listener;

    @BindView(R.id.ivBgVoucher)
    ImageView imgBackground;
    @BindView(R.id.tvVoucher)
    TextView txtVoucher;
    @BindView(R.id.ivVoucher)
    ImageView ivVoucher;
    @BindView(R.id.tvDesVoucher)
    TextView txtDesVoucher;
    @BindView(R.id.tvPoint)
    TextView txtPoint;
    @BindView(R.id.tvTimeRemain)
    TextView txtTimeRemain;
    @BindView(R.id.tvGet)
    RoundTextView btnGet;
    private Voucher data;
    /**
     * Used for Glide, resources, dialogs and toasts in bindData and the redeem flow; only the
     * three-argument constructor sets it.
     */
    private BaseSlidingFragmentActivity activity;


    public VoucherDetailHolder(View view) {
        super(view);
    }

    public VoucherDetailHolder(View view, BaseSlidingFragmentActivity activity, SearchAllListener.OnAdapterClick listener) {
        super(view);
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void bindData(Object o, int position) {
        // The cast means only Voucher items can be bound here. data is replaced on each bind, so a
        // card tap sends the voucher currently shown.
        Voucher item = (Voucher) o;

        data = item;
        if (!TextUtils.isEmpty(item.getImgBg())) {
            Glide.with(activity).load(item.getImgBg()).apply(new RequestOptions()
                    .placeholder(R.color.onmedia_bg_button).error(R.color.onmedia_bg_button)).into(imgBackground);
        } else {
            Glide.with(activity).load(R.color.onmedia_bg_button).into(imgBackground);
        }
        // Only the first shop's image and name are shown. With no shops, ivVoucher and txtVoucher
        // show the plain colour and no name.
        Glide.with(activity).load(R.color.onmedia_bg_button).into(ivVoucher);
        txtVoucher.setText("");
        if (item.getListShop() != null && !item.getListShop().isEmpty()) {
            Shop shop = item.getListShop().get(0);
            if (shop != null) {
                if (!TextUtils.isEmpty(shop.getImgUrl())) {
                    Glide.with(activity).load(shop.getImgUrl()).apply(new RequestOptions()
                                    .placeholder(R.color.onmedia_bg_button)
                                    .error(R.color.onmedia_bg_button))
                            .into(ivVoucher);
                } else {
                    Glide.with(activity).load(R.color.onmedia_bg_button).into(ivVoucher);
                }

                txtVoucher.setText(shop.getName());
            }

        }
        txtDesVoucher.setText(item.getTitle());
        // Accounts for which isCClass() is true get no get button; the click listener below is
        // still attached.
        if (ApplicationController.self().getReengAccountBusiness().isCClass()) {
            btnGet.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind and captures this item, so a recycled card
        // redeems the voucher it now shows.
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetVoucher(item);
            }
        });
        //set txt point
        String point = String.format(activity.getResources().getString(item.getExchangeCost() > 1 ? R.string.sc_voucher_points : R.string.sc_voucher_point),
                item.getExchangeCost());
        txtPoint.setText(point);
        //set txt time remain
        if (TextUtils.isEmpty(item.getTimeRemain()))
            item.setTimeRemain(TimeHelper.convertTimeRemainVoucher(activity, item.getValidTo()));
        txtTimeRemain.setText(item.getTimeRemain());
    }

    private void onGetVoucher(Voucher voucher) {
        DialogConfirm dialogConfirm = new DialogConfirm(activity, true);
        dialogConfirm.setLabel(activity.getResources().getString(R.string.sc_vc_confirm));
        // A cost of 0 shows the free-voucher message; any other cost is formatted into the paid
        // message.
        String message = voucher.getExchangeCost() == 0 ? activity.getResources().getString(R.string.sc_vc_confirm_redeem_free_voucher) :
                String.format(activity.getResources().getString(R.string.sc_vc_confirm_redeem_voucher), voucher.getExchangeCost());
        dialogConfirm.setMessage(message);
        dialogConfirm.setPositiveLabel(activity.getResources().getString(R.string.sc_vc_confirm));
        dialogConfirm.setNegativeLabel(activity.getResources().getString(R.string.sc_vc_cancel));
        // Nothing is sent to the server until the positive button is pressed.
        dialogConfirm.setPositiveListener(new PositiveListener<Object>() {
            @Override
            public void onPositive(Object result) {
                redeemVoucher(voucher);
            }
        });
        dialogConfirm.show();
    }

    private void redeemVoucher(Voucher voucher) {
        WSSCRestful wsscRestful = new WSSCRestful(activity);
        // Both callbacks move their work onto the UI thread with runOnUiThread before touching
        // views or dialogs.
        wsscRestful.redeemVoucher(voucher.getId(), new VoucherListener() {
            @Override
            public void onRedeemVoucherSuccess() {
                super.onRedeemVoucherSuccess();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogMessage dialogMessage = new DialogMessage(activity, true);
                        String expiredDate = TimeHelper.formatBirthDayMytel(voucher.getValidTo());
                        dialogMessage.setMessage(String.format(activity.getResources().getString(R.string.sc_voucher_redeem_success),
                                expiredDate));
                        dialogMessage.setLabelButton(activity.getResources().getString(R.string.sc_vc_got_it));
                        dialogMessage.show();
                        //save list voucher redeemed in app
                        ArrayList<Voucher> list = SCUtils.getListRedeemed();
                        list.add(voucher);
                        SCUtils.setListRedeemed(list);
                        //update point after redeem voucher
                        int pointExchange = SCUtils.getExchangePoint() - voucher.getExchangeCost();
                        SCUtils.setExchangePoint(pointExchange);
                        //notify to update list mine voucher & update point exchange
                        EventBus.getDefault().post(new SCVoucherActivity.RedeemEvent(true));
                    }
                });

            }

            @Override
            public void onFail(int errorCode, String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty message falls back to R.string.e601_error_but_undefined.
                        if (TextUtils.isEmpty(message)) {
                            activity.showToast(R.string.e601_error_but_undefined);
                        } else {
                            activity.showToast(message);
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.layout_root)
    @Optional
    public void onClickItem() {
        // With the binding's optional lookup, a layout without layout_root never gets this handler
        // attached.
        if (listener != null && listener instanceof SearchAllListener.OnVoucherClick) {
            ((SearchAllListener.OnVoucherClick) listener).onVoucherClick(data);
        }
    }
}
