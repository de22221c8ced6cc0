/*
 * Binds layout_sc_home_info_v2, a ConstraintLayout root holding image views, text views, linear
 * layouts, two RecyclerViews and several plain View children. bind resolves twenty-five children
 * by id one after another and casts the root in as loyalty between layout_view_border and rvAdd.
 * It builds the binding only when every lookup succeeds; the first missing id is turned into a
 * resource name and thrown as a NullPointerException. The inflate overloads create the view,
 * optionally add it to parent, and defer to bind.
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
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;

public final class LayoutScHomeInfoV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * gl1, guideline, layoutViewBorder and viewBindNumber are typed as plain View, so a view of any
   * class with their ids is accepted.
   */
  @NonNull
  public final View gl1;

  @NonNull
  public final View guideline;

  @NonNull
  public final AppCompatImageView icBalance;

  @NonNull
  public final AppCompatImageView icData;

  @NonNull
  public final AppCompatImageView icExpand;

  @NonNull
  public final AppCompatImageView icRank;

  @NonNull
  public final AppCompatImageView icVoice;

  /**
   * layoutPoint is a RoundLinearLayout from com.jalrolix.mocha.ui.roundview, so the view at that
   * id must be that class or a subclass.
   */
  @NonNull
  public final RoundLinearLayout layoutPoint;

  @NonNull
  public final View layoutViewBorder;

  /**
   * loyalty is not looked up; it is the root ConstraintLayout itself, so loyalty and getRoot
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout loyalty;

  @NonNull
  public final RecyclerView rvAdd;

  @NonNull
  public final RecyclerView rvNumber;

  @NonNull
  public final AppCompatTextView tvBalance;

  @NonNull
  public final AppCompatTextView tvData;

  @NonNull
  public final AppCompatTextView tvNotMytel;

  @NonNull
  public final AppCompatTextView tvNumber;

  @NonNull
  public final AppCompatTextView tvPoint;

  @NonNull
  public final AppCompatTextView tvUnitBalance;

  @NonNull
  public final AppCompatTextView tvUnitData;

  @NonNull
  public final AppCompatTextView tvUnitVoice;

  @NonNull
  public final AppCompatTextView tvVoice;

  @NonNull
  public final LinearLayout viewBalance;

  @NonNull
  public final View viewBindNumber;

  @NonNull
  public final ConstraintLayout viewContent;

  @NonNull
  public final LinearLayout viewData;

  @NonNull
  public final LinearLayout viewVoice;

  /**
   * Private and called only from bind after every lookup has returned non-null, so no field set
   * here is null.
   */
  private LayoutScHomeInfoV2Binding(@NonNull ConstraintLayout rootView, @NonNull View gl1,
      @NonNull View guideline, @NonNull AppCompatImageView icBalance,
      @NonNull AppCompatImageView icData, @NonNull AppCompatImageView icExpand,
      @NonNull AppCompatImageView icRank, @NonNull AppCompatImageView icVoice,
      @NonNull RoundLinearLayout layoutPoint, @NonNull View layoutViewBorder,
      @NonNull ConstraintLayout loyalty, @NonNull RecyclerView rvAdd,
      @NonNull RecyclerView rvNumber, @NonNull AppCompatTextView tvBalance,
      @NonNull AppCompatTextView tvData, @NonNull AppCompatTextView tvNotMytel,
      @NonNull AppCompatTextView tvNumber, @NonNull AppCompatTextView tvPoint,
      @NonNull AppCompatTextView tvUnitBalance, @NonNull AppCompatTextView tvUnitData,
      @NonNull AppCompatTextView tvUnitVoice, @NonNull AppCompatTextView tvVoice,
      @NonNull LinearLayout viewBalance, @NonNull View viewBindNumber,
      @NonNull ConstraintLayout viewContent, @NonNull LinearLayout viewData,
      @NonNull LinearLayout viewVoice) {
    this.rootView = rootView;
    this.gl1 = gl1;
    this.guideline = guideline;
    this.icBalance = icBalance;
    this.icData = icData;
    this.icExpand = icExpand;
    this.icRank = icRank;
    this.icVoice = icVoice;
    this.layoutPoint = layoutPoint;
    this.layoutViewBorder = layoutViewBorder;
    this.loyalty = loyalty;
    this.rvAdd = rvAdd;
    this.rvNumber = rvNumber;
    this.tvBalance = tvBalance;
    this.tvData = tvData;
    this.tvNotMytel = tvNotMytel;
    this.tvNumber = tvNumber;
    this.tvPoint = tvPoint;
    this.tvUnitBalance = tvUnitBalance;
    this.tvUnitData = tvUnitData;
    this.tvUnitVoice = tvUnitVoice;
    this.tvVoice = tvVoice;
    this.viewBalance = viewBalance;
    this.viewBindNumber = viewBindNumber;
    this.viewContent = viewContent;
    this.viewData = viewData;
    this.viewVoice = viewVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScHomeInfoV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScHomeInfoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false even when attachToParent is true. The root thus
    // gets parent's layout params and is added once, by the addView below; true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.layout_sc_home_info_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScHomeInfoV2Binding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id to report it.
    int id;
    // Each step first stores the id it is about to search, so a break leaves id set to the failing
    // view. With the first nine children found and rvAdd absent, id is R.id.rvAdd and nothing
    // after it is searched.
    missingId: {
      id = R.id.gl1;
      // findChildViewById searches the root's descendants, not rootView itself.
      View gl1 = ViewBindings.findChildViewById(rootView, id);
      if (gl1 == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icBalance;
      // The generic return is cast to AppCompatImageView on assignment, so a view of another class
      // under this id throws ClassCastException rather than taking the missing-view path.
      AppCompatImageView icBalance = ViewBindings.findChildViewById(rootView, id);
      if (icBalance == null) {
        break missingId;
      }

      id = R.id.icData;
      AppCompatImageView icData = ViewBindings.findChildViewById(rootView, id);
      if (icData == null) {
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

      id = R.id.icVoice;
      AppCompatImageView icVoice = ViewBindings.findChildViewById(rootView, id);
      if (icVoice == null) {
        break missingId;
      }

      id = R.id.layoutPoint;
      RoundLinearLayout layoutPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoint == null) {
        break missingId;
      }

      id = R.id.layout_view_border;
      View layoutViewBorder = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewBorder == null) {
        break missingId;
      }

      // The root is cast only after the first nine lookups succeed, so an earlier missing child is
      // reported first. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout loyalty = (ConstraintLayout) rootView;

      id = R.id.rvAdd;
      // rvAdd and rvNumber must be RecyclerView instances; this binding sets no adapter or layout
      // manager on them.
      RecyclerView rvAdd = ViewBindings.findChildViewById(rootView, id);
      if (rvAdd == null) {
        break missingId;
      }

      id = R.id.rvNumber;
      RecyclerView rvNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvNumber == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      AppCompatTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvData;
      AppCompatTextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      // tvNotMytel is as required as the other text views: if it is absent, binding stops and its
      // id is reported.
      id = R.id.tvNotMytel;
      AppCompatTextView tvNotMytel = ViewBindings.findChildViewById(rootView, id);
      if (tvNotMytel == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      AppCompatTextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvUnitBalance;
      AppCompatTextView tvUnitBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitBalance == null) {
        break missingId;
      }

      id = R.id.tvUnitData;
      AppCompatTextView tvUnitData = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitData == null) {
        break missingId;
      }

      id = R.id.tvUnitVoice;
      AppCompatTextView tvUnitVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitVoice == null) {
        break missingId;
      }

      id = R.id.tvVoice;
      AppCompatTextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      // viewBalance, viewData and viewVoice must be LinearLayouts, while viewContent is checked as
      // a ConstraintLayout; a class change in the layout must be matched by these declared types.
      id = R.id.viewBalance;
      LinearLayout viewBalance = ViewBindings.findChildViewById(rootView, id);
      if (viewBalance == null) {
        break missingId;
      }

      id = R.id.viewBindNumber;
      View viewBindNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewBindNumber == null) {
        break missingId;
      }

      id = R.id.viewContent;
      ConstraintLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.viewData;
      LinearLayout viewData = ViewBindings.findChildViewById(rootView, id);
      if (viewData == null) {
        break missingId;
      }

      id = R.id.viewVoice;
      LinearLayout viewVoice = ViewBindings.findChildViewById(rootView, id);
      if (viewVoice == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as loyalty, in the order the private constructor
      // declares. Swapping two same-typed arguments, such as tvData and tvNumber, would still
      // compile but would bind the wrong views.
      return new LayoutScHomeInfoV2Binding((ConstraintLayout) rootView, gl1, guideline, icBalance,
          icData, icExpand, icRank, icVoice, layoutPoint, layoutViewBorder, loyalty, rvAdd, rvNumber,
          tvBalance, tvData, tvNotMytel, tvNumber, tvPoint, tvUnitBalance, tvUnitData, tvUnitVoice,
          tvVoice, viewBalance, viewBindNumber, viewContent, viewData, viewVoice);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so the
    // message is the fixed prefix followed by, for example, the entry tvVoice under type id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
