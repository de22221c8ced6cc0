/*
 * Takes the number from the arguments and builds a presenter bound to it, plus a pager adapter
 * whose pages hold the password and OTP inputs. The login button, or the adapter's go action,
 * sends the text of the current page, with page 0 meaning a password login. Adapter callbacks for
 * a forgotten password or a new code request an OTP, and getOTPFinish starts the adapter's resend
 * countdown.
 */
package com.jalrolix.mocha.module.auth.ui.login_input_option;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.auth.BaseAuthFragment;
import com.jalrolix.mocha.module.auth.response.LoginResponse;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;

/**
 * The older login screen of a number: LoginOptionPageAdapter's two tabs, the password (page 0) and
 * the OTP sent to the number (page 1, shown first when "by_password_key" is false).
 */
public class LoginOptionFragment extends BaseAuthFragment<LoginOptionContract.LoginOptionPresenter>
        implements LoginOptionContract.LoginOptionView, LoginOptionPageAdapter.AdapterListener {
    @BindView(R.id.viewPager)
    ViewPager viewPagerOptionLogin;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.btnLogin)
    AppCompatButton btnLogin;

    private String phoneNumber;
    private LoginOptionPageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing number, or absent arguments, give an empty string rather than null.
        phoneNumber = getArguments() == null ? "" : getArguments().getString("phone_number_key", "");
        presenter = new LoginOptionPresenterImp(phoneNumber);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Absent arguments are read as an empty bundle, so the region is null and the password
        // page stays first.
        Bundle data = getArguments() == null ? new Bundle() : getArguments();
        adapter = new LoginOptionPageAdapter(requireContext(), data.getString("region_code_key"), phoneNumber);
        adapter.setListener(this);
        viewPagerOptionLogin.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPagerOptionLogin);
        // The default true keeps the password page; only an explicit false switches to the OTP
        // page at index 1.
        if (!data.getBoolean("by_password_key", true)) viewPagerOptionLogin.setCurrentItem(1);
        btnLogin.setOnClickListener(v -> clickGoAction());
    }

    @Override
    public void onDestroyView() {
        // The adapter gets destroyView before the fragment's own view teardown; the check skips it
        // when onViewCreated never ran.
        if (adapter != null) adapter.destroyView();
        super.onDestroyView();
    }

    @Override
    public void clickGoAction() {
        // The page decides the mode. For example, page 1 sends the trimmed OTP with byPassword
        // false.
        int page = viewPagerOptionLogin.getCurrentItem();
        presenter.login(phoneNumber, adapter.getCurrentText(page).trim(), page == 0);
    }

    /** A forgotten password: the number logs in with an OTP instead. */
    @Override
    public void forgotPassword() {
        // The pager moves to the OTP page before the request, so the code can be typed there.
        viewPagerOptionLogin.setCurrentItem(1);
        presenter.getOTP(phoneNumber);
    }

    @Override
    public void requestGetOTP() {
        presenter.getOTP(phoneNumber);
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
        return R.layout.fragment_login_option;
    }

    @Override
    protected boolean isNeedHandleScrollView() {
        return false;
    }

    @Override
    public void loginSuccess(LoginResponse.LoginResult result) {
        // The same hand-off to the host as on the phone screens; the cast requires
        // AfterLoginMyIDActivity.
        AfterLoginMyIDActivity activity = (AfterLoginMyIDActivity) mActivity;
        activity.setResultLogin(phoneNumber, result);
        activity.handleResultLogin();
    }

    /** The presenter shows a wrong password itself; a wrong OTP is shown here. */
    @Override
    public void loginError(int code) {
        // Any other code, or any error on the password page, shows nothing here.
        if (viewPagerOptionLogin.getCurrentItem() != 0 && code == 401) {
            onNotifyMessage(getString(R.string.invalid_password_otp));
        }
    }

    /** No password is kept on the device, so there is nothing to fill in. */
    @Override
    public void restoreRememberMeData(boolean remember, String savedPhone) {
    }

    @Override
    public void getOTPFinish() {
        // The OTP was sent, so the adapter's resend countdown starts.
        adapter.startResendOtpCountdown();
    }
}
