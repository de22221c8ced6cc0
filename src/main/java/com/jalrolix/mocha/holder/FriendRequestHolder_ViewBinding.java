/*
 * Attaches FriendRequestHolder's annotated view fields to the views of a row and detaches them
 * again. The constructor looks up each id in the source view and assigns the result to the
 * matching field. Butter Knife's required lookups fail if a view is absent or has the wrong type.
 * unbind sets the same fields back to null.
 */
package com.jalrolix.mocha.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;

public class FriendRequestHolder_ViewBinding implements Unbinder {
  private FriendRequestHolder target;

  public FriendRequestHolder_ViewBinding(FriendRequestHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tvAvatar'", AppCompatTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", AppCompatTextView.class);
    target.btnAdd = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.layoutNotify = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutNotify'");
  }

  @Override
  public void unbind() {
    FriendRequestHolder target = this.target;
    // A second unbind is rejected: the first call clears target, so a later call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvAvatar = null;
    target.tvName = null;
    target.tvDate = null;
    target.btnAdd = null;
    target.btnDelete = null;
    target.layoutNotify = null;
  }
}
