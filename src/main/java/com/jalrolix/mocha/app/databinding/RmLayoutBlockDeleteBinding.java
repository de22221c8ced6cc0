/*
 * Binds the rm_layout_block_delete layout by resolving its close icon and its block, cancel and
 * delete rows once and keeping them in final fields. inflate builds the layout and hands the root
 * to bind. bind looks up the four ids in order and builds the binding only when all are present.
 * Otherwise it throws with the name of the first missing id.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;

public final class RmLayoutBlockDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final LinearLayoutCompat lineBlock;

  @NonNull
  public final LinearLayoutCompat lineCancel;

  @NonNull
  public final RoundLinearLayout lineDelete;

  /**
   * Reached only from bind, after all four children have been found.
   */
  private RmLayoutBlockDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgClose, @NonNull LinearLayoutCompat lineBlock,
      @NonNull LinearLayoutCompat lineCancel, @NonNull RoundLinearLayout lineDelete) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.lineBlock = lineBlock;
    this.lineCancel = lineCancel;
    this.lineDelete = lineDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmLayoutBlockDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmLayoutBlockDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false here so that attaching happens only through the addView call
    // below.
    View root = inflater.inflate(R.layout.rm_layout_block_delete, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmLayoutBlockDeleteBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below with its id.
    int id;
    // The lookups run from img_close to line_delete; if line_cancel is missing, id still holds
    // R.id.line_cancel at the break and line_delete is not searched.
    missingId: {
      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.line_block;
      LinearLayoutCompat lineBlock = ViewBindings.findChildViewById(rootView, id);
      if (lineBlock == null) {
        break missingId;
      }

      id = R.id.line_cancel;
      LinearLayoutCompat lineCancel = ViewBindings.findChildViewById(rootView, id);
      if (lineCancel == null) {
        break missingId;
      }

      id = R.id.line_delete;
      RoundLinearLayout lineDelete = ViewBindings.findChildViewById(rootView, id);
      if (lineDelete == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new RmLayoutBlockDeleteBinding((ConstraintLayout) rootView, imgClose, lineBlock,
          lineCancel, lineDelete);
    }
    // The resource name, not the raw integer, goes into the message, so the failing entry is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
