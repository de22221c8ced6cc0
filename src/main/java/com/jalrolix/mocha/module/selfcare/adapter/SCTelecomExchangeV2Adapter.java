/*
 * Lists telecom rewards that can be bought with points and carries out the exchange. Each row
 * shows an SCTelecomRewardV2Result's name, validity and point cost, with an icon chosen by the
 * adapter-wide type. Tapping the point button opens a confirmation dialog whose positive action
 * calls getTelecomRewardV2 for the user's number. The reply's message is shown as a toast on the
 * UI thread, and an errorCode of 0 posts a sticky SCExchangeEvent on EventBus.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.event.SCExchangeEvent;
import com.jalrolix.mocha.module.selfcare.network.SCAccountCallback;
import com.jalrolix.mocha.module.selfcare.network.SelfCareAccountApi;
import com.jalrolix.mocha.module.selfcare.network.request.TelecomRewardRequestV2;
import com.jalrolix.mocha.module.selfcare.network.restpaser.SCTelecomRewardV2Result;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.ui.dialog.DialogConfirm;
import com.jalrolix.mocha.ui.dialog.PositiveListener;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is nominal: onBindViewHolder casts every element to SCTelecomRewardV2Result, so any other
 * element type fails with ClassCastException.
 */
public class SCTelecomExchangeV2Adapter<T> extends BaseAdapter<BaseViewHolder> {

    private ArrayList<T> data;
    private Activity mActivity;
    private AbsInterface.OnTelecomRewardListener listener;
    /**
     * A single type applies to every row. Changing it affects only rows bound afterwards.
     */
    private String type = "DATA";

    public SCTelecomExchangeV2Adapter(Activity mActivity,AbsInterface.OnTelecomRewardListener listener) {
        super(mActivity);
        this.mActivity = mActivity;
        this.listener = listener;
    }

    /**
     * Keeps the list by reference. A null list gives a count of zero.
     */
    public void setItemsList(ArrayList<T> data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_telecom_reward_v2, null);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        final SCTelecomRewardV2Result model = (SCTelecomRewardV2Result) data.get(position);
        holder.setText(R.id.tvName, TextUtils.isEmpty(model.getName()) ? "" : model.getName());
        // An empty validity text gives an empty description instead of the formatted template.
        holder.setText(R.id.tvDescription, !TextUtils.isEmpty(model.getValidityDayText()) ? mActivity.getString(R.string.sc_validity_value, model.getValidityDayText()) : "");
        holder.setText(R.id.btnPoint, mActivity.getString(R.string.sc_points, SCUtils.numberFormat(model.getPointAmount())));

        // Matching ignores case. A type outside the four values leaves the image unchanged from
        // the layout or a reused row.
        if (type.equalsIgnoreCase("SUPER")) {
            holder.setImageResource(R.id.imvImage, R.drawable.ic_sc_onet_super);
        } else if (type.equalsIgnoreCase("DATA")) {
            holder.setImageResource(R.id.imvImage, R.drawable.ic_sc_onet_data);

        } else if (type.equalsIgnoreCase("SMS")) {
            holder.setImageResource(R.id.imvImage, R.drawable.ic_sc_onet_sms);

        } else if (type.equalsIgnoreCase("VOICE")) {
            holder.setImageResource(R.id.imvImage, R.drawable.ic_sc_onet_voice);

        }

        // The pro flag shows or hides the badge on each bind, so reused rows do not keep a stale
        // badge.
        holder.setVisible(R.id.imgPro, model.pro);

        holder.setOnClickListener(R.id.btnPoint, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. Its message fills in the reward name, the
                // point amount as text and the user's phone number, and is rendered as HTML.
                DialogConfirm dialog = new DialogConfirm(mContext, false);
                dialog.setLabel(mContext.getString(R.string.confirm));
                dialog.setMessage(mContext.getString(R.string.sc_telecom_reward_confirm, model.getName(), model.getPointAmount() + "", SCUtils.getPhoneNumber()));
                dialog.setUseHtml(true);
                dialog.setButtonTextColor(mContext.getResources().getColor(R.color.text_blue));
                dialog.setNegativeButtonTextColor(mContext.getResources().getColor(R.color.text_blue));
                dialog.setMessageTextColor(mContext.getResources().getColor(com.ipccsupportsdk.R.color.black));
                dialog.setResId(R.drawable.rounded_white_rectangle_v2);
                dialog.setNegativeLabel(mContext.getString(R.string.cancel));
                dialog.setPositiveLabel(mContext.getString(mascom.liveness.R.string.ok));
                dialog.setPositiveListener(new PositiveListener<Object>() {
                    @Override
                    public void onPositive(Object result) {

                        // Only the positive button starts the exchange, and cancelling sends no
                        // request.
                        doTelecomReward(model);
                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }


            }
        });


    }


    private void doTelecomReward(SCTelecomRewardV2Result model) {
        // The request carries the current phone number and this reward's code.
        SelfCareAccountApi.getInstant(ApplicationController.self()).getTelecomRewardV2(new TelecomRewardRequestV2(SCUtils.getPhoneNumber(), model.getRewardCode()), new SCAccountCallback.SCAccountApiListener() {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject obj = new JSONObject(msg);
                    String message = obj.optString("message");
                    // A missing errorCode defaults to -1 and counts as failure. The message is
                    // shown whether the exchange succeeded or not.
                    int errorCode = obj.optInt("errorCode", -1);
                    if (!Utilities.isEmpty(message)) {
                        showToast(message);
                    } else {
                        showToast(mContext.getString(R.string.e500_internal_server_error));
                    }

                    if (errorCode == 0) {
                        // Sticky posting lets subscribers that register later still receive the
                        // success event.
                        EventBus.getDefault().postSticky(new SCExchangeEvent(true));
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON shows the generic server-error text.
                    Log.e(TAG, "JSONException", e);
                    showToast(mContext.getString(R.string.e500_internal_server_error));
                }
            }

            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "onError: " + msg);
                // The error text from the callback is shown as it is.
                showToast(msg);

            }
        });
    }

    private void showToast(String message) {
        // Posting to the UI thread lets the toast work whichever thread the callback runs on.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns zero until setItemsList supplies a list.
        return data != null ? data.size() : 0;
    }


}
