/*
 * Binds an info panel for an upcoming live event, with a ConstraintLayout root, a rounded info
 * box, a title, two link-aware text views, a divider, a RecyclerView and two nested bindings for
 * notify and remove-notify buttons. inflate builds the tree and calls bind, which resolves eight
 * ids in order, wrapping the two nested layouts in their own bindings as it goes. The first
 * missing id stops the process with a NullPointerException naming it.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundRelativeLayout;
import com.jalrolix.mocha.ui.view.LinkTextView;

public final class RmFragmentInfoUpcomingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRelativeLayout layoutInfo;

  @NonNull
  public final View line;

  /**
   * Nested binding for the notify button layout; its views are reached through this object, not
   * directly through this class.
   */
  @NonNull
  public final RmLayoutBtnGetNotifyBinding llNotifyLive;

  @NonNull
  public final RmLayoutBtnRemoveNotifyBinding llRemoveLive;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinkTextView tvDesc;

  @NonNull
  public final LinkTextView tvNumberNotify;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Called only by bind, after every lookup has succeeded and both nested bindings have been
   * built.
   */
  private RmFragmentInfoUpcomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRelativeLayout layoutInfo, @NonNull View line,
      @NonNull RmLayoutBtnGetNotifyBinding llNotifyLive,
      @NonNull RmLayoutBtnRemoveNotifyBinding llRemoveLive, @NonNull RecyclerView recyclerView,
      @NonNull LinkTextView tvDesc, @NonNull LinkTextView tvNumberNotify,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.layoutInfo = layoutInfo;
    this.line = line;
    this.llNotifyLive = llNotifyLive;
    this.llRemoveLive = llRemoveLive;
    this.recyclerView = recyclerView;
    this.tvDesc = tvDesc;
    this.tvNumberNotify = tvNumberNotify;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached and has no container-derived
   * layout params.
   */
  @NonNull
  public static RmFragmentInfoUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentInfoUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root and not the parent; the parent, when
    // given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.rm_fragment_info_upcoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentInfoUpcomingBinding bind(@NonNull View rootView) {
    int id;
    // Failed lookups break out of this block to the error path, with id naming the view that was
    // missing.
    missingId: {
      id = R.id.layout_info;
      RoundRelativeLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_notify_live;
      // Found as a plain View because the id points at an included layout, which is then wrapped
      // by its own binding just below.
      View llNotifyLive = ViewBindings.findChildViewById(rootView, id);
      if (llNotifyLive == null) {
        break missingId;
      }
      // Runs before ll_remove_live is looked up, so its own checks happen in the middle of this
      // sequence.
      RmLayoutBtnGetNotifyBinding binding_llNotifyLive = RmLayoutBtnGetNotifyBinding.bind(llNotifyLive);

      id = R.id.ll_remove_live;
      View llRemoveLive = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveLive == null) {
        break missingId;
      }
      RmLayoutBtnRemoveNotifyBinding binding_llRemoveLive = RmLayoutBtnRemoveNotifyBinding.bind(llRemoveLive);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      LinkTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_number_notify;
      LinkTextView tvNumberNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberNotify == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, or this cast throws a ClassCastException.
      return new RmFragmentInfoUpcomingBinding((ConstraintLayout) rootView, layoutInfo, line,
          binding_llNotifyLive, binding_llRemoveLive, recyclerView, tvDesc, tvNumberNotify,
          tvTitle);
    }
    // For example, a tree without tv_desc and tv_title reports tv_desc, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
