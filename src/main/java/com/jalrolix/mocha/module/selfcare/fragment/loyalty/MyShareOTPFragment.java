/*
 * Shows a screen where the user types a one-time code to complete a MyShare registration request.
 * The request arrives as a serializable under the "DATA" argument key; if it is absent the screen
 * closes with an error toast. Once the view is built, the code formats the request's number for
 * display, asks the server for a code, and makes the trailing resend text clickable to ask again.
 * Pressing finish copies the typed code into the request, sends it and pops the screen straight
 * away; the server reply shows a toast and, when errorCode is zero, posts a sticky event for the
 * account activity.
 */
package com.jalrolix.mocha.module.selfcare.fragment.loyalty;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.helper.PhoneNumberHelper;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;
import com.jalrolix.mocha.module.selfcare.network.SCAccountCallback;
import com.jalrolix.mocha.module.selfcare.network.SelfCareAccountApi;
import com.jalrolix.mocha.module.selfcare.network.request.RegisterMyShareRequest;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShareOTPFragment extends Fragment {
    public static final String NUMBER = "number";
    private static final String TAG = "MyShareOTPFragment";
    @BindView(R.id.tilInputOtp)
    TextInputLayout tilInputOtp;
    @BindView(R.id.tvNumberVerify)
    TextView tvNumberVerify;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * are only usable between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tvResend)
    TextView tvResend;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private BaseSlidingFragmentActivity activity;
    private Resources mRes;
    private ApplicationController mApp;
    private EditText etInputOtp;
    private RegisterMyShareRequest myShareRequest;

    public MyShareOTPFragment() {
    }

    public static MyShareOTPFragment newInstance(Bundle args) {
        MyShareOTPFragment fragment = new MyShareOTPFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host must be a BaseSlidingFragmentActivity, otherwise attaching
        // throws ClassCastException.
        activity = (BaseSlidingFragmentActivity) getActivity();
        mRes = activity.getResources();
        mApp = (ApplicationController) activity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_verify_number, container,
                false);
        unbinder = ButterKnife.bind(this, rootView);

        // The code is read from the EditText inside the TextInputLayout, not from the layout
        // itself.
        etInputOtp = tilInputOtp.getEditText();
        if (getArguments() != null) {
            // A missing "DATA" value leaves myShareRequest null and sends control to the error
            // branch below.
            myShareRequest = (RegisterMyShareRequest) getArguments().getSerializable("DATA");
        }
        if (myShareRequest == null) {
            // With no request there is nothing to verify, so the screen is popped and no code is
            // requested.
            activity.onBackPressed();
            activity.showToast(R.string.e601_error_but_undefined);
        } else {
            PhoneNumberUtil phoneUtil = mApp.getPhoneUtil();

            // The stored msisdn is parsed with "MM" as the default region, which libphonenumber
            // applies when the number carries no leading plus.
            Phonenumber.PhoneNumber phoneNumberProtocol = PhoneNumberHelper.getInstant().getPhoneNumberProtocol(phoneUtil, myShareRequest.getMsisdn(), "MM");

            StringBuilder sb = new StringBuilder("(+");
            if (PhoneNumberHelper.getInstant().isValidPhoneNumber(phoneUtil, phoneNumberProtocol)) {
                // For example, country code 44 and national number 7700900123 give the label
                // "(+44) 7700900123".
                sb.append(String.valueOf(phoneNumberProtocol.getCountryCode())).append(") ").append(String.valueOf(phoneNumberProtocol.getNationalNumber()));
                tvNumberVerify.setText(sb.toString());
            } else tvNumberVerify.setText(myShareRequest.getMsisdn());
            // A code is requested as soon as the view exists, so every recreation of the view
            // sends another request.
            genOTP();
            setResendPassListener();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btnFinish, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnFinish:
                String otp = etInputOtp.getText().toString().trim();
                // Only an empty or all-whitespace entry is rejected here; whether the code is
                // correct is left to the server.
                if (!TextUtils.isEmpty(otp)) {
                    myShareRequest.setOtp(otp);
                    registerMyShare();
                    activity.onBackPressed();
                } else activity.showToast(R.string.sc_wrong_otp);
                break;
            case R.id.iv_back:
                activity.onBackPressed();
                break;
        }
    }

    private void registerMyShare() {
        SelfCareAccountApi.getInstant(ApplicationController.self()).registerMyShare(myShareRequest, new SCAccountCallback.SCAccountApiListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing errorCode defaults to -1 so it never counts as success, and the
                    // message toast is shown in every case, even when it is empty.
                    int errorCode = jsonObject.optInt("errorCode", -1);
                    String message = jsonObject.optString("message");
                    activity.showToast(message);
                    if (errorCode == 0) {
                        // Posted as sticky so a subscriber that registers after the post still
                        // receives it.
                        EventBus.getDefault().postSticky(new SCAccountActivity.SCAccountEvent(4));
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException", e);
                    activity.showToast(R.string.e601_error_but_undefined);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                activity.showToast(message);
            }
        });
    }

    /**
     * Builds the resend prompt as one string and makes only the part after the prompt and its
     * space clickable. If the prompt were "No code?" and the link "Resend", content is "No code?
     * Resend", resendStart is 9 and resendEnd is 15, so the spans cover just "Resend".
     */
    private void setResendPassListener() {
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                genOTP();
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };

        String strNotReceivedOTP = activity.getString(R.string.sc_not_received_otp) + " ";
        String strResend = activity.getString(R.string.sc_resend);
        String content = strNotReceivedOTP + strResend;
        SpannableString sp = new SpannableString(content);

        int resendStart = strNotReceivedOTP.length();
        int resendEnd = content.length();
        sp.setSpan(cs, resendStart, resendEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.sc_primary)),
                resendStart, resendEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvResend.setText(sp);
        // LinkMovementMethod routes touches to the ClickableSpan; without it the resend link never
        // fires.
        tvResend.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void genOTP() {
        // Both callbacks hide this dialog through runOnUiThread, so it closes whether the request
        // succeeds or fails.
        activity.showLoadingDialog("", R.string.loading);
        // The code is generated for the current self-care account's id, not for the number shown
        // on screen.
        SelfCareAccountApi.getInstant(mApp).genOtpAfterAddNumber(SCUtils.getCurrentAccount().getId(), new ApiCallbackV2<String>() {
            @Override
            public void onSuccess(String s, String s1) throws JSONException {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideLoadingDialog();
                    }
                });
            }

            @Override
            public void onError(final String s) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideLoadingDialog();
                        // An empty error text falls back to the generic undefined-error message.
                        if (TextUtils.isEmpty(s)) {
                            activity.showToast(R.string.e601_error_but_undefined);
                        } else {
                            activity.showToast(s);
                        }
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
