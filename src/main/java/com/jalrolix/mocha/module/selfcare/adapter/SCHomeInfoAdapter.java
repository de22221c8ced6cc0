/*
 * Pages through the user's subscriptions in a recycling pager, one page per subscription showing
 * the formatted number, subscription type and balance figures. setDatas filters and stores the
 * list, getCount and getPosition turn pager positions into list indexes, and getView inflates or
 * reuses a page and fills it from getItem. With infinite looping on, positions wrap around the
 * list. A tap on a page reports that page's origin account to the listener set through
 * setOnClickListener.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.PhoneNumberHelper;
import com.jalrolix.mocha.module.keeng.base.RecyclingPagerAdapter;
import com.jalrolix.mocha.module.keeng.utils.CrashUtils;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import java.util.ArrayList;
import java.util.List;

public class SCHomeInfoAdapter extends RecyclingPagerAdapter {
    static final String TAG = "SCHomeInfoAdapter";

    private Context context;
    /**
     * Starts empty so getCount is 0 before setDatas; setDatas replaces it rather than editing it
     * in place.
     */
    private List<SCSubListModel> datas = new ArrayList<>();
    private boolean isInfiniteLoop;
    private LayoutInflater inflater;
    private AbsInterface.OnSCHomeListener onItemListener;

    public SCHomeInfoAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isInfiniteLoop = false;
    }

    /**
     * Keeps only entries whose ISDN passes the PhoneNumberHelper number check, in their original
     * order. A null argument throws. No notify is made, so the caller must refresh the pager.
     */
    public void setDatas(List<SCSubListModel> datas) {
        ArrayList<SCSubListModel> list = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (PhoneNumberHelper.getInstant().isViettelNumber(datas.get(i).getIsdn())) {
                list.add(datas.get(i));
            }
        }
        this.datas = list;
    }

    /**
     * With looping on, the pager is told there are Integer.MAX_VALUE pages, and getPosition folds
     * each one back into the list.
     */
    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : datas.size();
    }

    /**
     * get really position when using infinite loop
     */
    private int getPosition(int position) {
        // Example: with 3 entries, page 7 maps to 7 % 3 = 1. With looping on and an empty list,
        // the modulo throws ArithmeticException, which getItem catches.
        return isInfiniteLoop ? position % datas.size() : position;
    }

    public SCSubListModel getItem(int position) {
        // Any failure here, such as an index out of range or the modulo by zero, is logged through
        // CrashUtils and becomes null, and getView then leaves the page unfilled.
        try {
            return datas.get(getPosition(position));
        } catch (Exception e) {
            CrashUtils.logCrash(TAG, e);
            return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager
        // recreate all pages instead of keeping outdated ones.
        return POSITION_NONE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // A new page caches its text views in a ViewHolder tag, and a reused page reads them back;
        // because pages are reused, every field must be set on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sc_home_info, container, false);
            holder = new ViewHolder();
            holder.tvAccount = (TextView) convertView.findViewById(R.id.tvAccount);
            holder.tvPrepaid = (TextView) convertView.findViewById(R.id.tvPrepaid);

            holder.tvMainData = (TextView) convertView.findViewById(R.id.tvMainData);
            holder.tvPromotionData = (TextView) convertView.findViewById(R.id.tvPromotionData);
            holder.tvVoiceData = (TextView) convertView.findViewById(R.id.tvVoiceData);
            holder.tvData = (TextView) convertView.findViewById(R.id.tvData);

            holder.tvMainBalance = (TextView) convertView.findViewById(R.id.tvMainBalance);
            holder.tvPromotionBalance = (TextView) convertView.findViewById(R.id.tvPromotionBalance);
            holder.tvDataBalance = (TextView) convertView.findViewById(R.id.tvDataBalance);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SCSubListModel oItem = getItem(position);
        if (oItem != null) {
            holder.tvAccount.setText(SCUtils.formatPhoneNumber(oItem.getIsdn()));
            final SCSubListModel.OcsAccount ocsAccount = oItem.getOriginAccount();
            // Balances and unit suffixes are filled from the origin account; without one they are
            // cleared, so a recycled page does not keep the previous subscription's values.
            if (ocsAccount != null) {
                holder.tvPrepaid.setText(oItem.getSubType());

                holder.tvMainData.setText(SCUtils.numberFormat(ocsAccount.getBalance()));
                holder.tvPromotionData.setText(SCUtils.numberFormat(ocsAccount.getPromotion()));
                holder.tvVoiceData.setText(SCUtils.numberFormat(ocsAccount.getVoice()));
                holder.tvData.setText(SCUtils.numberFormat(ocsAccount.getData()));

                // Unit suffixes are fixed text: Ks after the main and promotion balances and MB
                // after data.
                holder.tvMainBalance.setText(" Ks");
                holder.tvPromotionBalance.setText(" Ks");
                holder.tvDataBalance.setText(" MB");
            } else {
                holder.tvPrepaid.setText("");
                holder.tvMainData.setText("");
                holder.tvPromotionData.setText("");
                holder.tvVoiceData.setText("");
                holder.tvData.setText("");
                holder.tvMainBalance.setText("");
                holder.tvPromotionBalance.setText("");
                holder.tvDataBalance.setText("");
            }
            // The listener field is read at click time, so setOnClickListener may be called after
            // pages exist. It receives the origin account, which may be null.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.onAccountClick(ocsAccount);
                    }
                }
            });
        }
        return convertView;
    }

    public void setOnClickListener(AbsInterface.OnSCHomeListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so calls can be chained. Changing the flag changes getCount, so a pager already
     * showing this adapter needs a notify.
     */
    public SCHomeInfoAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    static class ViewHolder {
        public TextView tvAccount;
        public TextView tvMainData;
        public TextView tvPromotionData;
        public TextView tvVoiceData;
        public TextView tvData;
        public TextView tvPrepaid;
        public TextView tvMainBalance;
        public TextView tvPromotionBalance;
        public TextView tvDataBalance;
    }
}
