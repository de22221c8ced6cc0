/*
 * Pages through a subscriber's accounts, one page per SCSubListModel, reusing page views through a
 * ViewHolder stored in each view's tag. A number that passes PhoneNumberHelper's check shows
 * balance, promotion, voice and data figures, each turning red below its threshold, and the button
 * leads to top-up or the package list. Other numbers get an add-account page instead. Taps go to
 * the AbsInterface.OnSCHomeListener set through setOnClickListener. With infinite loop on, the
 * count becomes Integer.MAX_VALUE and getPosition wraps positions onto the data by modulo.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.PhoneNumberHelper;
import com.jalrolix.mocha.module.keeng.base.RecyclingPagerAdapter;
import com.jalrolix.mocha.module.keeng.utils.CrashUtils;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import java.util.ArrayList;
import java.util.List;

public class SCSubAccountAdapter extends RecyclingPagerAdapter {
    /**
     * Tag passed to CrashUtils when getItem fails.
     */
    static final String TAG = "SCHomeInfoAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<SCSubListModel> datas = new ArrayList<>();
    private AbsInterface.OnSCHomeListener onItemListener;
    /**
     * Starts false in the constructor and changes only through setInfiniteLoop. It controls both
     * getCount and getPosition.
     */
    private boolean isInfiniteLoop;

    public SCSubAccountAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isInfiniteLoop = false;
    }

    /**
     * Copies items into a new list, so later changes to the caller's list do not reach the
     * adapter. A null argument throws from addAll.
     */
    public void setDatas(List<SCSubListModel> items) {
        ArrayList<SCSubListModel> filtered = new ArrayList<>();
        filtered.addAll(items);
        this.datas = filtered;
    }

    /**
     * With 3 items and looping on, position 7 maps to 7 % 3 = 1. With looping on and no items, the
     * modulo by zero throws ArithmeticException, which getItem catches.
     */
    private int getPosition(int position) {
        return isInfiniteLoop ? position % datas.size() : position;
    }

    /**
     * Any failure in the lookup, such as an index out of range or division by zero, is logged and
     * returns null. getView then skips filling the page.
     */
    public SCSubListModel getItem(int position) {
        try {
            return datas.get(getPosition(position));
        } catch (Exception e) {
            CrashUtils.logCrash(TAG, e);
            return null;
        }
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE makes the pager practically endless, and getPosition folds each page
        // index back onto the real list.
        return isInfiniteLoop ? Integer.MAX_VALUE : datas.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The first use of a page view inflates the layout and caches every lookup in the tag.
        // Later calls read the cached holder, so both branches below must reset every visibility,
        // color and listener they use.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_sc_sub_account, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvAccount = convertView.findViewById(R.id.tvAccount);
            viewHolder.tvPrepaid = convertView.findViewById(R.id.tvPrepaid);
            viewHolder.tvMainBalance = convertView.findViewById(R.id.tvMainBalance);
            viewHolder.tvPromotionData = convertView.findViewById(R.id.tvPromotionData);
            viewHolder.tvVoiceData = convertView.findViewById(R.id.tvVoiceData);
            viewHolder.tvVoiceBalance = convertView.findViewById(R.id.tvVoiceBalance);
            viewHolder.tvData = convertView.findViewById(R.id.tvData);
            viewHolder.tvMainBalanceUnit = convertView.findViewById(R.id.tvMainBalanceUnit);
            viewHolder.tvPromotionBalance = convertView.findViewById(R.id.tvPromotionBalance);
            viewHolder.tvDataBalance = convertView.findViewById(R.id.tvDataBalance);
            viewHolder.btnTopUp = convertView.findViewById(R.id.btn_top_up);
            viewHolder.layoutPhone = convertView.findViewById(R.id.layout_phone);
            viewHolder.layoutBalance = convertView.findViewById(R.id.layout_balance);
            viewHolder.layoutData = convertView.findViewById(R.id.layout_data);
            viewHolder.layoutAddAccount = convertView.findViewById(R.id.layout_add_account);
            viewHolder.btnAddAccount = convertView.findViewById(R.id.btn_add_account);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves the page showing whatever a reused view last held.
        SCSubListModel item = getItem(position);
        if (item != null) {
            viewHolder.tvAccount.setText(SCUtils.formatPhoneNumber(item.getIsdn()));
            // The first branch reads every figure from this account, so it expects
            // getOriginAccount to return an object for numbers that pass the check.
            final SCSubListModel.OcsAccount ocsAccount = item.getOriginAccount();

            // The result of this check on the isdn picks one of two page layouts for this account.
            if (PhoneNumberHelper.getInstant().isViettelNumber(item.getIsdn())) {
                viewHolder.layoutPhone.setBackgroundResource(R.drawable.bg_sc_account);
                viewHolder.tvPrepaid.setVisibility(View.VISIBLE);
                viewHolder.layoutBalance.setVisibility(View.VISIBLE);
                viewHolder.layoutData.setVisibility(View.VISIBLE);
                viewHolder.layoutAddAccount.setVisibility(View.GONE);

                viewHolder.tvPrepaid.setText(item.getSubType());
                viewHolder.tvMainBalance.setText(SCUtils.numberFormat(ocsAccount.getBalance()));
                viewHolder.tvPromotionData.setText(SCUtils.numberFormat(ocsAccount.getPromotion()));
                viewHolder.tvVoiceData.setText(SCUtils.numberFormat(ocsAccount.getVoice()));
                viewHolder.tvData.setText(SCUtils.numberFormat(ocsAccount.getData()));

                // Fixed unit suffixes are shown beside the values and are not localized.
                viewHolder.tvMainBalanceUnit.setText(" Ks");
                viewHolder.tvPromotionBalance.setText(" MMK");
                viewHolder.tvDataBalance.setText(" MB");

                // For example, a balance of 499 turns red and offers top-up, while exactly 500
                // falls to the else branch, shows buy-pack and turns black.
                if (ocsAccount.getBalance() < 500) {
                    viewHolder.btnTopUp.setText(context.getString(R.string.sc_home_top_up));
                    viewHolder.tvMainBalance.setTextColor(ContextCompat.getColor(context, R.color.sc_color_home_red));
                    viewHolder.tvMainBalanceUnit.setTextColor(ContextCompat.getColor(context, R.color.sc_color_home_red));

                    // The button's listener is replaced on every bind so a reused page never keeps
                    // the action from its previous state.
                    viewHolder.btnTopUp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemListener != null) {
                                onItemListener.onTopupClick();
                            }
                        }
                    });
                } else {
                    viewHolder.btnTopUp.setText(context.getString(R.string.sc_home_buy_pack));
                    viewHolder.tvMainBalance.setTextColor(ContextCompat.getColor(context, com.ipccsupportsdk.R.color.black));
                    viewHolder.tvMainBalanceUnit.setTextColor(ContextCompat.getColor(context, com.ipccsupportsdk.R.color.black));

                    viewHolder.btnTopUp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemListener != null) {
                                onItemListener.onPackageListClick();
                            }
                        }
                    });

                }

                // Data of 199 turns red, and 200 or more uses the primary color.
                if (ocsAccount.getData() < 200) {
                    viewHolder.tvData.setTextColor(ContextCompat.getColor(context, R.color.sc_color_home_red));
                    viewHolder.tvDataBalance.setTextColor(ContextCompat.getColor(context, R.color.sc_color_home_red));
                } else {
                    viewHolder.tvData.setTextColor(ContextCompat.getColor(context, R.color.sc_primary));
                    viewHolder.tvDataBalance.setTextColor(ContextCompat.getColor(context, R.color.sc_primary));

                }

                // Voice below 20 turns red. tvVoiceBalance only gets a color here, never text.
                if (ocsAccount.getVoice() < 20) {
                    viewHolder.tvVoiceData.setTextColor(ContextCompat.getColor(context, R.color.sc_color_home_red));
                    viewHolder.tvVoiceBalance.setTextColor(ContextCompat.getColor(context, R.color.sc_color_home_red));
                } else {
                    viewHolder.tvVoiceData.setTextColor(ContextCompat.getColor(context, R.color.sc_primary));
                    viewHolder.tvVoiceBalance.setTextColor(ContextCompat.getColor(context, R.color.sc_primary));
                }

                // Promotion follows the same rule with a threshold of 500.
                if (ocsAccount.getPromotion() < 500) {
                    viewHolder.tvPromotionData.setTextColor(ContextCompat.getColor(context, R.color.sc_color_home_red));
                    viewHolder.tvPromotionBalance.setTextColor(ContextCompat.getColor(context, R.color.sc_color_home_red));
                } else {
                    viewHolder.tvPromotionData.setTextColor(ContextCompat.getColor(context, R.color.sc_primary));
                    viewHolder.tvPromotionBalance.setTextColor(ContextCompat.getColor(context, R.color.sc_primary));
                }

                // The whole page reports the account captured when this item was bound.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemListener != null) {
                            onItemListener.onAccountClick(ocsAccount);
                        }
                    }
                });
            } else {
                // non-Viettel number: show the user's own number with the add-account layout
                viewHolder.tvAccount.setText(SCUtils.formatPhoneNumber(SCUtils.getPhoneNumber()));
                // Add-account styling hides the balance and data rows and shows only the
                // add-account block.
                viewHolder.layoutPhone.setBackgroundResource(R.drawable.bg_sc_add_account);
                viewHolder.tvPrepaid.setVisibility(View.GONE);
                viewHolder.layoutBalance.setVisibility(View.GONE);
                viewHolder.layoutData.setVisibility(View.GONE);
                viewHolder.layoutAddAccount.setVisibility(View.VISIBLE);
                // Clears the page click so a view reused from the first branch stops sending
                // onAccountClick.
                convertView.setOnClickListener(null);
                viewHolder.btnAddAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemListener != null) {
                            onItemListener.onAddNumber();
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Holds the view lookups cached in each page view's tag so reused pages skip findViewById.
     */
    static class ViewHolder {
        public TextView tvAccount;
        public TextView tvPrepaid;
        public TextView tvMainBalance;
        public TextView tvPromotionData;
        public TextView tvVoiceData;
        public TextView tvVoiceBalance;
        public TextView tvData;
        public TextView tvMainBalanceUnit;
        public TextView tvDataBalance;
        public TextView btnTopUp;
        public TextView btnAddAccount;
        public RelativeLayout layoutBalance;
        public LinearLayout layoutData;
        public RelativeLayout layoutPhone;
        public TextView tvPromotionBalance;
        public LinearLayout layoutAddAccount;
    }

    public void setOnClickListener(AbsInterface.OnSCHomeListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this for chaining. Because getCount depends on the flag, the pager needs a data
     * refresh after the flag changes.
     */
    public SCSubAccountAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as changed, so it rebuilds all
        // pages on a data change instead of keeping them.
        return POSITION_NONE;
    }
}
