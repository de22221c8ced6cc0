package com.jalrolix.mocha.module.auth.ui;

import androidx.fragment.app.DialogFragment;

/**
 * The login screens' loading dialog (a plain dialog fragment).
 */
public class DialogLoading extends DialogFragment {
}
