/*
 * Wires the views of a MonthlyRewardAdapter.ViewHolder to its fields and clears them again.
 * ButterKnife.bind(this, itemView) in the holder finds this class by the holder's binary name plus
 * _ViewBinding. It then runs the constructor, which fills each field from the row view, and unbind
 * later nulls those same fields.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class MonthlyRewardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonthlyRewardAdapter.ViewHolder target;

  public MonthlyRewardAdapter$ViewHolder_ViewBinding(MonthlyRewardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field, when the id is missing
    // from the row or the view has another type. The row layout must therefore hold all five ids.
    target.txtRank = Utils.findRequiredViewAsType(source, R.id.txtRank, "field 'txtRank'", TextView.class);
    target.imgRank = Utils.findRequiredViewAsType(source, R.id.imgRank, "field 'imgRank'", ImageView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
    target.txtPoint = Utils.findRequiredViewAsType(source, R.id.txtPoint, "field 'txtPoint'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    MonthlyRewardAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRank = null;
    target.imgRank = null;
    target.tvRank = null;
    target.txtPoint = null;
    target.viewLine = null;
  }
}
