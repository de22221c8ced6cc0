/*
 * Gives typed access to the views of a community's action bar: a back area, a title, a status line
 * and two icons. inflate builds the layout under an optional parent and passes the root to bind,
 * which is also the entry point for a root inflated elsewhere. bind checks the five children in a
 * fixed order and returns the binding only when every one is found. The first absent id stops it
 * with a NullPointerException.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrolix.mocha.app.R;

/**
 * The views of layout_ab_community_detail, a community's bar: back, name, member count, add member and settings.
 */
public final class LayoutAbCommunityDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout abBackLayout;

  @NonNull
  public final TextView abTitle;

  @NonNull
  public final TextView abStatusText;

  @NonNull
  public final ImageView messageMenuAddFriend;

  @NonNull
  public final ImageView messageMenuAttach;

  private LayoutAbCommunityDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout abBackLayout, @NonNull TextView abTitle, @NonNull TextView abStatusText, @NonNull ImageView messageMenuAddFriend, @NonNull ImageView messageMenuAttach) {
    this.rootView = rootView;
    this.abBackLayout = abBackLayout;
    this.abTitle = abTitle;
    this.abStatusText = abStatusText;
    this.messageMenuAddFriend = messageMenuAddFriend;
    this.messageMenuAttach = messageMenuAttach;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAbCommunityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAbCommunityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view, while a non-null parent still gives
    // the root its layout params; addView below attaches it only when asked, and needs a non-null
    // parent then.
    View root = inflater.inflate(R.layout.layout_ab_community_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAbCommunityDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null, so the code after the block runs only when
    // a view is missing, and id is that view's id. For example, with ab_title absent the lookups
    // stop there, never reach ab_status_text, and the error names ab_title.
    missingId: {
      id = R.id.ab_back_layout;
      LinearLayout abBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (abBackLayout == null) {
        break missingId;
      }

      id = R.id.ab_title;
      TextView abTitle = ViewBindings.findChildViewById(rootView, id);
      if (abTitle == null) {
        break missingId;
      }

      id = R.id.ab_status_text;
      TextView abStatusText = ViewBindings.findChildViewById(rootView, id);
      if (abStatusText == null) {
        break missingId;
      }

      id = R.id.message_menu_add_friend;
      ImageView messageMenuAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (messageMenuAddFriend == null) {
        break missingId;
      }

      id = R.id.message_menu_attach;
      ImageView messageMenuAttach = ViewBindings.findChildViewById(rootView, id);
      if (messageMenuAttach == null) {
        break missingId;
      }

      return new LayoutAbCommunityDetailBinding((LinearLayout) rootView, abBackLayout, abTitle, abStatusText, messageMenuAddFriend, messageMenuAttach);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
