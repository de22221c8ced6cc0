/*
 * Gives typed access to the views of dialog_quest_v2 under a LinearLayout root. bind just casts
 * the root, and the private constructor resolves every field through find, which throws
 * NullPointerException naming the first id it cannot locate. Lookups happen in field order inside
 * the constructor, so a failure stops construction and no half-filled binding is returned. inflate
 * loads the layout and delegates to bind, and getRoot returns the cast root.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.OutlineTextView;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

/**
 * Typed handle on the views of R.layout.dialog_quest_v2 (the daily-quest screen).
 */
public final class DialogQuestV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final RoundTextView btnClaimDaily;
  @NonNull
  public final RoundTextView btnQuestRequire;
  @NonNull
  public final RoundTextView claimGrand;
  @NonNull
  public final FrameLayout grandQuest;
  @NonNull
  public final AppCompatImageView icClose;
  @NonNull
  public final AppCompatImageView icInfo;
  @NonNull
  public final AppCompatImageView icLock;
  @NonNull
  public final AppCompatImageView icLockGrand;
  @NonNull
  public final AppCompatImageView icSuccessDaily;
  @NonNull
  public final AppCompatImageView icSuccessGrand;
  @NonNull
  public final AppCompatImageView imgBgDaily;
  @NonNull
  public final AppCompatImageView imgBgGrand;
  @NonNull
  public final ProgressBar progressDaily;
  @NonNull
  public final ProgressBar progressGrand;
  @NonNull
  public final RecyclerView rvGrand;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;
  @NonNull
  public final AppCompatTextView title1;
  @NonNull
  public final AppCompatTextView tv1;
  @NonNull
  public final AppCompatTextView tvPoint;
  @NonNull
  public final AppCompatTextView tvPointDaily;
  @NonNull
  public final OutlineTextView tvPointGrand;
  @NonNull
  public final AppCompatTextView tvProgressDaily;
  @NonNull
  public final AppCompatTextView tvProgressGrand;
  @NonNull
  public final AppCompatTextView tvQuestRequire;
  @NonNull
  public final AppCompatTextView tvTime;
  @NonNull
  public final LinearLayout viewContent;
  @NonNull
  public final FrameLayout viewDaily;
  /**
   * Held as a plain View, so any widget class under this id passes the lookup.
   */
  @NonNull
  public final View viewLockOverlay;
  @NonNull
  public final LinearLayout viewQuestNeedUnLock;
  @NonNull
  public final LinearLayout viewTime;

  /**
   * Each assignment is a separate lookup, so the order here decides which missing view is
   * reported. If both icLock and tvTime are absent, the message names icLock.
   */
  private DialogQuestV2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // find's type parameter is inferred from the field. A view of an incompatible class under this
    // id therefore fails with ClassCastException at this assignment.
    this.btnClaimDaily = find(rootView, R.id.btnClaimDaily);
    this.btnQuestRequire = find(rootView, R.id.btnQuestRequire);
    this.claimGrand = find(rootView, R.id.claimGrand);
    this.grandQuest = find(rootView, R.id.grandQuest);
    this.icClose = find(rootView, R.id.icClose);
    this.icInfo = find(rootView, R.id.icInfo);
    this.icLock = find(rootView, R.id.icLock);
    this.icLockGrand = find(rootView, R.id.icLockGrand);
    this.icSuccessDaily = find(rootView, R.id.icSuccessDaily);
    this.icSuccessGrand = find(rootView, R.id.icSuccessGrand);
    this.imgBgDaily = find(rootView, R.id.imgBgDaily);
    this.imgBgGrand = find(rootView, R.id.imgBgGrand);
    this.progressDaily = find(rootView, R.id.progressDaily);
    this.progressGrand = find(rootView, R.id.progressGrand);
    this.rvGrand = find(rootView, R.id.rvGrand);
    this.swipeRefresh = find(rootView, R.id.swipeRefresh);
    this.title1 = find(rootView, R.id.title1);
    this.tv1 = find(rootView, R.id.tv1);
    this.tvPoint = find(rootView, R.id.tvPoint);
    this.tvPointDaily = find(rootView, R.id.tvPointDaily);
    this.tvPointGrand = find(rootView, R.id.tvPointGrand);
    this.tvProgressDaily = find(rootView, R.id.tvProgressDaily);
    this.tvProgressGrand = find(rootView, R.id.tvProgressGrand);
    this.tvQuestRequire = find(rootView, R.id.tvQuestRequire);
    this.tvTime = find(rootView, R.id.tvTime);
    this.viewContent = find(rootView, R.id.viewContent);
    this.viewDaily = find(rootView, R.id.viewDaily);
    this.viewLockOverlay = find(rootView, R.id.viewLockOverlay);
    this.viewQuestNeedUnLock = find(rootView, R.id.viewQuestNeedUnLock);
    this.viewTime = find(rootView, R.id.viewTime);
  }

  /**
   * Shared lookup for the constructor. It returns the child with the given id or throws, so every
   * field set through it is non-null.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The message carries the resource name of the id, so the absent view can be identified from
      // the stack trace.
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuestV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_quest_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestV2Binding bind(@NonNull View rootView) {
    // Only casts the root; all lookups and their failures happen in the constructor. A root that
    // is not a LinearLayout throws ClassCastException here.
    return new DialogQuestV2Binding((LinearLayout) rootView);
  }
}
