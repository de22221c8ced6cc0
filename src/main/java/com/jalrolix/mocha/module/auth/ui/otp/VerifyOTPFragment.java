package com.jalrolix.mocha.module.auth.ui.otp;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.auth.BaseAuthFragment;
import com.jalrolix.mocha.module.auth.Presenter;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;

/**
 * The OTP sent to a number being added to the account: the activity checks it with the server
 * (onInputOtp) or sends a new one (resendOtp). Its data names the action ("verify_action") and
 * the number.
 */
public class VerifyOTPFragment extends BaseAuthFragment<Presenter> {
    private AppCompatEditText edtOTP;
    private AppCompatTextView tvRequestAgain;

    public String getAction() {
        return getArguments() == null ? null : getArguments().getString("verify_action");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppCompatTextView tvDescription = view.findViewById(R.id.tvDescription);
        String phone = getArguments() == null ? "" : getArguments().getString("phone_number_key", "");
        tvDescription.setText(getString(R.string.des_verify_this_you, phone));
        edtOTP = view.findViewById(R.id.edtOTP);
        tvRequestAgain = view.findViewById(R.id.tvRequestAgain);
        view.findViewById(R.id.btnVerify).setOnClickListener(v -> {
            String otp = edtOTP.getText() == null ? "" : edtOTP.getText().toString().trim();
            ((AfterLoginMyIDActivity) mActivity).onInputOtp(otp);
        });
        tvRequestAgain.setOnClickListener(v -> {
            tvRequestAgain.setEnabled(false);
            ((AfterLoginMyIDActivity) mActivity).resendOtp();
        });
    }

    /** A new OTP was sent: the link is usable again. */
    public void getOTPFinish() {
        if (tvRequestAgain != null) tvRequestAgain.setEnabled(true);
        onNotifyMessage(getString(R.string.otp_sent_again));
    }

    /** No new OTP could be sent: the link is usable again. */
    public void getOTPFail() {
        if (tvRequestAgain != null) tvRequestAgain.setEnabled(true);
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
        return R.layout.fragment_verify_otp;
    }

    @Override
    protected boolean isNeedHandleScrollView() {
        return false;
    }
}
