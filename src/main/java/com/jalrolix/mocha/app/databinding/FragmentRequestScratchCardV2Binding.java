/*
 * Holds typed references to the views of an inflated fragment_request_scratch_card_v2 layout: a
 * NestedScrollView root and twenty-six descendants, several of them from the app's roundview
 * classes. Both inflate overloads build the tree and pass it to bind, which can also be called on
 * a tree inflated elsewhere. bind looks up each view in a fixed order and stops at the first one
 * it cannot find, reporting that id by resource name. Unlike the smaller bindings, the root is not
 * itself a bound field, so getRoot() is the only way to reach it.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;
import com.jalrolix.mocha.ui.roundview.RoundRelativeLayout;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

public final class FragmentRequestScratchCardV2Binding implements ViewBinding {
  /**
   * The scroll container returned by getRoot(); no other field refers to it.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A ConstraintLayout helper rather than a visible widget, yet bind still treats it as required
   * and fails if it is absent.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RoundTextView btnCheck;

  @NonNull
  public final AppCompatTextView cardValue;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final AppCompatTextView dot;

  @NonNull
  public final AppCompatTextView dot2;

  @NonNull
  public final AppCompatTextView dot3;

  /**
   * The only editable field in this binding; callers read and write its text through this
   * reference.
   */
  @NonNull
  public final AppCompatEditText edtSerial;

  @NonNull
  public final AppCompatImageView icImage;

  @NonNull
  public final AppCompatImageView icScan;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final RoundTextView reason;

  @NonNull
  public final AppCompatTextView sample;

  @NonNull
  public final AppCompatTextView sampleImage;

  @NonNull
  public final AppCompatTextView sampleReason;

  @NonNull
  public final AppCompatTextView titleCardValue;

  @NonNull
  public final AppCompatTextView titleDamageReason;

  @NonNull
  public final AppCompatTextView titleInputSerial;

  @NonNull
  public final AppCompatTextView titleTakeDamage;

  @NonNull
  public final AppCompatTextView titleTopupNumber;

  @NonNull
  public final AppCompatTextView titleUserName;

  @NonNull
  public final RoundTextView topupNumber;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView userName;

  @NonNull
  public final RoundRelativeLayout viewImage;

  @NonNull
  public final RoundLinearLayout viewInput;

  /**
   * Private, so instances come only from bind, after each argument was found non-null; the fields
   * then never change.
   */
  private FragmentRequestScratchCardV2Binding(@NonNull NestedScrollView rootView,
      @NonNull Barrier barrier, @NonNull RoundTextView btnCheck,
      @NonNull AppCompatTextView cardValue, @NonNull ConstraintLayout constraint,
      @NonNull AppCompatTextView dot, @NonNull AppCompatTextView dot2,
      @NonNull AppCompatTextView dot3, @NonNull AppCompatEditText edtSerial,
      @NonNull AppCompatImageView icImage, @NonNull AppCompatImageView icScan,
      @NonNull AppCompatImageView img, @NonNull RoundTextView reason,
      @NonNull AppCompatTextView sample, @NonNull AppCompatTextView sampleImage,
      @NonNull AppCompatTextView sampleReason, @NonNull AppCompatTextView titleCardValue,
      @NonNull AppCompatTextView titleDamageReason, @NonNull AppCompatTextView titleInputSerial,
      @NonNull AppCompatTextView titleTakeDamage, @NonNull AppCompatTextView titleTopupNumber,
      @NonNull AppCompatTextView titleUserName, @NonNull RoundTextView topupNumber,
      @NonNull AppCompatTextView tvError, @NonNull AppCompatTextView userName,
      @NonNull RoundRelativeLayout viewImage, @NonNull RoundLinearLayout viewInput) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnCheck = btnCheck;
    this.cardValue = cardValue;
    this.constraint = constraint;
    this.dot = dot;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.edtSerial = edtSerial;
    this.icImage = icImage;
    this.icScan = icScan;
    this.img = img;
    this.reason = reason;
    this.sample = sample;
    this.sampleImage = sampleImage;
    this.sampleReason = sampleReason;
    this.titleCardValue = titleCardValue;
    this.titleDamageReason = titleDamageReason;
    this.titleInputSerial = titleInputSerial;
    this.titleTakeDamage = titleTakeDamage;
    this.titleTopupNumber = titleTopupNumber;
    this.titleUserName = titleUserName;
    this.topupNumber = topupNumber;
    this.tvError = tvError;
    this.userName = userName;
    this.viewImage = viewImage;
    this.viewInput = viewInput;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestScratchCardV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_* attributes produce no LayoutParams until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestScratchCardV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutParams match it, but attachment is deferred so bind receives
    // the root itself.
    View root = inflater.inflate(R.layout.fragment_request_scratch_card_v2, parent, false);
    // addView is called directly on parent, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestScratchCardV2Binding bind(@NonNull View rootView) {
    // Set before every lookup; if the block is left early it still holds the id that failed.
    int id;
    // Leaving this block is the single failure route: every null lookup breaks here, and only
    // completing all twenty-six lookups reaches the return.
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches the descendants of rootView. Its result is cast to the declared
      // type at this assignment, so a view with this id but another class throws
      // ClassCastException here rather than the missing-id exception.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnCheck;
      // Cast to the roundview RoundTextView; a plain TextView carrying this id in the layout would
      // fail at this assignment.
      RoundTextView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.cardValue;
      AppCompatTextView cardValue = ViewBindings.findChildViewById(rootView, id);
      if (cardValue == null) {
        break missingId;
      }

      id = R.id.constraint;
      // Found by searching the whole tree from the root, like every other lookup here, not from
      // inside another bound container.
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.dot;
      AppCompatTextView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.dot2;
      AppCompatTextView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      AppCompatTextView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.edtSerial;
      // The lookup order decides which id is reported: if edtSerial and tvError were both absent,
      // only edtSerial would be named.
      AppCompatEditText edtSerial = ViewBindings.findChildViewById(rootView, id);
      if (edtSerial == null) {
        break missingId;
      }

      id = R.id.icImage;
      AppCompatImageView icImage = ViewBindings.findChildViewById(rootView, id);
      if (icImage == null) {
        break missingId;
      }

      id = R.id.icScan;
      AppCompatImageView icScan = ViewBindings.findChildViewById(rootView, id);
      if (icScan == null) {
        break missingId;
      }

      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.reason;
      RoundTextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.sample;
      AppCompatTextView sample = ViewBindings.findChildViewById(rootView, id);
      if (sample == null) {
        break missingId;
      }

      id = R.id.sampleImage;
      AppCompatTextView sampleImage = ViewBindings.findChildViewById(rootView, id);
      if (sampleImage == null) {
        break missingId;
      }

      id = R.id.sampleReason;
      AppCompatTextView sampleReason = ViewBindings.findChildViewById(rootView, id);
      if (sampleReason == null) {
        break missingId;
      }

      id = R.id.titleCardValue;
      AppCompatTextView titleCardValue = ViewBindings.findChildViewById(rootView, id);
      if (titleCardValue == null) {
        break missingId;
      }

      id = R.id.titleDamageReason;
      AppCompatTextView titleDamageReason = ViewBindings.findChildViewById(rootView, id);
      if (titleDamageReason == null) {
        break missingId;
      }

      id = R.id.titleInputSerial;
      AppCompatTextView titleInputSerial = ViewBindings.findChildViewById(rootView, id);
      if (titleInputSerial == null) {
        break missingId;
      }

      id = R.id.titleTakeDamage;
      AppCompatTextView titleTakeDamage = ViewBindings.findChildViewById(rootView, id);
      if (titleTakeDamage == null) {
        break missingId;
      }

      id = R.id.titleTopupNumber;
      AppCompatTextView titleTopupNumber = ViewBindings.findChildViewById(rootView, id);
      if (titleTopupNumber == null) {
        break missingId;
      }

      id = R.id.titleUserName;
      AppCompatTextView titleUserName = ViewBindings.findChildViewById(rootView, id);
      if (titleUserName == null) {
        break missingId;
      }

      id = R.id.topupNumber;
      // Declared as RoundTextView, like btnCheck and reason, unlike the neighbouring title fields.
      RoundTextView topupNumber = ViewBindings.findChildViewById(rootView, id);
      if (topupNumber == null) {
        break missingId;
      }

      id = R.id.tvError;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.userName;
      AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.viewImage;
      // Both this and viewInput are cast to roundview container classes, so the layout must use
      // exactly those classes for these ids.
      RoundRelativeLayout viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.viewInput;
      RoundLinearLayout viewInput = ViewBindings.findChildViewById(rootView, id);
      if (viewInput == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a NestedScrollView fails only after all child
      // lookups have succeeded.
      return new FragmentRequestScratchCardV2Binding((NestedScrollView) rootView, barrier, btnCheck,
          cardValue, constraint, dot, dot2, dot3, edtSerial, icImage, icScan, img, reason, sample,
          sampleImage, sampleReason, titleCardValue, titleDamageReason, titleInputSerial,
          titleTakeDamage, titleTopupNumber, titleUserName, topupNumber, tvError, userName,
          viewImage, viewInput);
    }
    // getResourceName gives the full package:type/entry name. For example, if every lookup before
    // tvError succeeds and tvError is missing, id is R.id.tvError and its name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so callers see a consistent exception type for missing
    // views, with the id name carried in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
