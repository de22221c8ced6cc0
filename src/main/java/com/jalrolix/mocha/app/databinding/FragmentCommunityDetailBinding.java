/*
 * Binds the fragment_community_detail tree, whose RelativeLayout root also serves as the field
 * personChatDetailLayoutId. inflate loads the layout and passes the root to bind, which checks
 * each child id in order and throws naming the first missing one. bind also hands the header and
 * handle views to the bind methods of LayoutAbCommunityDetailBinding and
 * LayoutChatBarCommunityBinding. So building this binding also builds two child bindings, and any
 * failure stops before an instance exists.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.widget.LoadingViewSC;

/**
 * The views of fragment_community_detail, a community's feed: its bar, the posts, the join bar, the composer and its keyboard drawer.
 */
public final class FragmentCommunityDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, because bind assigns the cast root here instead of looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout personChatDetailLayoutId;

  /**
   * A nested binding for the header, built from the view found under R.id.layout_header.
   */
  @NonNull
  public final LayoutAbCommunityDetailBinding layoutHeader;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView btnScrollBottom;

  @NonNull
  public final LinearLayout layoutJoinCommunity;

  @NonNull
  public final TextView tvJoinCommunity;

  /**
   * A nested binding built from the view whose id is handle; its own fields are reached through
   * this object.
   */
  @NonNull
  public final LayoutChatBarCommunityBinding handle;

  @NonNull
  public final View spaceRecycler;

  @NonNull
  public final LinearLayout drawer;

  @NonNull
  public final LoadingViewSC loadingView;

  /**
   * Only bind calls this, once every lookup and both nested binds have returned.
   */
  private FragmentCommunityDetailBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout personChatDetailLayoutId, @NonNull LayoutAbCommunityDetailBinding layoutHeader, @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerView, @NonNull ImageView btnScrollBottom, @NonNull LinearLayout layoutJoinCommunity, @NonNull TextView tvJoinCommunity, @NonNull LayoutChatBarCommunityBinding handle, @NonNull View spaceRecycler, @NonNull LinearLayout drawer, @NonNull LoadingViewSC loadingView) {
    this.rootView = rootView;
    this.personChatDetailLayoutId = personChatDetailLayoutId;
    this.layoutHeader = layoutHeader;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.btnScrollBottom = btnScrollBottom;
    this.layoutJoinCommunity = layoutJoinCommunity;
    this.tvJoinCommunity = tvJoinCommunity;
    this.handle = handle;
    this.spaceRecycler = spaceRecycler;
    this.drawer = drawer;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. With attachToParent true, parent must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.fragment_community_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is made: the root itself is this view, so this line cannot break out. A root
      // that is not a RelativeLayout throws ClassCastException here, before any id is checked.
      RelativeLayout personChatDetailLayoutId = (RelativeLayout) rootView;

      id = R.id.layout_header;
      View layoutHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderView == null) {
        break missingId;
      }
      // Exceptions raised inside the nested bind are not caught here and do not go through the
      // missingId path.
      LayoutAbCommunityDetailBinding layoutHeader = LayoutAbCommunityDetailBinding.bind(layoutHeaderView);

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btn_scroll_bottom;
      ImageView btnScrollBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollBottom == null) {
        break missingId;
      }

      id = R.id.layout_join_community;
      LinearLayout layoutJoinCommunity = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinCommunity == null) {
        break missingId;
      }

      id = R.id.tv_join_community;
      TextView tvJoinCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinCommunity == null) {
        break missingId;
      }

      id = R.id.handle;
      View handleView = ViewBindings.findChildViewById(rootView, id);
      if (handleView == null) {
        break missingId;
      }
      // Same two steps as the header: a null check on the found view, then the child binding's own
      // bind.
      LayoutChatBarCommunityBinding handle = LayoutChatBarCommunityBinding.bind(handleView);

      id = R.id.space_recycler;
      // Looked up as a plain View, so any widget class under space_recycler satisfies it.
      View spaceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (spaceRecycler == null) {
        break missingId;
      }

      id = R.id.drawer;
      LinearLayout drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingViewSC loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as personChatDetailLayoutId.
      return new FragmentCommunityDetailBinding((RelativeLayout) rootView, personChatDetailLayoutId, layoutHeader, coordinatorLayout, recyclerView, btnScrollBottom, layoutJoinCommunity, tvJoinCommunity, handle, spaceRecycler, drawer, loadingView);
    }
    // id is the last id tried. For example, it is R.id.drawer when every earlier lookup succeeded
    // and drawer was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
