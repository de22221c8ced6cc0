/*
 * Shows a list of AllModel items in which entries of type -3 become plain header rows showing a
 * song count and all other entries become song rows. Header rows are AppCompatTextView instances
 * styled in code and wrapped in BaseViewHolder. Song rows are ItemSongV2ViewHolder instances
 * inflated through view binding and given the adapter's Listener when they are created.
 * onBindViewHolder chooses its path by holder class, so the two kinds stay paired through the view
 * type.
 */
package com.jalrolix.mocha.module.keeng.adapter.detail;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemSongV2Binding;
import com.jalrolix.mocha.module.keeng.base.BaseViewHolder;
import com.jalrolix.mocha.module.keeng.holder.ItemSongV2ViewHolder;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<AllModel> items;
    private Listener listener;

    /**
     * The list is kept by reference, so getItems returns the same instance passed in here.
     */
    public SongAdapter(ArrayList<AllModel> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Only holders created after this call receive the new listener, because onCreateViewHolder
     * passes the field to each holder once.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public ArrayList<AllModel> getItems() {
        return items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is every item whose type is not -3; any other value builds a header row.
        if (viewType == 1) {
            // Inflating with attachToParent false lets RecyclerView add the view itself while the
            // parent still supplies layout parameters.
            return new ItemSongV2ViewHolder(ItemSongV2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false), listener);
        } else {
            AppCompatTextView itemView = new AppCompatTextView(parent.getContext());
            // Wraps its text width, with 16dp above and to the left and 4dp below separating it
            // from the songs that follow.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = Utilities.dpToPx(4);
            lp.topMargin = Utilities.dpToPx(16);
            lp.leftMargin = Utilities.dpToPx(16);
            itemView.setLayoutParams(lp);
            itemView.setTypeface(ResourcesCompat.getFont(parent.getContext(), R.font.quicksand_regular));
            itemView.setTextColor(ContextCompat.getColor(parent.getContext(), com.ipccsupportsdk.R.color.white));
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            return new BaseViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemSongV2ViewHolder) {
            ItemSongV2ViewHolder viewHolder = (ItemSongV2ViewHolder) holder;
            viewHolder.bindData(getItems().get(position));
        } else {
            AllModel item = items.get(position);
            Context context = holder.itemView.getContext();
            // A total of 1 picks the singular string, and any other number, including 0, picks the
            // plural one; for example, 12 formats music_total_songs with 12.
            int total = item.getTotalMedia();
            if (total == 1) {
                ((AppCompatTextView) holder.itemView).setText(context.getString(R.string.music_total_song, total));
            } else {
                ((AppCompatTextView) holder.itemView).setText(context.getString(R.string.music_total_songs, total));
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads items without a null check; getItemCount reports 0 for a null list, so
        // RecyclerView asks for no position in that case.
        AllModel item = items.get(position);
        // type -3 is the header row showing the song count
        if (item.type == -3) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Its single method has an empty default body, so implementers override it only if they want
     * click callbacks.
     */
    public interface Listener {
        default void onCLick(AllModel data, boolean isClickMenu, int position) {
        }
    }
}
