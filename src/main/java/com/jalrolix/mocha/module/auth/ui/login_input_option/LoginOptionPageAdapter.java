/*
 * Supplies the two pages of a login view pager: position 0 inflates a password form and any other
 * position an OTP form. Each page's views are stored in fields when the page is instantiated. The
 * owner reads and drives them through getCurrentText, bindAutoOTP, startResendOtpCountdown and
 * enableButtonRequestOTP. User actions go back out through the AdapterListener set by setListener,
 * and each callback is skipped while no listener is set. For the saved password to be prefilled,
 * restoreData must be called before page 0 is instantiated. destroyView cancels the resend
 * countdown.
 */
package com.jalrolix.mocha.module.auth.ui.login_input_option;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.auth.AuthCommon;

public class LoginOptionPageAdapter extends PagerAdapter {

    /**
     * getPageTitle and instantiateItem treat every non-zero position as the OTP page, so only
     * positions 0 and 1 ever occur.
     */
    private final static int PAGE_COUNT = 2;
    private AdapterListener listener;
    /**
     * False means the password is masked; toggleShowPass flips it after each tap on the eye icon.
     */
    private boolean isShowPassword;
    private AppCompatImageView icToggleShowPassword;
    private AppCompatEditText edtPassword;
    private AppCompatEditText edtOTP;
    private AppCompatTextView tvRequestOTP;
    /**
     * Defaults to true, so page 0 copies savedPassword into the field even when restoreData was
     * never called and savedPassword is still null.
     */
    private boolean isRememberMe = true;
    private AppCompatTextView tvForgetPass;
    private Context context;
    private String phoneNumber, regionCode;
    /**
     * Created on the first startResendOtpCountdown and reused on later calls; destroyView cancels
     * it and drops it.
     */
    private CountDownTimer countDownTimer;
    private String savedPassword;

    public LoginOptionPageAdapter(Context context, String regionCode, String phoneNumber) {
        this.context = context;
        this.regionCode = regionCode;
        this.phoneNumber = phoneNumber;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        // Each call inflates a fresh page and overwrites that page's fields, so the fields always
        // point at the most recently instantiated password or OTP views.
        if (position == 0) {
            view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.layout_login_by_pass, container, false);
            edtPassword = view.findViewById(R.id.edtPassword);
            edtPassword.setImeOptions(EditorInfo.IME_ACTION_GO);
            edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_GO: {
                            // On the password page the Go key reaches the listener only when text
                            // has been entered. The action counts as handled either way, so the
                            // editor does not apply its default behaviour.
                            if (edtPassword.getText().length() > 0) {
                                if (listener != null) {
                                    listener.clickGoAction();
                                }
                            }
                        }
                        return true;
                        default: {
                            return false;
                        }
                    }
                }
            });
            icToggleShowPassword = view.findViewById(R.id.icToggleShowPass);
            icToggleShowPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleShowPass();
                }
            });

            tvForgetPass = view.findViewById(R.id.tvForgotPassword);
            tvForgetPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.forgotPassword();
                    }
                }
            });
            if (isRememberMe) {
                edtPassword.setText(savedPassword);
            }
        } else {
            view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.layout_login_by_otp, container, false);
            AppCompatTextView tvDescription = view.findViewById(R.id.tvDescription);
            // The phone number passed to the constructor is formatted into the verification
            // description.
            tvDescription.setText(context.getString(R.string.des_verify_this_you, phoneNumber));
            edtOTP = view.findViewById(R.id.edtOTP);
            edtOTP.setImeOptions(EditorInfo.IME_ACTION_GO);
            edtOTP.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_GO: {
                            // Unlike the password page, the OTP Go key reaches the listener even
                            // when the field is empty.
                            if (listener != null) {
                                listener.clickGoAction();
                            }
                        }
                        return true;
                        default: {
                            return false;
                        }
                    }
                }
            });
            tvRequestOTP = view.findViewById(R.id.tvRequestAgain);
            // The initial text uses the gray string with an empty countdown value, but the view
            // stays enabled until it is first tapped.
            tvRequestOTP.setText(Html.fromHtml(context.getString(R.string.des_request_opt_again_gray, "")));

            // A tap asks the listener for a new code and disables the text at once, so it cannot
            // be tapped again until enableButtonRequestOTP or the countdown's finish re-enables
            // it. Without a listener, a tap changes nothing.
            tvRequestOTP.setOnClickListener(clickedView -> {
                if (listener != null) {
                    listener.requestGetOTP();
                    tvRequestOTP.setEnabled(false);
                    tvRequestOTP.setText(Html.fromHtml(context.getString(R.string.des_request_opt_again_gray, "")));
                }
            });
        }

        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are keyed by their own inflated views, which instantiateItem returns as the page
        // objects.
        return view == o;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getString(R.string.use_password);
        }
        return context.getString(R.string.use_OTP);
    }

    public interface AdapterListener {
        void clickGoAction();

        void forgotPassword();

        void requestGetOTP();
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }


    /**
     * Both the icon and the transformation follow the flag's value before the flip. The cursor is
     * put back at the end of the text after each toggle.
     */
    private void toggleShowPass() {
        if (!isShowPassword) {
            icToggleShowPassword.setImageResource(R.drawable.login_ic_hide_pass);
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            icToggleShowPassword.setImageResource(R.drawable.login_ic_show_pass);
        }
        edtPassword.setSelection(edtPassword.getText().length());
        isShowPassword = !isShowPassword;
    }

    private void toggleRememberMe(){
    }

    /**
     * Position 0 returns the password text and any other position the OTP text. The matching page
     * must already have been instantiated, because these fields are only set there.
     */
    public String getCurrentText(int position) {
        switch (position) {
            case 0: {
                return edtPassword.getText().toString();
            }
        }
        return edtOTP.getText().toString();
    }

    /**
     * Only affects a password page instantiated after this call; a password field that is already
     * shown keeps its text.
     */
    public void restoreData(boolean isRemember, String password) {
        isRememberMe = isRemember;
        savedPassword = password;
    }


    public void enableButtonRequestOTP() {
        if (tvRequestOTP != null) {
            tvRequestOTP.setEnabled(true);
            tvRequestOTP.setText(Html.fromHtml(context.getString(R.string.des_request_opt_again)));
        }
    }

    /**
     * Counts down AuthCommon.TIME_REQUEST_OTP_AGAIN milliseconds with one tick per second and
     * shows whole seconds left. For example, 59999 ms remaining shows "59s" because the division
     * truncates. Calling again while the countdown runs cancels the same timer and restarts it
     * from the full time.
     */
    public void startResendOtpCountdown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(AuthCommon.TIME_REQUEST_OTP_AGAIN, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvRequestOTP != null) {
                        tvRequestOTP.setText(Html.fromHtml(context.getString(R.string.des_request_opt_again_gray, millisUntilFinished / 1000 + "s")));
                    }
                }

                @Override
                public void onFinish() {
                    // On finish the request text is enabled again with the non-gray string, the
                    // same state enableButtonRequestOTP sets.
                    tvRequestOTP.setEnabled(true);
                    tvRequestOTP.setText(Html.fromHtml(context.getString(R.string.des_request_opt_again)));
                }
            };
        } else {
            countDownTimer.cancel();
        }
        countDownTimer.start();
    }

    public void destroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public boolean isRememberMe() {
        return isRememberMe;
    }

    /**
     * Replaces the OTP field's content with the given text, so the OTP page must have been
     * instantiated first.
     */
    public void bindAutoOTP(String message) {
        edtOTP.setText(message);
    }
}
