/*
 * Attaches the optional live badge to a `VideoHolder` after the parent binding has wired the
 * shared content views, and detaches it again on unbind.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class VideoHolder_ViewBinding extends ContentDetailHolder_ViewBinding {
  private VideoHolder target;

  public VideoHolder_ViewBinding(VideoHolder target, View source) {
    super(target, source);
    this.target = target;

    // The optional lookup yields null when the id is absent, which is why `VideoHolder`
    // null-checks `ivLiveStream`.
    target.ivLiveStream = Utils.findOptionalViewAsType(source, R.id.iv_live_stream, "field 'ivLiveStream'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    VideoHolder target = this.target;
    // A second unbind throws. The parent binding clears its own fields after this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLiveStream = null;

    super.unbind();
  }
}
