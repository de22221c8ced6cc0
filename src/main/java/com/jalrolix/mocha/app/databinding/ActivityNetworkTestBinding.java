/*
 * Holds typed references to the views of the activity_network_test layout, so callers can reach
 * them without doing their own ID lookups. inflate builds the view tree from that layout and hands
 * its root to bind. bind finds each required child by ID in a fixed order and only then calls the
 * private constructor with all of them. A missing view makes bind throw before construction, so
 * every field of a returned instance refers to a view in the same tree, and getRoot returns the
 * top of that tree.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.utilities.widget.ButtonStartTestRipple;
import com.jalrolix.mocha.module.utilities.widget.InfoTestingView;
import com.jalrolix.mocha.module.utilities.widget.TestChallengeView;

public final class ActivityNetworkTestBinding implements ViewBinding {
  /**
   * This is the top view of the inflated tree. bind casts the view it receives to LinearLayout, so
   * a layout whose top view is another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is filled by bind from the R.id entry of the matching name. None
   * of them can be null in a constructed instance, because bind stops at the first ID it cannot
   * find.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnHistory;

  @NonNull
  public final FrameLayout frameTesting;

  @NonNull
  public final Guideline guiEnd;

  @NonNull
  public final Guideline guiStart;

  @NonNull
  public final ImageView imgWifi;

  @NonNull
  public final InfoTestingView infoTesting;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final ButtonStartTestRipple ripple;

  @NonNull
  public final TestChallengeView testChallenge;

  @NonNull
  public final AppCompatTextView tvStart;

  @NonNull
  public final TextView tvToastFreeData;

  @NonNull
  public final AppCompatTextView txtMyidNetworkTest;

  @NonNull
  public final View viewLineAds;

  /**
   * The constructor is private, so instances only come from bind, which has already checked all
   * fifteen arguments. The constructor only stores them.
   */
  private ActivityNetworkTestBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnHistory, @NonNull FrameLayout frameTesting,
      @NonNull Guideline guiEnd, @NonNull Guideline guiStart, @NonNull ImageView imgWifi,
      @NonNull InfoTestingView infoTesting, @NonNull FrameLayout layoutAds,
      @NonNull ButtonStartTestRipple ripple, @NonNull TestChallengeView testChallenge,
      @NonNull AppCompatTextView tvStart, @NonNull TextView tvToastFreeData,
      @NonNull AppCompatTextView txtMyidNetworkTest, @NonNull View viewLineAds) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHistory = btnHistory;
    this.frameTesting = frameTesting;
    this.guiEnd = guiEnd;
    this.guiStart = guiStart;
    this.imgWifi = imgWifi;
    this.infoTesting = infoTesting;
    this.layoutAds = layoutAds;
    this.ripple = ripple;
    this.testChallenge = testChallenge;
    this.tvStart = tvStart;
    this.tvToastFreeData = tvToastFreeData;
    this.txtMyidNetworkTest = txtMyidNetworkTest;
    this.viewLineAds = viewLineAds;
  }

  /**
   * Returns the same view that bind received, typed as LinearLayout rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This form has no parent, so the layout is inflated without parent layout parameters and left
   * detached for the caller to place.
   */
  @NonNull
  public static ActivityNetworkTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own top view rather
    // than the parent. A non-null parent only supplies layout parameters, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_network_test, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. A null parent then throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkTestBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error code after it. Reaching the
    // return at its end means all fourteen child views were found.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when no
      // view there has the ID. A view of another class under that ID fails the assignment with
      // ClassCastException.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_history;
      ImageView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.frameTesting;
      FrameLayout frameTesting = ViewBindings.findChildViewById(rootView, id);
      if (frameTesting == null) {
        break missingId;
      }

      id = R.id.guiEnd;
      Guideline guiEnd = ViewBindings.findChildViewById(rootView, id);
      if (guiEnd == null) {
        break missingId;
      }

      id = R.id.guiStart;
      Guideline guiStart = ViewBindings.findChildViewById(rootView, id);
      if (guiStart == null) {
        break missingId;
      }

      id = R.id.img_wifi;
      ImageView imgWifi = ViewBindings.findChildViewById(rootView, id);
      if (imgWifi == null) {
        break missingId;
      }

      id = R.id.infoTesting;
      InfoTestingView infoTesting = ViewBindings.findChildViewById(rootView, id);
      if (infoTesting == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.ripple;
      ButtonStartTestRipple ripple = ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }

      id = R.id.testChallenge;
      TestChallengeView testChallenge = ViewBindings.findChildViewById(rootView, id);
      if (testChallenge == null) {
        break missingId;
      }

      id = R.id.tvStart;
      AppCompatTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_toast_free_data;
      TextView tvToastFreeData = ViewBindings.findChildViewById(rootView, id);
      if (tvToastFreeData == null) {
        break missingId;
      }

      id = R.id.txt_myid_network_test;
      AppCompatTextView txtMyidNetworkTest = ViewBindings.findChildViewById(rootView, id);
      if (txtMyidNetworkTest == null) {
        break missingId;
      }

      id = R.id.viewLineAds;
      View viewLineAds = ViewBindings.findChildViewById(rootView, id);
      if (viewLineAds == null) {
        break missingId;
      }

      // rootView is cast only after every child is found, so a missing ID is reported before any
      // mismatch in the root's type.
      return new ActivityNetworkTestBinding((LinearLayout) rootView, btnBack, btnHistory,
          frameTesting, guiEnd, guiStart, imgWifi, infoTesting, layoutAds, ripple, testChallenge,
          tvStart, tvToastFreeData, txtMyidNetworkTest, viewLineAds);
    }
    // Converts the numeric ID left from the failing step into its resource name in
    // package:type/entry form. For example, if btn_back is found but btn_history is not, id still
    // holds R.id.btn_history and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
