/*
 * Binds the views of a home live-detail item: a cover image; a live-state badge made of an icon,
 * text and a rounded container; title and viewer text views; and two included button layouts,
 * which are exposed as their own bindings. inflate builds the tree from the layout resource and
 * passes it to bind. bind resolves the eight children in order and turns the two included roots
 * into nested bindings. It then either returns the finished binding or throws for the first id it
 * cannot find.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;

public final class RmHolderHomeLiveDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivCover;

  @NonNull
  public final AppCompatImageView ivStateLive;

  @NonNull
  public final RoundLinearLayout layoutStateLive;

  /**
   * This is the binding for the included layout with id line_get_noty, not the raw view, and that
   * layout's own children are reached through it.
   */
  @NonNull
  public final RmLayoutBtnGetNotifyBinding lineGetNoty;

  @NonNull
  public final RmLayoutBtnRemoveNotifyBinding lineRemoveNoty;

  @NonNull
  public final AppCompatTextView tvStateLive;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvViewer;

  private RmHolderHomeLiveDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivCover, @NonNull AppCompatImageView ivStateLive,
      @NonNull RoundLinearLayout layoutStateLive, @NonNull RmLayoutBtnGetNotifyBinding lineGetNoty,
      @NonNull RmLayoutBtnRemoveNotifyBinding lineRemoveNoty,
      @NonNull AppCompatTextView tvStateLive, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvViewer) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivStateLive = ivStateLive;
    this.layoutStateLive = layoutStateLive;
    this.lineGetNoty = lineGetNoty;
    this.lineRemoveNoty = lineRemoveNoty;
    this.tvStateLive = tvStateLive;
    this.tvTitle = tvTitle;
    this.tvViewer = tvViewer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmHolderHomeLiveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmHolderHomeLiveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters, and the view is attached by hand below,
    // so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rm_holder_home_live_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmHolderHomeLiveDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup so the exit path below knows which one failed. For
    // example, if iv_cover and iv_state_live are found but layout_state_live is not, the break
    // leaves id at R.id.layout_state_live.
    missingId: {
      id = R.id.iv_cover;
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_state_live;
      AppCompatImageView ivStateLive = ViewBindings.findChildViewById(rootView, id);
      if (ivStateLive == null) {
        break missingId;
      }

      id = R.id.layout_state_live;
      RoundLinearLayout layoutStateLive = ViewBindings.findChildViewById(rootView, id);
      if (layoutStateLive == null) {
        break missingId;
      }

      id = R.id.line_get_noty;
      // Included layouts are found as a plain View and then handed to the nested binding's bind,
      // which resolves that layout's own children.
      View lineGetNoty = ViewBindings.findChildViewById(rootView, id);
      if (lineGetNoty == null) {
        break missingId;
      }
      RmLayoutBtnGetNotifyBinding binding_lineGetNoty = RmLayoutBtnGetNotifyBinding.bind(lineGetNoty);

      id = R.id.line_remove_noty;
      View lineRemoveNoty = ViewBindings.findChildViewById(rootView, id);
      if (lineRemoveNoty == null) {
        break missingId;
      }
      RmLayoutBtnRemoveNotifyBinding binding_lineRemoveNoty = RmLayoutBtnRemoveNotifyBinding.bind(lineRemoveNoty);

      id = R.id.tv_state_live;
      AppCompatTextView tvStateLive = ViewBindings.findChildViewById(rootView, id);
      if (tvStateLive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_viewer;
      AppCompatTextView tvViewer = ViewBindings.findChildViewById(rootView, id);
      if (tvViewer == null) {
        break missingId;
      }

      return new RmHolderHomeLiveDetailBinding((ConstraintLayout) rootView, ivCover, ivStateLive,
          layoutStateLive, binding_lineGetNoty, binding_lineRemoveNoty, tvStateLive, tvTitle,
          tvViewer);
    }
    // getResourceName turns the stored int id into a readable name of the form package:id/entry,
    // so the message names the missing layout child rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
