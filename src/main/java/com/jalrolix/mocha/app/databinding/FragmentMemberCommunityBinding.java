/*
 * Binds the member-community layout. inflate builds R.layout.fragment_member_community and passes
 * the root to bind. bind finds the member RecyclerView and the LoadingViewSC by id and wraps them
 * with the LinearLayout root. It either returns a binding whose fields are all non-null or throws,
 * naming the first id it could not find.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.widget.LoadingViewSC;

/**
 * The views of fragment_member_community: a list of members and the loading view.
 */
public final class FragmentMemberCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvMember;

  @NonNull
  public final LoadingViewSC loadingView;

  private FragmentMemberCommunityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvMember, @NonNull LoadingViewSC loadingView) {
    this.rootView = rootView;
    this.rcvMember = rcvMember;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects;
    // attaching, when asked for, is done afterwards through addView.
    View root = inflater.inflate(R.layout.fragment_member_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberCommunityBinding bind(@NonNull View rootView) {
    int id;
    // rcv_member is checked before loading_view, so if both are missing the exception names
    // rcv_member.
    missingId: {
      id = R.id.rcv_member;
      RecyclerView rcvMember = ViewBindings.findChildViewById(rootView, id);
      if (rcvMember == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingViewSC loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type fails this cast.
      return new FragmentMemberCommunityBinding((LinearLayout) rootView, rcvMember, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
