/*
 * Shows minute options as selectable chips, and after a choice only that minute value stays
 * checked. onBindView draws each option from its checked flag. A tap goes through onItemClick,
 * which updates the flags, reports the choice and redraws. onEnableText selects by value without
 * reporting, and clearAllChecked unchecks everything.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.QuickOptionMinute;
import com.jalrolix.mocha.module.utilities.base.BaseAdapterAutoHolder;

public class SCMinuteAdapter extends BaseAdapterAutoHolder<QuickOptionMinute> {

    @Override
    public int getLayoutResId() {
        return R.layout.item_voice_share_minute;
    }

    @Override
    public void onBindView(View convertView, QuickOptionMinute item, final int position) {
        Context context = convertView.getContext();
        TextView tvMinute = (TextView) convertView.findViewById(R.id.tvMinute);
        // The label is the sc_s_min string with the minute count inserted; a checked option gets
        // the checked border and white text.
        tvMinute.setText(String.format(context.getString(R.string.sc_s_min),String.valueOf(item.getMinute())));
        tvMinute.setBackgroundResource(item.isChecked() ? R.drawable.bg_border_min_checked : R.drawable.bg_border_min_no_checked);
        tvMinute.setTextColor(ContextCompat.getColor(context, item.isChecked() ? com.ipccsupportsdk.R.color.white : R.color.color_primary_share_data));

        tvMinute.setOnClickListener(view -> {
            onItemClick(position, true);
        });
    }

    /**
     * Example: with options 5, 10 and 20, tapping 10 leaves only 10 checked. Options with the same
     * minute value as the chosen one are not unchecked. invoke is true only for taps, so a
     * selection made in code does not fire the base click.
     */
    private void onItemClick(int position, boolean invoke) {
        QuickOptionMinute item = getItem(position);
        item.setChecked(true);
        for (QuickOptionMinute minuteItem : getListData()) {
            if (!minuteItem.getMinute().equals(item.getMinute())) minuteItem.setChecked(false);
        }
        if (invoke) invokeBaseClickItem(item);
        notifyDataSetChanged();
    }

    /**
     * Selects the first option whose minute equals numberMinutes and clears all options if none
     * match. numberMinutes must be non-null, because equals is called on it.
     */
    public void onEnableText(Integer numberMinutes) {
        for (int i = 0; i < getListData().size(); i++) {
            QuickOptionMinute minute = getItem(i);
            if (numberMinutes.equals(minute.getMinute())) {
                onItemClick(i, false);
                return;
            }
        }
        clearAllChecked();
    }

    public void clearAllChecked() {
        for (QuickOptionMinute minute : getListData()) {
            minute.setChecked(false);
        }
        notifyDataSetChanged();
    }


}
