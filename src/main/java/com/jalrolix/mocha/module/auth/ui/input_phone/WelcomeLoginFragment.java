/*
 * Reads the typed number on Continue, keeps it in a field and asks the presenter whether it is
 * registered. The presenter's callbacks then either open the login option screen in password mode,
 * or request an OTP and open it in OTP mode once the code is sent. The same field is later handed
 * to the host activity with a successful login result, so Continue must run before any callback
 * relies on it.
 */
package com.jalrolix.mocha.module.auth.ui.input_phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.Region;
import com.jalrolix.mocha.module.auth.BaseAuthFragment;
import com.jalrolix.mocha.module.auth.response.LoginResponse;
import com.jalrolix.mocha.module.auth.ui.LoginNavigation;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;

/**
 * The older phone number screen, as WelcomeLoginFragmentV2: a known number goes on to its password,
 * a new one gets an OTP and goes on to it. Facebook and mobile-data sign-in have no client in the
 * project, so their rows stay hidden.
 */
public class WelcomeLoginFragment extends BaseAuthFragment<WelcomeLoginContract.WelcomeLoginPresenter>
        implements WelcomeLoginContract.WelcomeLoginView {
    @BindView(R.id.btnContinue)
    AppCompatButton btnContinue;
    @BindView(R.id.btnFaceBook)
    LinearLayoutCompat btnFacebook;
    @BindView(R.id.btn4G)
    LinearLayoutCompat btn4G;
    @BindView(R.id.edtPhoneNumber)
    AppCompatEditText edtPhoneNumber;
    @BindView(R.id.tvTermAndCondition)
    AppCompatTextView tvTermAndCondition;
    @BindView(R.id.tvOption)
    AppCompatTextView tvOption;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.icon_app)
    AppCompatImageView icApp;
    @BindView(R.id.icCheckTerm)
    AppCompatImageView icCheckTerm;
    @BindView(R.id.icDelete)
    AppCompatImageView icDelete;
    @BindView(R.id.viewDivider)
    View viewDivider;

    /**
     * The number from the last Continue tap, trimmed. It is empty if the field was empty, and null
     * until the first tap.
     */
    private String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WelcomeLoginPresenterImp();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a non-empty number in the arguments prefills the field; a null or empty one leaves
        // it as it is.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("phone_number_key"))) {
            edtPhoneNumber.setText(getArguments().getString("phone_number_key"));
        }
    }

    @OnClick({R.id.btnContinue, R.id.btnFaceBook, R.id.btn4G, R.id.icDelete})
    public void butterKnifeOnClick(View view) {
        int id = view.getId();
        if (id == R.id.btnContinue) {
            // getText() can be null, which is read as an empty number; the text is trimmed before
            // it is checked.
            phoneNumber = edtPhoneNumber.getText() == null ? "" : edtPhoneNumber.getText().toString().trim();
            // The region is always the fixed REGION_CODE of WelcomeLoginFragmentV2, so no other
            // country can be chosen here.
            presenter.checkNumberRegistered(new Region(WelcomeLoginFragmentV2.REGION_CODE), phoneNumber);
        } else if (id == R.id.icDelete) {
            edtPhoneNumber.setText("");
        }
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
        return R.layout.fragment_welcome_login;
    }

    @Override
    protected boolean isNeedHandleScrollView() {
        return false;
    }

    @Override
    public void phoneInValid() {
        onNotifyMessage(getString(R.string.phone_number_invalid));
    }

    @Override
    public void phoneNumberRegistered(String phoneNumber) {
        // Opens password mode with the stored field, not with the callback argument.
        openLoginOption(true);
    }

    @Override
    public void phoneNumberNotRegistered(String phoneNumber) {
        // A number that is not registered gets an OTP first; the screen moves on only in
        // getOTPFinish.
        presenter.getOTP(phoneNumber);
    }

    @Override
    public void getOTPFinish() {
        openLoginOption(false);
    }

    @Override
    public void getOTPError() {
    }

    /**
     * The bundle uses the keys LoginOptionFragmentV2 reads: true opens its password mode and false
     * its OTP mode.
     */
    private void openLoginOption(boolean byPassword) {
        Bundle data = new Bundle();
        data.putString("phone_number_key", phoneNumber);
        data.putString("region_code_key", WelcomeLoginFragmentV2.REGION_CODE);
        data.putBoolean("by_password_key", byPassword);
        navigateFragment(LoginNavigation.TYPE_LOGIN_OPTION, data);
    }

    @Override
    public void loginWithFaceBookSuccess(LoginResponse.LoginResult result) {
        // A Facebook login ends the same way as a password or OTP login.
        loginSuccess(result);
    }

    @Override
    public void faceBookNotLinked(String facebookId) {
    }

    @Override
    public void loginSuccess(LoginResponse.LoginResult result) {
        // The host must be AfterLoginMyIDActivity, or this cast throws. The result is stored
        // before handleResultLogin acts on it.
        AfterLoginMyIDActivity activity = (AfterLoginMyIDActivity) mActivity;
        activity.setResultLogin(phoneNumber, result);
        activity.handleResultLogin();
    }

    @Override
    public void loginError(int code) {
    }
}
