/*
 * Holds the posts in items, and every change to that list runs markSeparators again, which sets
 * each post's showSeparator flag by comparing its calendar day with the day of the post before it.
 * Duplicates are found, and replacements matched, with PostModel.equals through contains and
 * indexOf. Click handlers are set on every bind and pass the row's position at tap time to the
 * listener.
 */
package com.jalrolix.mocha.module.community.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.databinding.HolderPostCommunityBinding;
import com.jalrolix.mocha.module.community.holder.PostCommunityHolder;
import com.jalrolix.mocha.module.community.listener.CommunityDetailAdapterListener;
import com.jalrolix.mocha.module.community.model.CommunityModel;
import com.jalrolix.mocha.module.community.model.PostModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A community's feed, oldest post first: a date separator above the first post of each day; taps
 * on a post, its image or video and its comment count go to the listener.
 */
public class CommunityDetailAdapter extends RecyclerView.Adapter<PostCommunityHolder> {
    private final ArrayList<PostModel> items = new ArrayList<>();
    private CommunityDetailAdapterListener listener;
    private CommunityModel currentCommunity;

    public void setListener(CommunityDetailAdapterListener listener) {
        this.listener = listener;
    }

    public void setCurrentCommunity(CommunityModel currentCommunity) {
        this.currentCommunity = currentCommunity;
    }

    /**
     * This returns the live list, so a caller's changes skip markSeparators and any change notice.
     */
    public List<PostModel> getItems() {
        return items;
    }

    /**
     * A position out of range gives null instead of throwing.
     */
    public PostModel getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void updateItems(List<PostModel> list) {
        items.clear();
        if (list != null) items.addAll(list);
        markSeparators();
        notifyDataSetChanged();
    }

    /** Older posts, put above the ones shown; a post already shown is not added twice. */
    public void addItemsTop(List<PostModel> list) {
        if (list == null) return;
        ArrayList<PostModel> older = new ArrayList<>();
        // Posts already shown are dropped, and the rest keep the order they were given in.
        for (PostModel p : list) if (!items.contains(p)) older.add(p);
        // For example, shown [C, D] and given [A, B, C] gives [A, B, C, D].
        items.addAll(0, older);
        markSeparators();
        notifyDataSetChanged();
    }

    /** A new post, at the end; a post already shown is replaced. */
    public void addItem(PostModel model) {
        int index = items.indexOf(model);
        if (index >= 0) {
            items.set(index, model);
            markSeparators();
            notifyItemChanged(index);
        } else {
            items.add(model);
            markSeparators();
            // A post added at the end changes only its own separator flag, so notifying a single
            // insert is enough.
            notifyItemInserted(items.size() - 1);
        }
    }

    public void removeItem(PostModel model) {
        int index = items.indexOf(model);
        if (index < 0) return;
        items.remove(index);
        markSeparators();
        notifyDataSetChanged();
    }

    private void markSeparators() {
        // -1 never equals a real day key, so the first post always gets a separator.
        long previousDay = -1;
        for (PostModel p : items) {
            long day = dayOf(p.getCreatedTime());
            p.setShowSeparator(day != previousDay);
            previousDay = day;
        }
    }

    private static long dayOf(long time) {
        // Calendar.getInstance uses the device's default time zone, so a new day starts at local
        // midnight.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // The key is year*1000 plus the day of the year; since that day is at most 366, each date
        // gets its own key, for example 1 February 2024 gives 2024032.
        return c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public PostCommunityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PostCommunityHolder(HolderPostCommunityBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PostCommunityHolder holder, int position) {
        PostModel model = items.get(position);
        holder.bindData(model, position);
        // Handlers are set again on every bind because rows are recycled, and each one holds the
        // post for this position.
        HolderPostCommunityBinding binding = holder.getBinding();
        binding.getRoot().setOnClickListener(v -> {
            // getBindingAdapterPosition is read at tap time and can be RecyclerView.NO_POSITION
            // (-1) if the row was removed.
            if (listener != null) listener.onClickItem(v, holder.getBindingAdapterPosition(), model);
        });
        binding.ivPost.setOnClickListener(v -> {
            if (listener == null) return;
            // A post with at least one image goes to the image callback; any other post goes to
            // the video callback.
            if (model.getListImage() != null && !model.getListImage().isEmpty()) {
                listener.onClickImageItem(v, holder.getBindingAdapterPosition(), model);
            } else {
                listener.onClickVideoItem(v, holder.getBindingAdapterPosition(), model);
            }
        });
        binding.tvNumComment.setOnClickListener(v -> {
            if (listener != null) listener.onClickCommentItem(v, holder.getBindingAdapterPosition(), model);
        });
        binding.getRoot().setOnLongClickListener(v -> {
            // The long press passes the community set through setCurrentCommunity, not the post,
            // and that is null if it was never set.
            if (listener != null) listener.showOptionLongPress(v, holder.getBindingAdapterPosition(), currentCommunity);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }
}
