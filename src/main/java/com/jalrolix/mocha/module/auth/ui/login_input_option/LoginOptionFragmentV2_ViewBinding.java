/*
 * Binds the views of LoginOptionFragmentV2's layout into the fragment's fields and sends clicks on
 * four of them to the fragment's handler methods. The constructor looks up each view by id in the
 * given source view. Butterknife throws, quoting the description string, when a view is missing or
 * has the wrong type. Each clicked view is also kept in a field so unbind can detach its listener.
 * unbind clears the fragment's fields and those listeners, and calling it a second time throws.
 */
package com.jalrolix.mocha.module.auth.ui.login_input_option;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class LoginOptionFragmentV2_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null marks the binding as cleared, which is how a second
   * unbind call is detected.
   */
  private LoginOptionFragmentV2 target;

  /**
   * Kept only so unbind can remove the click listener from the back icon; the next three view
   * fields do the same for the resend-OTP text, the show-password toggle and the forgot-password
   * text.
   */
  private View view7f09022a;

  private View view7f090352;

  private View view7f0902d2;

  private View view7f09023f;

  public LoginOptionFragmentV2_ViewBinding(final LoginOptionFragmentV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not an
    // AppCompatButton, and the quoted text names the field in that error.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", AppCompatButton.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", AppCompatEditText.class);
    // Views that also get a click handler are first found untyped, so the same View can be cast
    // into the fragment field and kept here for later listener removal.
    view = Utils.findRequiredView(source, R.id.tvResendOtp, "field 'tvResendOtp' and method 'onResendOtpClick'");
    target.tvResendOtp = Utils.castView(view, R.id.tvResendOtp, "field 'tvResendOtp'", AppCompatTextView.class);
    view7f090352 = view;
    // The debouncing listener ignores a repeat tap that arrives before the main thread has run its
    // posted reset, so a quick double tap calls onResendOtpClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendOtpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.icToggleShowPass, "field 'icToggleShowPassword' and method 'onToggleShowPassword'");
    target.icToggleShowPassword = Utils.castView(view, R.id.icToggleShowPass, "field 'icToggleShowPassword'", AppCompatImageView.class);
    view7f0902d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleShowPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onBackClick'");
    target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", AppCompatImageView.class);
    view7f09022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", AppCompatTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvSubDesc = Utils.findRequiredViewAsType(source, R.id.tvSubDesc, "field 'tvSubDesc'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'onForgotPasswordClick'");
    target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPassword, "field 'tvForgotPassword'", AppCompatTextView.class);
    view7f09023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    target.tvTermAndCondition = Utils.findRequiredViewAsType(source, R.id.tvTermAndCondition, "field 'tvTermAndCondition'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    LoginOptionFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.edtPassword = null;
    target.tvResendOtp = null;
    target.icToggleShowPassword = null;
    target.icBack = null;
    target.tvDesc = null;
    target.tvTitle = null;
    target.tvSubDesc = null;
    target.tvForgotPassword = null;
    target.tvTermAndCondition = null;

    // The stored views are non-null here because the constructor either set all four or threw, so
    // each listener can be removed without a check.
    view7f090352.setOnClickListener(null);
    view7f090352 = null;
    view7f0902d2.setOnClickListener(null);
    view7f0902d2 = null;
    view7f09022a.setOnClickListener(null);
    view7f09022a = null;
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;
  }
}
