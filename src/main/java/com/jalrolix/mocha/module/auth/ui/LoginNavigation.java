/*
 * Maps a screen type to a new login fragment and puts it into the host activity's
 * fragment_container in one fragment transaction. The caller chooses replace or add, and whether
 * Back can undo the step. The bundle becomes the fragment's arguments, which is how the phone
 * number and the mode reach the next screen.
 */
package com.jalrolix.mocha.module.auth.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.auth.ui.input_phone.WelcomeLoginFragmentV2;
import com.jalrolix.mocha.module.auth.ui.login_input_option.LoginOptionFragmentV2;
import com.jalrolix.mocha.module.auth.ui.otp.VerifyOTPFragment;

/**
 * Shows the login screens in the activity's fragment_container by type: 0 and -1 the phone number
 * (log in, or add a number with the action in the data), 1 the password or OTP of a number, 3 the
 * OTP of an added number.
 */
public class LoginNavigation {
    public static final int TYPE_INPUT_PHONE = 0;
    public static final int TYPE_ADD_NUMBER = -1;
    public static final int TYPE_LOGIN_OPTION = 1;
    public static final int TYPE_VERIFY_OTP = 3;

    private final BaseSlidingFragmentActivity activity;

    public LoginNavigation(BaseSlidingFragmentActivity activity) {
        this.activity = activity;
    }

    public void navigateFragment(int fragmentType, boolean isReplace, boolean isAddToBackStack, Bundle data) {
        Fragment fragment;
        switch (fragmentType) {
            case TYPE_INPUT_PHONE:
            case TYPE_ADD_NUMBER:
                fragment = new WelcomeLoginFragmentV2();
                break;
            case TYPE_LOGIN_OPTION:
                fragment = new LoginOptionFragmentV2();
                break;
            case TYPE_VERIFY_OTP:
                fragment = new VerifyOTPFragment();
                break;
            // Any other value, such as 2, creates no fragment and commits no transaction.
            default:
                return;
        }
        fragment.setArguments(data);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (isReplace) {
            transaction.replace(R.id.fragment_container, fragment);
        } else {
            // Adding keeps the current fragment in the container, under the new one.
            transaction.add(R.id.fragment_container, fragment);
        }
        if (isAddToBackStack) {
            // With this step on the back stack, Back pops the transaction and shows the earlier
            // screen again.
            transaction.addToBackStack(null);
        }
        // Unlike commit(), this does not throw after the activity has saved its state, but the
        // change may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }
}
