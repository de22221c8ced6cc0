/*
 * Binds the views of a WelcomeLoginFragment layout into the fragment's fields and sends clicks on
 * four of them (btnContinue, btnFacebook, btn4G and icDelete) to the fragment's one
 * butterKnifeOnClick method. The constructor resolves every view from source in one pass. unbind
 * later nulls the fields and detaches those four listeners, and it may run only once.
 */
package com.jalrolix.mocha.module.auth.ui.input_phone;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class WelcomeLoginFragment_ViewBinding implements Unbinder {
  private WelcomeLoginFragment target;

  private View btnContinueView;
  private View btnFacebookView;
  private View btn4GView;
  private View icDeleteView;

  /**
   * Every lookup is required. A missing id, or a view of another type for the cast ones, throws
   * IllegalStateException here with the quoted description in its message.
   */
  public WelcomeLoginFragment_ViewBinding(final WelcomeLoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'butterKnifeOnClick'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", AppCompatButton.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    // The layout id is btnFaceBook while the field is btnFacebook; the description string uses the
    // field spelling, so an error message quotes that spelling.
    view = Utils.findRequiredView(source, R.id.btnFaceBook, "field 'btnFacebook' and method 'butterKnifeOnClick'");
    target.btnFacebook = Utils.castView(view, R.id.btnFaceBook, "field 'btnFacebook'", LinearLayoutCompat.class);
    btnFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4G, "field 'btn4G' and method 'butterKnifeOnClick'");
    target.btn4G = Utils.castView(view, R.id.btn4G, "field 'btn4G'", LinearLayoutCompat.class);
    btn4GView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    // These views get fields only and no listener, so no reference to them is kept here, and
    // unbind only nulls their fields.
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", AppCompatEditText.class);
    target.tvTermAndCondition = Utils.findRequiredViewAsType(source, R.id.tvTermAndCondition, "field 'tvTermAndCondition'", AppCompatTextView.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tvOption, "field 'tvOption'", AppCompatTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.icApp = Utils.findRequiredViewAsType(source, R.id.icon_app, "field 'icApp'", AppCompatImageView.class);
    target.icCheckTerm = Utils.findRequiredViewAsType(source, R.id.icCheckTerm, "field 'icCheckTerm'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.icDelete, "field 'icDelete' and method 'butterKnifeOnClick'");
    target.icDelete = Utils.castView(view, R.id.icDelete, "field 'icDelete'", AppCompatImageView.class);
    icDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    // Kept as a plain View with no type check, so any widget with this id is accepted.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    WelcomeLoginFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
    target.btnFacebook = null;
    target.btn4G = null;
    target.edtPhoneNumber = null;
    target.tvTermAndCondition = null;
    target.tvOption = null;
    target.tvTitle = null;
    target.icApp = null;
    target.icCheckTerm = null;
    target.icDelete = null;
    target.viewDivider = null;

    // Each clickable view's listener captures the fragment, so clearing it lets the fragment be
    // released even if the view outlives it.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    btnFacebookView.setOnClickListener(null);
    btnFacebookView = null;
    btn4GView.setOnClickListener(null);
    btn4GView = null;
    icDeleteView.setOnClickListener(null);
    icDeleteView = null;
  }
}
