/*
 * Reads the number and the mode once from the arguments and binds a presenter to that number. One
 * text field serves for both the password and the OTP, and showMode switches the labels and helper
 * views between the two. The login button always sends the field's trimmed text with the current
 * mode, so a mode change must go through showMode to keep the screen and the request in step.
 */
package com.jalrolix.mocha.module.auth.ui.login_input_option;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.auth.BaseAuthFragment;
import com.jalrolix.mocha.module.auth.response.LoginResponse;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;

/**
 * Logs a number in with its password, or with the OTP just sent to it ("by_password_key" false).
 */
public class LoginOptionFragmentV2 extends BaseAuthFragment<LoginOptionContract.LoginOptionPresenter>
        implements LoginOptionContract.LoginOptionView {
    @BindView(R.id.btnLogin)
    AppCompatButton btnLogin;
    @BindView(R.id.edtPassword)
    AppCompatEditText edtPassword;
    @BindView(R.id.tvResendOtp)
    AppCompatTextView tvResendOtp;
    @BindView(R.id.icToggleShowPass)
    AppCompatImageView icToggleShowPassword;
    @BindView(R.id.icBack)
    AppCompatImageView icBack;
    @BindView(R.id.tvDesc)
    AppCompatTextView tvDesc;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.tvSubDesc)
    AppCompatTextView tvSubDesc;
    @BindView(R.id.tvForgotPassword)
    AppCompatTextView tvForgotPassword;
    @BindView(R.id.tvTermAndCondition)
    AppCompatTextView tvTermAndCondition;

    private String phoneNumber;
    /**
     * True for a password login and false for an OTP one. It starts from the arguments, and only
     * the forgotten password link changes it.
     */
    private boolean byPassword;
    /**
     * Whether the field shows its text; it starts false and flips on each tap of the eye icon.
     */
    private boolean isShowPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments() == null ? new Bundle() : getArguments();
        phoneNumber = data.getString("phone_number_key", "");
        // A missing key means password mode, so OTP mode needs an explicit false.
        byPassword = data.getBoolean("by_password_key", true);
        presenter = new LoginOptionPresenterImp(phoneNumber);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvDesc.setText(phoneNumber);
        showMode();
        btnLogin.setOnClickListener(v -> {
            String credential = edtPassword.getText() == null ? "" : edtPassword.getText().toString().trim();
            // getText() may be null, which is sent as an empty credential. The mode is read at tap
            // time, so a switch made by the forgotten password link takes effect on the next tap.
            presenter.login(phoneNumber, credential, byPassword);
        });
    }

    private void showMode() {
        tvTitle.setText(byPassword ? R.string.use_password : R.string.use_OTP);
        // Resend is offered only in OTP mode; the forgotten password link and the eye icon appear
        // only in password mode.
        tvResendOtp.setVisibility(byPassword ? View.GONE : View.VISIBLE);
        tvForgotPassword.setVisibility(byPassword ? View.VISIBLE : View.GONE);
        icToggleShowPassword.setVisibility(byPassword ? View.VISIBLE : View.GONE);
        // Clearing the field keeps text typed for one mode from being sent in the other.
        edtPassword.setText("");
    }

    @OnClick(R.id.tvResendOtp)
    void onResendOtpClick() {
        // Requests another code for the same number; the mode and the field stay as they are.
        presenter.getOTP(phoneNumber);
    }

    /** A forgotten password: the number logs in with an OTP instead. */
    @OnClick(R.id.tvForgotPassword)
    void onForgotPasswordClick() {
        // The mode flips before showMode, so the labels, visibility and cleared field match OTP
        // mode before the code is requested.
        byPassword = false;
        showMode();
        presenter.getOTP(phoneNumber);
    }

    @OnClick(R.id.icToggleShowPass)
    void onToggleShowPassword() {
        isShowPassword = !isShowPassword;
        // HideReturnsTransformationMethod shows the characters as plain text, and
        // PasswordTransformationMethod masks them.
        edtPassword.setTransformationMethod(isShowPassword ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        icToggleShowPassword.setImageResource(isShowPassword ? R.drawable.login_ic_hide_pass : R.drawable.login_ic_show_pass);
    }

    @OnClick(R.id.icBack)
    void onBackClick() {
        // The activity handles Back, which can pop this screen if it was put on the back stack.
        if (getActivity() != null) getActivity().onBackPressed();
    }

    @Override
    protected View getViewTop() {
        return null;
    }

    @Override
    protected View getViewBottom() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_option_v2;
    }

    @Override
    protected boolean isNeedHandleScrollView() {
        return false;
    }

    @Override
    public void loginSuccess(LoginResponse.LoginResult result) {
        // The cast requires AfterLoginMyIDActivity as the host, which gets the number from the
        // arguments together with the result.
        AfterLoginMyIDActivity activity = (AfterLoginMyIDActivity) mActivity;
        activity.setResultLogin(phoneNumber, result);
        activity.handleResultLogin();
    }

    /** The presenter shows a wrong password itself; a wrong OTP is shown here. */
    @Override
    public void loginError(int code) {
        // Only a 401 in OTP mode gets a message here; other codes show nothing on this screen.
        if (!byPassword && code == 401) {
            onNotifyMessage(getString(R.string.invalid_password_otp));
        }
    }

    @Override
    public void restoreRememberMeData(boolean remember, String savedPhone) {
    }

    @Override
    public void getOTPFinish() {
    }
}
