/*
 * Ties the views of the activity_create_community layout to typed fields. inflate builds the
 * layout without attaching it and passes the root to bind. bind looks up thirteen required views
 * in a fixed order and builds the binding only when all of them exist. The fields are public and
 * final, so callers reach each view directly and no lookup happens after bind returns. A missing
 * view stops bind with an exception that names the view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.widget.LoadingViewSC;

/**
 * The views of activity_create_community, making a community: cancel, done, avatar, name, description, the chosen contacts and the contact list.
 */
public final class ActivityCreateCommunityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so a layout whose root is another
   * type fails with ClassCastException once every lookup has succeeded.
   */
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
  public final LinearLayout layoutContactSelected;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final RecyclerView rcvContactSelected;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final RecyclerView rcvContact;

  @NonNull
  public final AppCompatTextView tvEmptyList;

  @NonNull
  public final LoadingViewSC loadingView;

  /**
   * Private: only bind calls it, and only after all thirteen views were found, so no field is ever
   * null.
   */
  private ActivityCreateCommunityBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvDone, @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatTextView tvChooseAvatar, @NonNull EditText edtName, @NonNull EditText edtDesc, @NonNull LinearLayout layoutContactSelected, @NonNull AppCompatTextView tvCount, @NonNull RecyclerView rcvContactSelected, @NonNull EditText edtSearch, @NonNull RecyclerView rcvContact, @NonNull AppCompatTextView tvEmptyList, @NonNull LoadingViewSC loadingView) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.ivAvatar = ivAvatar;
    this.tvChooseAvatar = tvChooseAvatar;
    this.edtName = edtName;
    this.edtDesc = edtDesc;
    this.layoutContactSelected = layoutContactSelected;
    this.tvCount = tvCount;
    this.rcvContactSelected = rcvContactSelected;
    this.edtSearch = edtSearch;
    this.rcvContact = rcvContact;
    this.tvEmptyList = tvEmptyList;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not resolved against any container, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when attachToParent is true, because inflating with attach true would
    // return parent instead of the layout root. addView below attaches it instead; a null parent
    // with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_create_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateCommunityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and never reset, so a break leaves it on the first view that
    // was not found. If both tv_done and edt_name were missing, tv_done would be reported because
    // it is looked up first.
    missingId: {
      id = R.id.tv_cancel;
      // Searches below rootView. The result is cast to the declared type, so a view that has the
      // id but is of another class throws ClassCastException instead of breaking.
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

      id = R.id.layout_contact_selected;
      LinearLayout layoutContactSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactSelected == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.rcv_contact_selected;
      RecyclerView rcvContactSelected = ViewBindings.findChildViewById(rootView, id);
      if (rcvContactSelected == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.rcv_contact;
      RecyclerView rcvContact = ViewBindings.findChildViewById(rootView, id);
      if (rcvContact == null) {
        break missingId;
      }

      id = R.id.tv_empty_list;
      AppCompatTextView tvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyList == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingViewSC loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only when none of the thirteen lookups broke out of the block.
      return new ActivityCreateCommunityBinding((LinearLayout) rootView, tvCancel, tvDone, ivAvatar, tvChooseAvatar, edtName, edtDesc, layoutContactSelected, tvCount, rcvContactSelected, edtSearch, rcvContact, tvEmptyList, loadingView);
    }
    // The id becomes a name of the form package:id/entry. For example, a missing edt_desc gives a
    // message ending in :id/edt_desc. The failure surfaces as a NullPointerException, not as a
    // null result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
