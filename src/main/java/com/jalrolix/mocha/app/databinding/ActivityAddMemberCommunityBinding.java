/*
 * Ties the views of the activity_add_member_community layout to typed fields. inflate builds the
 * layout and hands its root to bind. bind finds each of eleven required views below that root and
 * passes them, with the root, to the private constructor. bind is the only place an instance is
 * made, so every field is set once and none is null afterwards. If any view is absent, bind throws
 * instead of returning a partial binding.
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
import com.jalrolix.mocha.ui.roundview.RoundTextView;

/**
 * The views of activity_add_member_community, adding contacts to a community: close, add, share link, search, the chosen contacts and the contact list.
 */
public final class ActivityAddMemberCommunityBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the given view to LinearLayout, so a root of another type
   * fails with ClassCastException, but only after all eleven lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RoundTextView tvAddMember;

  @NonNull
  public final AppCompatTextView tvShareLink;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final LinearLayout layoutContactSelected;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final RecyclerView rcvContactSelected;

  @NonNull
  public final AppCompatTextView tvContact;

  @NonNull
  public final RecyclerView rcvContact;

  @NonNull
  public final AppCompatTextView tvEmptyList;

  @NonNull
  public final LoadingViewSC loadingView;

  private ActivityAddMemberCommunityBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull RoundTextView tvAddMember, @NonNull AppCompatTextView tvShareLink, @NonNull EditText edtSearch, @NonNull LinearLayout layoutContactSelected, @NonNull AppCompatTextView tvCount, @NonNull RecyclerView rcvContactSelected, @NonNull AppCompatTextView tvContact, @NonNull RecyclerView rcvContact, @NonNull AppCompatTextView tvEmptyList, @NonNull LoadingViewSC loadingView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvAddMember = tvAddMember;
    this.tvShareLink = tvShareLink;
    this.edtSearch = edtSearch;
    this.layoutContactSelected = layoutContactSelected;
    this.tvCount = tvCount;
    this.rcvContactSelected = rcvContactSelected;
    this.tvContact = tvContact;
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
  public static ActivityAddMemberCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMemberCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the call returns the layout's own root rather than
    // parent, which bind needs. Attaching is then done by hand. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_member_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMemberCommunityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path after the block. id is
    // assigned before each lookup, so on a break it holds the first view not found, in the order
    // listed here.
    missingId: {
      id = R.id.iv_close;
      // findChildViewById looks below rootView and returns null when no view has the id; the check
      // turns that null into the break.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_add_member;
      RoundTextView tvAddMember = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMember == null) {
        break missingId;
      }

      id = R.id.tv_share_link;
      AppCompatTextView tvShareLink = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLink == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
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

      id = R.id.tv_contact;
      AppCompatTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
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

      // Reached only when all eleven lookups found a view.
      return new ActivityAddMemberCommunityBinding((LinearLayout) rootView, ivClose, tvAddMember, tvShareLink, edtSearch, layoutContactSelected, tvCount, rcvContactSelected, tvContact, rcvContact, tvEmptyList, loadingView);
    }
    // getResourceName turns the saved id into a name of the form package:id/entry. For example, if
    // tv_count is missing but the views before it exist, the message ends with :id/tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
