package com.jalrolix.mocha.module.auth.ui.input_phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.Region;
import com.jalrolix.mocha.module.auth.BaseAuthFragment;
import com.jalrolix.mocha.module.auth.response.LoginResponse;
import com.jalrolix.mocha.module.auth.ui.LoginNavigation;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;

/**
 * The phone number screen: a known number goes on to its password, a new one gets an OTP and
 * goes on to it. With the action "add_number_to_myid" (or "add_number_to_facebook_id") in its
 * data the number is added to the logged-in account instead.
 */
public class WelcomeLoginFragmentV2 extends BaseAuthFragment<WelcomeLoginContract.WelcomeLoginPresenter>
        implements WelcomeLoginContract.WelcomeLoginView {
    public static final String REGION_CODE = "MM";

    /** Posted by AfterLoginMyIDActivity with the remote setting ITEM_LOGIN_BIO. */
    public static class ItemLoginBioEvent {
        private final String url;

        public ItemLoginBioEvent(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    @BindView(R.id.btnContinue)
    AppCompatTextView btnContinue;
    @BindView(R.id.viewContinue)
    ConstraintLayout viewContinue;
    @BindView(R.id.edtPhoneNumber)
    AppCompatEditText edtPhoneNumber;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.tvEnterPhone)
    AppCompatTextView tvEnterPhone;
    @BindView(R.id.tvOr)
    AppCompatTextView tvOr;
    @BindView(R.id.icon_app)
    AppCompatImageView icApp;
    @BindView(R.id.icDelete)
    AppCompatImageView icDelete;
    @BindView(R.id.mGuideLine)
    Guideline mGuideLine;
    @BindView(R.id.ivChangeLanguage)
    AppCompatImageView ivChangeLanguage;
    @BindView(R.id.btnLoginFinger)
    AppCompatImageView btnLoginFinger;
    @BindView(R.id.tvGuest)
    AppCompatTextView tvGuest;
    @BindView(R.id.rvListPhone)
    RecyclerView rvListPhone;
    @BindView(R.id.rvItemLogin)
    RecyclerView rvItemLogin;
    @BindView(R.id.viewRoot)
    View viewRoot;
    @BindView(R.id.viewContent)
    ConstraintLayout viewContent;
    @BindView(R.id.tvTerm)
    AppCompatTextView tvTerm;
    @BindView(R.id.cbTerm)
    CheckBox cbTerm;

    private String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WelcomeLoginPresenterImp();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("phone_number_key"))) {
            edtPhoneNumber.setText(getArguments().getString("phone_number_key"));
        }
        if (isAddNumber()) tvTitle.setText(R.string.sc_add_number);
    }

    private boolean isAddNumber() {
        String action = getArguments() == null ? null : getArguments().getString("action_key_key");
        return "add_number_to_myid".equals(action) || "add_number_to_facebook_id".equals(action);
    }

    @OnClick({R.id.viewContinue, R.id.edtPhoneNumber, R.id.icDelete, R.id.ivChangeLanguage, R.id.btnLoginFinger,
            R.id.viewRoot, R.id.tvTerm, R.id.btnLoginGuest})
    public void butterKnifeOnClick(View view) {
        int id = view.getId();
        if (id == R.id.viewContinue) {
            phoneNumber = edtPhoneNumber.getText() == null ? "" : edtPhoneNumber.getText().toString().trim();
            if (isAddNumber()) {
                ((AfterLoginMyIDActivity) mActivity).onClickAddNumber(REGION_CODE, phoneNumber);
            } else {
                presenter.checkNumberRegistered(new Region(REGION_CODE), phoneNumber);
            }
        } else if (id == R.id.icDelete) {
            edtPhoneNumber.setText("");
        } else if (id == R.id.viewRoot) {
            hideKeyboardFrom(view);
        } else if (id == R.id.tvTerm) {
            cbTerm.setChecked(!cbTerm.isChecked());
        } else if (id == R.id.btnLoginGuest) {
            mActivity.goToHome();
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
        return R.layout.fragment_welcome_login_v2;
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
        openLoginOption(phoneNumber, true);
    }

    /** A new number logs in with an OTP, sent first. */
    @Override
    public void phoneNumberNotRegistered(String phoneNumber) {
        presenter.getOTP(phoneNumber);
    }

    @Override
    public void getOTPFinish() {
        openLoginOption(phoneNumber, false);
    }

    @Override
    public void getOTPError() {
    }

    private void openLoginOption(String phoneNumber, boolean byPassword) {
        Bundle data = new Bundle();
        data.putString("phone_number_key", phoneNumber);
        data.putString("region_code_key", REGION_CODE);
        data.putBoolean("by_password_key", byPassword);
        navigateFragment(LoginNavigation.TYPE_LOGIN_OPTION, data);
    }

    @Override
    public void loginWithFaceBookSuccess(LoginResponse.LoginResult result) {
        loginSuccess(result);
    }

    @Override
    public void faceBookNotLinked(String facebookId) {
    }

    @Override
    public void loginSuccess(LoginResponse.LoginResult result) {
        AfterLoginMyIDActivity activity = (AfterLoginMyIDActivity) mActivity;
        activity.setResultLogin(phoneNumber, result);
        activity.handleResultLogin();
    }

    @Override
    public void loginError(int code) {
    }
}
