/*
 * Binds fragment_thread_list_recycleview, a LinearLayout-rooted layout, to eleven fields: nine
 * plain views and two nested bindings built from message_list_footer_action and no_message_layout.
 * inflate builds the tree without attaching, optionally adds it to parent, then calls bind. bind
 * looks the children up one by one in a fixed order and stops at the first absent id. A caller
 * gets either a binding where every field is non-null or a NullPointerException naming the missing
 * view.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.ProgressLoading;

public final class FragmentThreadListRecycleviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerAds;

  @NonNull
  public final FrameLayout bannerAdsTop;

  @NonNull
  public final AppCompatImageView imgShareToOnmedia;

  @NonNull
  public final LinearLayout layoutShareOnmedia;

  /**
   * Holds a binding and not a view, so the footer's children are reached through its own fields.
   */
  @NonNull
  public final FooterThreadListBinding messageListFooterAction;

  @NonNull
  public final ProgressLoading messageListLoadingProgressbar;

  @NonNull
  public final AppCompatTextView messageListNoteEmpty;

  @NonNull
  public final RecyclerView messageListRecycleview;

  /**
   * Also a nested binding, built from the view found under no_message_layout.
   */
  @NonNull
  public final ViewThreadListEmptyBinding noMessageLayout;

  @NonNull
  public final AppCompatTextView tvwDisableNotify;

  @NonNull
  public final AppCompatTextView tvwShareToOnmedia;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   */
  private FragmentThreadListRecycleviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerAds, @NonNull FrameLayout bannerAdsTop,
      @NonNull AppCompatImageView imgShareToOnmedia, @NonNull LinearLayout layoutShareOnmedia,
      @NonNull FooterThreadListBinding messageListFooterAction,
      @NonNull ProgressLoading messageListLoadingProgressbar,
      @NonNull AppCompatTextView messageListNoteEmpty, @NonNull RecyclerView messageListRecycleview,
      @NonNull ViewThreadListEmptyBinding noMessageLayout,
      @NonNull AppCompatTextView tvwDisableNotify, @NonNull AppCompatTextView tvwShareToOnmedia) {
    this.rootView = rootView;
    this.bannerAds = bannerAds;
    this.bannerAdsTop = bannerAdsTop;
    this.imgShareToOnmedia = imgShareToOnmedia;
    this.layoutShareOnmedia = layoutShareOnmedia;
    this.messageListFooterAction = messageListFooterAction;
    this.messageListLoadingProgressbar = messageListLoadingProgressbar;
    this.messageListNoteEmpty = messageListNoteEmpty;
    this.messageListRecycleview = messageListRecycleview;
    this.noMessageLayout = noMessageLayout;
    this.tvwDisableNotify = tvwDisableNotify;
    this.tvwShareToOnmedia = tvwShareToOnmedia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThreadListRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThreadListRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so bind works the same whatever attachToParent says. parent
    // only lends layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_thread_list_recycleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThreadListRecycleviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order fixes which id is reported when several are absent: with both bannerAds and
    // tvw_disable_notify gone, only bannerAds is named.
    missingId: {
      id = R.id.bannerAds;
      FrameLayout bannerAds = ViewBindings.findChildViewById(rootView, id);
      if (bannerAds == null) {
        break missingId;
      }

      id = R.id.bannerAdsTop;
      FrameLayout bannerAdsTop = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdsTop == null) {
        break missingId;
      }

      id = R.id.img_share_to_onmedia;
      AppCompatImageView imgShareToOnmedia = ViewBindings.findChildViewById(rootView, id);
      if (imgShareToOnmedia == null) {
        break missingId;
      }

      id = R.id.layout_share_onmedia;
      LinearLayout layoutShareOnmedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareOnmedia == null) {
        break missingId;
      }

      id = R.id.message_list_footer_action;
      // Found as a plain View because the stored field is the FooterThreadListBinding made from it
      // just below.
      View messageListFooterAction = ViewBindings.findChildViewById(rootView, id);
      if (messageListFooterAction == null) {
        break missingId;
      }
      // Built right after its null check, so a missing footer is reported by id before any nested
      // binding is attempted.
      FooterThreadListBinding binding_messageListFooterAction = FooterThreadListBinding.bind(messageListFooterAction);

      id = R.id.message_list_loading_progressbar;
      ProgressLoading messageListLoadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (messageListLoadingProgressbar == null) {
        break missingId;
      }

      id = R.id.message_list_note_empty;
      AppCompatTextView messageListNoteEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messageListNoteEmpty == null) {
        break missingId;
      }

      id = R.id.message_list_recycleview;
      RecyclerView messageListRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (messageListRecycleview == null) {
        break missingId;
      }

      id = R.id.no_message_layout;
      View noMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (noMessageLayout == null) {
        break missingId;
      }
      // As with the footer, the view is checked for null first and only then wrapped.
      ViewThreadListEmptyBinding binding_noMessageLayout = ViewThreadListEmptyBinding.bind(noMessageLayout);

      id = R.id.tvw_disable_notify;
      AppCompatTextView tvwDisableNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvwDisableNotify == null) {
        break missingId;
      }

      id = R.id.tvw_share_to_onmedia;
      AppCompatTextView tvwShareToOnmedia = ViewBindings.findChildViewById(rootView, id);
      if (tvwShareToOnmedia == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root must be a LinearLayout, or
      // the cast throws ClassCastException.
      return new FragmentThreadListRecycleviewBinding((LinearLayout) rootView, bannerAds,
          bannerAdsTop, imgShareToOnmedia, layoutShareOnmedia, binding_messageListFooterAction,
          messageListLoadingProgressbar, messageListNoteEmpty, messageListRecycleview,
          binding_noMessageLayout, tvwDisableNotify, tvwShareToOnmedia);
    }
    // Reached only through a break, while id still holds the failed lookup, so the message names
    // exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
