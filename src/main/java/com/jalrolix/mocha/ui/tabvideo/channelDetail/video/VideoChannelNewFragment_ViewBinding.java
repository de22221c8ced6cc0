/*
 * Fills the channel video fragment's five view fields from its layout, with every view required,
 * and sets them back to null in unbind. The fragment calls this through ButterKnife.bind and
 * unbinds in onDestroyView.
 */
package com.jalrolix.mocha.ui.tabvideo.channelDetail.video;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class VideoChannelNewFragment_ViewBinding implements Unbinder {
  private VideoChannelNewFragment target;

  public VideoChannelNewFragment_ViewBinding(VideoChannelNewFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", AppCompatTextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoChannelNewFragment target = this.target;
    // Throws if bindings were already cleared, so a second unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewEmpty = null;
    target.txtTitle = null;
    target.refreshLayout = null;
    target.progressBar = null;
  }
}
