/*
 * Ties the fragment_run_test layout to typed view references. inflate builds the view tree from
 * the layout and passes its root to bind, which looks up six required child views by id. Only when
 * all six are found does bind store them in a new immutable binding. A missing view stops bind
 * with a NullPointerException naming the resource, so callers never receive a binding with a null
 * field.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.utilities.widget.InfoTestingView;
import com.jalrolix.mocha.module.utilities.widget.TestingResultView;

/**
 * Holds final references that the private constructor fills once; instances come only from bind,
 * called directly or through inflate.
 */
public final class FragmentRunTestBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot with the narrower ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView imgWifi;

  @NonNull
  public final InfoTestingView infoTesting;

  @NonNull
  public final TestingResultView testingResult;

  @NonNull
  public final AppCompatTextView tvTimeTaken;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUnit;

  /**
   * Private so that every instance has first passed the id checks in bind.
   */
  private FragmentRunTestBinding(@NonNull ScrollView rootView, @NonNull AppCompatImageView imgWifi,
      @NonNull InfoTestingView infoTesting, @NonNull TestingResultView testingResult,
      @NonNull AppCompatTextView tvTimeTaken, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUnit) {
    this.rootView = rootView;
    this.imgWifi = imgWifi;
    this.infoTesting = infoTesting;
    this.testingResult = testingResult;
    this.tvTimeTaken = tvTimeTaken;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static FragmentRunTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRunTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute layout params from it. Inflating with attach set to
    // true would return parent rather than the layout's own root, so attaching is done by hand
    // below and bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_run_test, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRunTestBinding bind(@NonNull View rootView) {
    // The first required view that is missing leaves the block with its id in "id".
    int id;
    missingId: {
      // Lookups run in this fixed order, so only the first missing id is reported: if both tvTitle
      // and tvUnit are absent, the message names tvTitle.
      id = R.id.img_wifi;
      AppCompatImageView imgWifi = ViewBindings.findChildViewById(rootView, id);
      if (imgWifi == null) {
        break missingId;
      }

      id = R.id.infoTesting;
      InfoTestingView infoTesting = ViewBindings.findChildViewById(rootView, id);
      if (infoTesting == null) {
        break missingId;
      }

      id = R.id.testingResult;
      TestingResultView testingResult = ViewBindings.findChildViewById(rootView, id);
      if (testingResult == null) {
        break missingId;
      }

      id = R.id.tvTimeTaken;
      AppCompatTextView tvTimeTaken = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTaken == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      AppCompatTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentRunTestBinding((ScrollView) rootView, imgWifi, infoTesting, testingResult,
          tvTimeTaken, tvTitle, tvUnit);
    }
    // getResourceName turns the int id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
