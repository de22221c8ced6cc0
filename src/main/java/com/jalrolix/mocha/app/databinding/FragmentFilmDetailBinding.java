/*
 * Holds typed references to the views of an inflated fragment_film_detail layout: its
 * RelativeLayout root plus fifteen descendants, so callers avoid repeated findViewById calls.
 * Either inflate overload builds the view tree and passes it to bind. bind can also be called
 * directly on a tree that is already inflated. It resolves every view in a fixed order and, on the
 * first one not found, throws with that id's resource name. Once built, the instance only holds
 * these references and keeps no other state.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.app.R;

public final class FragmentFilmDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot(); after bind it is the same object as layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frController;

  @NonNull
  public final FrameLayout frVideo;

  @NonNull
  public final AppCompatImageView icOffline;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivVideo;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final AppCompatTextView layoutOneTab;

  /**
   * Not found by a child lookup: bind fills it by casting the root itself, so it is identical to
   * rootView.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final View lineBelowTab;

  @NonNull
  public final LinearLayout llAdsContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvOffline;

  @NonNull
  public final View viewLineAds;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which passes every argument only after it was found
   * non-null.
   */
  private FragmentFilmDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout frController, @NonNull FrameLayout frVideo,
      @NonNull AppCompatImageView icOffline, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivVideo, @NonNull FrameLayout layoutAds,
      @NonNull AppCompatTextView layoutOneTab, @NonNull RelativeLayout layoutRoot,
      @NonNull View lineBelowTab, @NonNull LinearLayout llAdsContainer,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvOffline,
      @NonNull View viewLineAds, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.frController = frController;
    this.frVideo = frVideo;
    this.icOffline = icOffline;
    this.ivClose = ivClose;
    this.ivVideo = ivVideo;
    this.layoutAds = layoutAds;
    this.layoutOneTab = layoutOneTab;
    this.layoutRoot = layoutRoot;
    this.lineBelowTab = lineBelowTab;
    this.llAdsContainer = llAdsContainer;
    this.tabLayout = tabLayout;
    this.tvOffline = tvOffline;
    this.viewLineAds = viewLineAds;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater creates no LayoutParams for the root, so the root's layout_*
    // attributes have no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams suited to it; attachment is
    // deferred so that bind always receives the root view itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_film_detail, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilmDetailBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, when the block is left early, it still names the view
    // that was not found.
    int id;
    // Any lookup that comes back null breaks out to the error path below; reaching the return
    // means all fifteen were found. Since the order is fixed, only the first missing id is ever
    // reported.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the descendants of rootView, and its generic result is cast to
      // the variable's type, so a view with this id but of another class throws ClassCastException
      // here instead of reaching the missing-id path.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.frController;
      FrameLayout frController = ViewBindings.findChildViewById(rootView, id);
      if (frController == null) {
        break missingId;
      }

      id = R.id.frVideo;
      FrameLayout frVideo = ViewBindings.findChildViewById(rootView, id);
      if (frVideo == null) {
        break missingId;
      }

      id = R.id.icOffline;
      AppCompatImageView icOffline = ViewBindings.findChildViewById(rootView, id);
      if (icOffline == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      AppCompatImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.layout_one_tab;
      AppCompatTextView layoutOneTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutOneTab == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.line_below_tab;
      View lineBelowTab = ViewBindings.findChildViewById(rootView, id);
      if (lineBelowTab == null) {
        break missingId;
      }

      id = R.id.ll_ads_container;
      LinearLayout llAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdsContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvOffline;
      AppCompatTextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      id = R.id.viewLineAds;
      View viewLineAds = ViewBindings.findChildViewById(rootView, id);
      if (viewLineAds == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and layoutRoot end up as the
      // same object.
      return new FragmentFilmDetailBinding((RelativeLayout) rootView, appBarLayout,
          coordinatorLayout, frController, frVideo, icOffline, ivClose, ivVideo, layoutAds,
          layoutOneTab, layoutRoot, lineBelowTab, llAdsContainer, tabLayout, tvOffline, viewLineAds,
          viewPager);
    }
    // getResourceName gives the full package:type/entry name. For example, if the first fourteen
    // lookups succeed and viewPager is absent, id is still R.id.viewPager and that name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
