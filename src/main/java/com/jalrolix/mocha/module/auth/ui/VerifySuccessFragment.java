package com.jalrolix.mocha.module.auth.ui;

import androidx.fragment.app.Fragment;

/**
 * The screen after a verification succeeded; its data says whether it ends a password change
 * ("change_pass_follow").
 */
public class VerifySuccessFragment extends Fragment {
    public boolean isChangePassFollow() {
        return getArguments() != null && getArguments().getBoolean("change_pass_follow", false);
    }
}
