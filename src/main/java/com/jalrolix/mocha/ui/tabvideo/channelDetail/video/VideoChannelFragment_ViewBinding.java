/*
 * Looks up a fragment's views by id in its inflated layout and stores them in the fragment's
 * fields. It also connects the retry button to the fragment's onEmptyRetryButtonClicked handler.
 * The constructor does all binding at once, so a missing or wrongly typed view fails there, not
 * later. unbind reverses the work and may run only once per binding.
 */
package com.jalrolix.mocha.ui.tabvideo.channelDetail.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.ProgressLoading;

public class VideoChannelFragment_ViewBinding implements Unbinder {
    private VideoChannelFragment target;

    /**
     * Holds the retry button as a plain View so unbind can still detach its click listener after
     * the fragment's own field is nulled.
     */
    private View emptyRetryButtonView;

    public VideoChannelFragment_ViewBinding(final VideoChannelFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.emptyProgress = Utils.findRequiredViewAsType(source, R.id.empty_progress, "field 'emptyProgress'", ProgressLoading.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
        target.emptyRetryText1 = Utils.findRequiredViewAsType(source, R.id.empty_retry_text1, "field 'emptyRetryText1'", TextView.class);
        target.emptyRetryText2 = Utils.findRequiredViewAsType(source, R.id.empty_retry_text2, "field 'emptyRetryText2'", TextView.class);
        // The retry button is found untyped first because the same view is used both as a typed
        // field and as the click source.
        view = Utils.findRequiredView(source, R.id.empty_retry_button, "field 'emptyRetryButton' and method 'onEmptyRetryButtonClicked'");
        target.emptyRetryButton = Utils.castView(view, R.id.empty_retry_button, "field 'emptyRetryButton'", ImageView.class);
        emptyRetryButtonView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of clicks triggers a
        // single retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmptyRetryButtonClicked();
            }
        });
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
        target.frameEmpty = Utils.findRequiredViewAsType(source, R.id.frame_empty, "field 'frameEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoChannelFragment target = this.target;
        // Clearing target first makes a second unbind call fail fast instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.emptyProgress = null;
        target.emptyText = null;
        target.emptyRetryText1 = null;
        target.emptyRetryText2 = null;
        target.emptyRetryButton = null;
        target.emptyLayout = null;
        target.frameEmpty = null;

        // Removing the listener drops the anonymous class, which captures the fragment, so the
        // released view no longer refers to it.
        emptyRetryButtonView.setOnClickListener(null);
        emptyRetryButtonView = null;
    }
}
