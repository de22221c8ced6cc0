/*
 * Wires the six views of an SCAccountLeaderBoardAdapter.ViewHolder to its fields and clears them
 * on unbind. ButterKnife.bind in the holder constructor finds this class by the holder's binary
 * name plus _ViewBinding and runs its constructor against the row view.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class SCAccountLeaderBoardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SCAccountLeaderBoardAdapter.ViewHolder target;

  public SCAccountLeaderBoardAdapter$ViewHolder_ViewBinding(
      SCAccountLeaderBoardAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another type, makes it throw
    // IllegalStateException. The item_sc_leader_board row must therefore provide all six views.
    target.imgRank = Utils.findRequiredViewAsType(source, R.id.imgRank, "field 'imgRank'", ImageView.class);
    target.txtRankCustom = Utils.findRequiredViewAsType(source, R.id.txtRankCustom, "field 'txtRankCustom'", TextView.class);
    target.txtRank = Utils.findRequiredViewAsType(source, R.id.txtRank, "field 'txtRank'", TextView.class);
    target.txtUser = Utils.findRequiredViewAsType(source, R.id.txtUser, "field 'txtUser'", TextView.class);
    target.txtMainKs = Utils.findRequiredViewAsType(source, R.id.txtMainKs, "field 'txtMainKs'", TextView.class);
    target.txtDataMB = Utils.findRequiredViewAsType(source, R.id.txtDataMB, "field 'txtDataMB'", TextView.class);
  }

  @Override
  public void unbind() {
    SCAccountLeaderBoardAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRank = null;
    target.txtRankCustom = null;
    target.txtRank = null;
    target.txtUser = null;
    target.txtMainKs = null;
    target.txtDataMB = null;
  }
}
