/*
 * Ties the views of the activity_edit_community layout to typed fields. inflate creates the layout
 * and passes its root to bind. bind looks up seven required views and, if all exist, builds the
 * binding through the private constructor. A missing view makes bind throw, naming the first one
 * it could not find.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.widget.LoadingViewSC;

/**
 * The views of activity_edit_community: the community's avatar, name and description.
 */
public final class ActivityEditCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDone;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvChooseAvatar;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtDesc;

  @NonNull
  public final LoadingViewSC loadingView;

  private ActivityEditCommunityBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvDone, @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatTextView tvChooseAvatar, @NonNull EditText edtName, @NonNull EditText edtDesc, @NonNull LoadingViewSC loadingView) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.ivAvatar = ivAvatar;
    this.tvChooseAvatar = tvChooseAvatar;
    this.edtName = edtName;
    this.edtDesc = edtDesc;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and its layout params are not generated from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind receives the layout root, not parent. It is attached
    // afterwards only on request, and a request with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_edit_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the view just searched
    // for. The order here decides which view is reported when several are missing.
    missingId: {
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_choose_avatar;
      AppCompatTextView tvChooseAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseAvatar == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edt_desc;
      EditText edtDesc = ViewBindings.findChildViewById(rootView, id);
      if (edtDesc == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingViewSC loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only after all seven views were found. The root cast to LinearLayout throws
      // ClassCastException if the layout root is of another type.
      return new ActivityEditCommunityBinding((LinearLayout) rootView, tvCancel, tvDone, ivAvatar, tvChooseAvatar, edtName, edtDesc, loadingView);
    }
    // Turns the id into a name of the form package:id/entry; for example, a missing iv_avatar is
    // reported as ...:id/iv_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
