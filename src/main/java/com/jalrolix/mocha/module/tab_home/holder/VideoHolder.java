/*
 * Binds a `Content` video item into a card whose width comes from `TabHomeUtils.getWidthVideo`,
 * reusing the title, description, view-all and cover views of `ContentDetailHolder`. A view-all
 * entry shows only the view-all label over a fixed cover image. A regular entry shows the name,
 * the description when it is not empty, and the video image. The live badge gets its text from app
 * config once, in the constructor, while its visibility follows `isLive` on every bind.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.Content;
import com.jalrolix.mocha.module.tab_home.utils.ImageBusiness;
import com.jalrolix.mocha.module.tab_home.utils.TabHomeUtils;

public class VideoHolder extends ContentDetailHolder {
    @BindView(R.id.iv_live_stream)
    AppCompatTextView ivLiveStream;

    public VideoHolder(View itemView, TabHomeListener.OnAdapterClick adapterClick) {
        super(itemView, adapterClick);
        int width = TabHomeUtils.getWidthVideo();
        // Only the width of the root is replaced; the height the layout already set is kept.
        ViewGroup.LayoutParams params = viewRoot.getLayoutParams();
        params.width = width;
        viewRoot.setLayoutParams(params);
        viewRoot.requestLayout();

        // The badge is bound as optional, so layouts without it leave this field null.
        if (ivLiveStream != null) {
            ivLiveStream.setText(ApplicationController.self().getConfigBusiness().getTextVideoLive());
        }
    }

    @Override
    public void bindData(Object item, int position) {
        // Items that are not `Content` leave the holder showing whatever it had before, and the
        // superclass `bindData` is not called here.
        if (item instanceof Content) {
            data = (Content) item;
            // Both branches set the visibility of every text view, because a recycled holder that
            // last showed view-all must get its title back, and the reverse.
            if (data.isViewAll()) {
                if (tvViewAll != null)
                    tvViewAll.setVisibility(View.VISIBLE);
                if (tvTitle != null)
                    tvTitle.setVisibility(View.GONE);
                if (tvDescription != null)
                    tvDescription.setVisibility(View.GONE);
                ImageBusiness.setResource(ivCover, R.drawable.ic_view_all_video);
            } else {
                if (tvViewAll != null)
                    tvViewAll.setVisibility(View.GONE);
                if (tvTitle != null) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(data.getName());
                }
                if (tvDescription != null) {
                    tvDescription.setText(data.getDescription());
                    // A null or empty description hides the view rather than leaving a blank gap.
                    tvDescription.setVisibility(TextUtils.isEmpty(data.getDescription()) ? View.GONE : View.VISIBLE);
                }
                ImageBusiness.setVideo(data.getImage(), ivCover);
            }

            if (ivLiveStream != null) {
                ivLiveStream.setVisibility(data.isLive() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
