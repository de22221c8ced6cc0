/*
 * Resolves the eighteen child views of item_loyalty_home_v2 in one pass and keeps them as typed,
 * non-null fields next to the ConstraintLayout root. Both inflate overloads end in bind, and bind
 * is the only caller of the private constructor, so any instance has every field set. bind checks
 * the ids one by one in a fixed order. It stops at the first id it cannot find and reports it by
 * its resource name.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

/**
 * Holds typed views from item_loyalty_home_v2 (the loyalty card: numbers, balance, voice, data,
 * points and rank).
 */
public final class ItemLoyaltyHomeV2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so another root class
   * throws ClassCastException, but only after all child lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rvAdd and rvNumber are two separate lists. The binding sets no adapter or layout manager on
   * either, so the caller must set both.
   */
  @NonNull
  public final RecyclerView rvAdd;

  @NonNull
  public final RecyclerView rvNumber;

  @NonNull
  public final LinearLayout layoutPoint;

  /**
   * A ConstraintLayout below the root; it is found by id like the other children, not taken from
   * the root.
   */
  @NonNull
  public final ConstraintLayout viewContent;

  @NonNull
  public final AppCompatTextView tvNumber;

  @NonNull
  public final AppCompatTextView tvNotMytel;

  /**
   * Balance, voice and data each come as an icon, a value view and a separate unit view, so a
   * number and its unit are set apart. This group and the two below follow the same three-field
   * pattern.
   */
  @NonNull
  public final AppCompatImageView icBalance;

  @NonNull
  public final AppCompatTextView tvBalance;

  @NonNull
  public final AppCompatTextView tvUnitBalance;

  @NonNull
  public final AppCompatImageView icVoice;

  @NonNull
  public final AppCompatTextView tvVoice;

  @NonNull
  public final AppCompatTextView tvUnitVoice;

  @NonNull
  public final AppCompatImageView icData;

  @NonNull
  public final AppCompatTextView tvData;

  @NonNull
  public final AppCompatTextView tvUnitData;

  /**
   * icExpand and icRank are plain AppCompatImageViews; bind only finds them and attaches no
   * listener.
   */
  @NonNull
  public final AppCompatImageView icExpand;

  @NonNull
  public final AppCompatImageView icRank;

  @NonNull
  public final AppCompatTextView tvPoint;

  /**
   * Assigns each argument to its field unchanged. Arguments must arrive in this order, which the
   * call at the end of bind matches position by position. Several neighbours share a type, so a
   * swap would still compile.
   */
  private ItemLoyaltyHomeV2Binding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvAdd, @NonNull RecyclerView rvNumber, @NonNull LinearLayout layoutPoint, @NonNull ConstraintLayout viewContent, @NonNull AppCompatTextView tvNumber, @NonNull AppCompatTextView tvNotMytel, @NonNull AppCompatImageView icBalance, @NonNull AppCompatTextView tvBalance, @NonNull AppCompatTextView tvUnitBalance, @NonNull AppCompatImageView icVoice, @NonNull AppCompatTextView tvVoice, @NonNull AppCompatTextView tvUnitVoice, @NonNull AppCompatImageView icData, @NonNull AppCompatTextView tvData, @NonNull AppCompatTextView tvUnitData, @NonNull AppCompatImageView icExpand, @NonNull AppCompatImageView icRank, @NonNull AppCompatTextView tvPoint) {
    this.rootView = rootView;
    this.rvAdd = rvAdd;
    this.rvNumber = rvNumber;
    this.layoutPoint = layoutPoint;
    this.viewContent = viewContent;
    this.tvNumber = tvNumber;
    this.tvNotMytel = tvNotMytel;
    this.icBalance = icBalance;
    this.tvBalance = tvBalance;
    this.tvUnitBalance = tvUnitBalance;
    this.icVoice = icVoice;
    this.tvVoice = tvVoice;
    this.tvUnitVoice = tvUnitVoice;
    this.icData = icData;
    this.tvData = tvData;
    this.tvUnitData = tvUnitData;
    this.icExpand = icExpand;
    this.icRank = icRank;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoyaltyHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoyaltyHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false, so the parent only lends LayoutParams. With attachToParent true,
    // a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_loyalty_home_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoyaltyHomeV2Binding bind(@NonNull View rootView) {
    int id;
    // Labelled block: id is reassigned before every lookup, so a break leaves it on the first
    // missing view. For example, if rvNumber is absent, id is R.id.rvNumber and the lookups after
    // it never run.
    missingId: {
      id = R.id.rvAdd;
      // findChildViewById checks only the root's descendants. The target type is inferred from the
      // variable, so a view of another class under this id throws ClassCastException here.
      RecyclerView rvAdd = ViewBindings.findChildViewById(rootView, id);
      if (rvAdd == null) {
        break missingId;
      }

      id = R.id.rvNumber;
      RecyclerView rvNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvNumber == null) {
        break missingId;
      }

      id = R.id.layoutPoint;
      LinearLayout layoutPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoint == null) {
        break missingId;
      }

      id = R.id.viewContent;
      ConstraintLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvNotMytel;
      AppCompatTextView tvNotMytel = ViewBindings.findChildViewById(rootView, id);
      if (tvNotMytel == null) {
        break missingId;
      }

      id = R.id.icBalance;
      AppCompatImageView icBalance = ViewBindings.findChildViewById(rootView, id);
      if (icBalance == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      AppCompatTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvUnitBalance;
      AppCompatTextView tvUnitBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitBalance == null) {
        break missingId;
      }

      id = R.id.icVoice;
      AppCompatImageView icVoice = ViewBindings.findChildViewById(rootView, id);
      if (icVoice == null) {
        break missingId;
      }

      id = R.id.tvVoice;
      AppCompatTextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      id = R.id.tvUnitVoice;
      AppCompatTextView tvUnitVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitVoice == null) {
        break missingId;
      }

      id = R.id.icData;
      AppCompatImageView icData = ViewBindings.findChildViewById(rootView, id);
      if (icData == null) {
        break missingId;
      }

      id = R.id.tvData;
      AppCompatTextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvUnitData;
      AppCompatTextView tvUnitData = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitData == null) {
        break missingId;
      }

      id = R.id.icExpand;
      AppCompatImageView icExpand = ViewBindings.findChildViewById(rootView, id);
      if (icExpand == null) {
        break missingId;
      }

      id = R.id.icRank;
      AppCompatImageView icRank = ViewBindings.findChildViewById(rootView, id);
      if (icRank == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      AppCompatTextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // All eighteen views were found; the order of arguments here must match the constructor's
      // parameter list.
      return new ItemLoyaltyHomeV2Binding((ConstraintLayout) rootView, rvAdd, rvNumber, layoutPoint, viewContent, tvNumber, tvNotMytel, icBalance, tvBalance, tvUnitBalance, icVoice, tvVoice, tvUnitVoice, icData, tvData, tvUnitData, icExpand, icRank, tvPoint);
    }
    // Turns the int id into its resource name for the message. The NullPointerException ends the
    // bind, so no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
