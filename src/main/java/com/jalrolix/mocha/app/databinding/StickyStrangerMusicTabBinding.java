/*
 * Binds the sticky_stranger_music_tab layout: a RelativeLayout root with nine required children,
 * among them an ads container, a header, a filter group with icon and text, a reload image and
 * first and last tab views. Callers go through inflate or bind. bind finds each child by id in
 * declaration order and throws with the name of the first one absent, so a returned object always
 * has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;

public final class StickyStrangerMusicTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerAds;

  @NonNull
  public final LinearLayout header;

  /**
   * RoundLinearLayout is a project view class. The lookup casts to it, so the view at this id must
   * be of that type or a subclass.
   */
  @NonNull
  public final RoundLinearLayout stickyStrangerFilter;

  @NonNull
  public final AppCompatImageView stickyStrangerFilterIcon;

  @NonNull
  public final AppCompatTextView stickyStrangerFilterText;

  @NonNull
  public final AppCompatImageView stickyStrangerReload;

  @NonNull
  public final AppCompatTextView stickyStrangerTabFirst;

  @NonNull
  public final LinearLayout stickyStrangerTabLast;

  /**
   * Held as a FrameLayout, separate from stickyStrangerTabLast, which is a LinearLayout. Both must
   * exist for bind to succeed.
   */
  @NonNull
  public final FrameLayout stickyStrangerTabLastNew;

  /**
   * Private, and reached only from bind after all nine lookups have succeeded.
   */
  private StickyStrangerMusicTabBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerAds, @NonNull LinearLayout header,
      @NonNull RoundLinearLayout stickyStrangerFilter,
      @NonNull AppCompatImageView stickyStrangerFilterIcon,
      @NonNull AppCompatTextView stickyStrangerFilterText,
      @NonNull AppCompatImageView stickyStrangerReload,
      @NonNull AppCompatTextView stickyStrangerTabFirst,
      @NonNull LinearLayout stickyStrangerTabLast,
      @NonNull FrameLayout stickyStrangerTabLastNew) {
    this.rootView = rootView;
    this.bannerAds = bannerAds;
    this.header = header;
    this.stickyStrangerFilter = stickyStrangerFilter;
    this.stickyStrangerFilterIcon = stickyStrangerFilterIcon;
    this.stickyStrangerFilterText = stickyStrangerFilterText;
    this.stickyStrangerReload = stickyStrangerReload;
    this.stickyStrangerTabFirst = stickyStrangerTabFirst;
    this.stickyStrangerTabLast = stickyStrangerTabLast;
    this.stickyStrangerTabLastNew = stickyStrangerTabLastNew;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyStrangerMusicTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyStrangerMusicTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and never attaches here. The view is attached only
    // through the explicit addView below, and only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.sticky_stranger_music_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyStrangerMusicTabBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error path reports the child that actually failed.
    int id;
    // A break from any failed lookup skips the return and lands on the error path after the block.
    missingId: {
      id = R.id.bannerAds;
      // The lookup result is cast to the declared local type on assignment. A view of another type
      // at this id throws ClassCastException instead of breaking out.
      FrameLayout bannerAds = ViewBindings.findChildViewById(rootView, id);
      if (bannerAds == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.sticky_stranger_filter;
      RoundLinearLayout stickyStrangerFilter = ViewBindings.findChildViewById(rootView, id);
      if (stickyStrangerFilter == null) {
        break missingId;
      }

      id = R.id.sticky_stranger_filter_icon;
      AppCompatImageView stickyStrangerFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (stickyStrangerFilterIcon == null) {
        break missingId;
      }

      id = R.id.sticky_stranger_filter_text;
      AppCompatTextView stickyStrangerFilterText = ViewBindings.findChildViewById(rootView, id);
      if (stickyStrangerFilterText == null) {
        break missingId;
      }

      id = R.id.sticky_stranger_reload;
      AppCompatImageView stickyStrangerReload = ViewBindings.findChildViewById(rootView, id);
      if (stickyStrangerReload == null) {
        break missingId;
      }

      id = R.id.sticky_stranger_tab_first;
      AppCompatTextView stickyStrangerTabFirst = ViewBindings.findChildViewById(rootView, id);
      if (stickyStrangerTabFirst == null) {
        break missingId;
      }

      id = R.id.sticky_stranger_tab_last;
      LinearLayout stickyStrangerTabLast = ViewBindings.findChildViewById(rootView, id);
      if (stickyStrangerTabLast == null) {
        break missingId;
      }

      id = R.id.sticky_stranger_tab_last_new;
      FrameLayout stickyStrangerTabLastNew = ViewBindings.findChildViewById(rootView, id);
      if (stickyStrangerTabLastNew == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new StickyStrangerMusicTabBinding((RelativeLayout) rootView, bannerAds, header,
          stickyStrangerFilter, stickyStrangerFilterIcon, stickyStrangerFilterText,
          stickyStrangerReload, stickyStrangerTabFirst, stickyStrangerTabLast,
          stickyStrangerTabLastNew);
    }
    // Example: if only sticky_stranger_reload is missing, the first five lookups pass, id becomes
    // R.id.sticky_stranger_reload, its lookup returns null, and the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
