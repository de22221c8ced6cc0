/*
 * Wires a VideoDetailHolder to its inflated view with ButterKnife. The constructor fills the
 * holder's view fields and routes root clicks to onClickItem, and unbind clears them again.
 */
package com.jalrolix.mocha.module.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class VideoDetailHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private VideoDetailHolder target;

  private View view7f0a0b24;

  public VideoDetailHolder_ViewBinding(final VideoDetailHolder target, View source) {
    this.target = target;

    View view;
    // layout_root is required, so a layout without it throws here with a message naming the field
    // and method. The other views are optional and may be null.
    view = Utils.findRequiredView(source, R.id.layout_root, "field 'viewRoot' and method 'onClickItem'");
    target.viewRoot = view;
    view7f0a0b24 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's posted
    // reset has run, so a fast double tap calls onClickItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
    target.ivCover = Utils.findOptionalViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findOptionalViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvViewAll = Utils.findOptionalViewAsType(source, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
    // icLive is read with plain findViewById, so it is null when absent and its type is not
    // checked.
    target.icLive = source.findViewById(R.id.icLive);
  }

  @Override
  public void unbind() {
    VideoDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvViewAll = null;
    target.icLive = null;

    // Detaching the listener drops the click callback's reference to the holder.
    view7f0a0b24.setOnClickListener(null);
    view7f0a0b24 = null;
  }
}
