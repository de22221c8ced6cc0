/*
 * Binds each ItemQuest to a row showing its title, points, a completed/total count and a
 * percentage bar. A shared lock flag greys the buttons and swaps the count for a lock icon.
 * Completed quests show a tick and hide the button. Clicks reach the listener only for unlocked,
 * unfinished quests.
 */
package com.jalrolix.mocha.module.daily_quest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemGrandQuestV2Binding;
import com.jalrolix.mocha.helper.TextHelper;
import com.jalrolix.mocha.module.daily_quest.model.ItemQuest;

import java.util.ArrayList;

/**
 * The mini quests of the daily-quest screen: each row shows its points and progress and a button
 * that hands the quest to the listener (go to it, or claim it when done). While the quests are
 * locked the rows show a lock and their buttons do nothing.
 */
public class GrandQuestProgressAdapter extends RecyclerView.Adapter<GrandQuestProgressAdapter.Holder> {

    public interface OnClickGrandQuestItemListener {
        void onClickGrandQuestItem(ItemQuest quest);
    }

    private final Context context;
    private final OnClickGrandQuestItemListener listener;
    /**
     * The given list is held, not copied. Neither setter notifies the adapter, so callers must
     * call a notify method for rows to redraw.
     */
    private ArrayList<ItemQuest> listData = new ArrayList<>();
    private boolean isLock;

    public GrandQuestProgressAdapter(Context context, OnClickGrandQuestItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setListData(ArrayList<ItemQuest> listData) {
        this.listData = listData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemGrandQuestV2Binding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ItemQuest item = listData.get(position);
        ItemGrandQuestV2Binding binding = holder.binding;
        binding.tvTitle.setText(item.title);
        binding.tvPointDaily.setText(TextHelper.formatTextDecember2(item.value));
        binding.tvProgressDaily.setText(item.numCompleteAction + "/" + item.totalAction);
        // Integer percentage capped at 100, and 0 when totalAction is 0. For example, 3 of 4 gives
        // 75, and 5 of 4 gives 125, which is capped to 100.
        binding.progressDaily.setProgress(item.totalAction == 0 ? 0 : Math.min(100, item.numCompleteAction * 100 / item.totalAction));
        binding.btnClaimDaily.setText(item.buttonName);
        binding.icLock.setVisibility(isLock ? View.VISIBLE : View.GONE);
        // Locked rows hide the count text, but the bar still shows the progress.
        binding.tvProgressDaily.setVisibility(isLock ? View.GONE : View.VISIBLE);
        binding.icSuccess.setVisibility(item.isComplete ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the button's space, so completed rows keep the same
        // layout as open ones.
        binding.btnClaimDaily.setVisibility(item.isComplete ? View.INVISIBLE : View.VISIBLE);
        int color = isLock ? ContextCompat.getColor(context, R.color.color_C8C9CD)
                : ContextCompat.getColor(context, R.color.colorButtonQuest);
        binding.btnClaimDaily.setBackgroundColorAndPress(color, color);
        binding.btnClaimDaily.setTextColor(Color.WHITE);
        // isLock is read when the click happens, not at bind time, so changing the lock takes
        // effect even before rows are rebound. The item itself is the one captured at bind.
        binding.btnClaimDaily.setOnClickListener(v -> {
            if (!isLock && !item.isComplete && listener != null) listener.onClickGrandQuestItem(item);
        });
    }

    @Override
    public int getItemCount() {
        // A null list, which setListData allows, yields no rows instead of a crash.
        return listData == null ? 0 : listData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemGrandQuestV2Binding binding;

        Holder(ItemGrandQuestV2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
