/*
 * Binds a help-center video question row: a rounded thumbnail loaded through Glide, a title, and a
 * horizontal strip of hashtags. All setup happens once in the constructor. setElement stores the
 * bound Question and refreshes the views, and the row click passes that stored Question to
 * HelpCenterAdapterListener.clickVideoQuestion. Unlike the plain question row, no description is
 * shown, and row taps go to the video callback instead.
 */
package com.jalrolix.mocha.module.selfcare.helpcc.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.helpcc.adapter.HashTagAdapter;
import com.jalrolix.mocha.module.selfcare.helpcc.adapter.HelpCenterAdapter;
import com.jalrolix.mocha.module.selfcare.helpcc.model.Question;
import com.jalrolix.mocha.module.selfcare.helpcc.util.RTLLinearLayoutManager;
import com.jalrolix.mocha.module.selfcare.helpcc.util.Utils;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;

public class VideoViewHolder extends BaseViewHolder {

    private RoundedImageView imgThumb;
    private AppCompatTextView tvTitle;
    private RecyclerView recyclerViewHashTag;
    private HashTagAdapter hashTagAdapter;

    private HelpCenterAdapter.HelpCenterAdapterListener clickListener;
    private Question question;

    public VideoViewHolder(Activity activity, @NonNull View itemView, HelpCenterAdapter.HelpCenterAdapterListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        imgThumb = itemView.findViewById(R.id.imgThumb);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        recyclerViewHashTag = itemView.findViewById(R.id.recyclerViewHashTag);
        // The hashtag adapter shares the row's listener, so hashtag taps and row taps reach the
        // same object.
        hashTagAdapter = new HashTagAdapter(activity, this.clickListener);
        recyclerViewHashTag.setLayoutManager(new RTLLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewHashTag.setAdapter(hashTagAdapter);
        recyclerViewHashTag.setNestedScrollingEnabled(true);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the question field at tap time, so it reports the most recent bind, or
                // null before any bind.
                if (clickListener != null) {
                    clickListener.clickVideoQuestion(question);
                }
            }
        });
    }

    @Override
    public void setElement(Object data) {
        question = (Question) data;
        // The stored thumbnail value is turned into an image URL by
        // Utils.getYoutubeThumbnailUrlFromVideoUrl. The same color resource is used while loading
        // and on error, so a failed load shows that color rather than an empty slot.
        Glide.with(imgThumb).applyDefaultRequestOptions(new RequestOptions()
                .placeholder(R.color.colorPlaceImageHelpCenter)
                .error(R.color.colorPlaceImageHelpCenter))
                .load(Utils.getYoutubeThumbnailUrlFromVideoUrl(question.getThumnail()))
                .into(imgThumb);
        tvTitle.setText(question.getName());
        // Hashtags are replaced only when the list is non-null; otherwise the adapter is left as
        // it was.
        if (question.getHashTag() != null) {
            hashTagAdapter.setItems(question.getHashTag());
            hashTagAdapter.notifyDataSetChanged();
        }
    }
}
