/*
 * newInstance stores the name, gender and birthday as arguments, and onCreateDialog builds the
 * form from them in code. The Save button passes the trimmed name and the checked gender to save.
 * save rejects an empty name, then calls the self-care API with one listener that handles both
 * outcomes. Only an errorCode of 0 in the JSON answer stores the name, posts the event and closes
 * the dialog.
 */
package com.jalrolix.mocha.module.auth.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.activity.SCAccountActivity;
import com.jalrolix.mocha.module.selfcare.network.SCAccountCallback;
import com.jalrolix.mocha.module.selfcare.network.SelfCareAccountApi;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Edits the profile's name and gender (the birthday is shown as it is) and saves them through the
 * self-care API; once saved the new name is kept (SC_FULL_NAME) and the account screens are told
 * (SCAccountEvent 3).
 */
public class DialogUpdateProfileInfo extends DialogFragment {

    public static DialogUpdateProfileInfo newInstance(String name, String gender, String birthday) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("gender", gender);
        args.putString("birthday", birthday);
        DialogUpdateProfileInfo dialog = new DialogUpdateProfileInfo();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(requireContext());
        form.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(requireContext());
        name.setId(R.id.edtProfileName);
        name.setText(requireArguments().getString("name"));
        RadioGroup gender = new RadioGroup(requireContext());
        RadioButton male = new RadioButton(requireContext());
        male.setId(R.id.radio_sex_male);
        male.setText(R.string.sc_male);
        RadioButton female = new RadioButton(requireContext());
        female.setId(R.id.radio_sex_female);
        female.setText(R.string.sc_female);
        gender.addView(male);
        gender.addView(female);
        // Any gender other than "male", ignoring case, checks Female, and so does null. For
        // example, "MALE" checks Male while "other" checks Female.
        gender.check("male".equalsIgnoreCase(requireArguments().getString("gender")) ? R.id.radio_sex_male : R.id.radio_sex_female);
        TextView birthday = new TextView(requireContext());
        birthday.setText(requireArguments().getString("birthday"));
        form.addView(name);
        form.addView(gender);
        form.addView(birthday);
        // Both buttons get a null listener here; the show listener below rewires the Save click.
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle(R.string.sc_update_info).setView(form)
                .setPositiveButton(R.string.save, null).setNegativeButton(R.string.cancel, null).create();
        // Setting the positive button's listener after the dialog shows replaces AlertDialog's
        // automatic dismiss. The dialog therefore stays open when save stops on an empty name or
        // the request fails.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                save(name.getText().toString().trim(), gender.getCheckedRadioButtonId() == R.id.radio_sex_male ? "male" : "female")));
        return dialog;
    }

    private void save(String name, String gender) {
        // The caller already trimmed the name, so input of only spaces counts as empty and nothing
        // is sent.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(requireContext(), R.string.label_name_empty_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        ApplicationController app = ApplicationController.self();
        SCAccountCallback.SCAccountApiListener listener = new SCAccountCallback.SCAccountApiListener() {
            @Override
            public void onSuccess(String response) throws org.json.JSONException {
                // An empty body is parsed as {}, which yields errorCode -1 and goes to onError
                // instead of throwing. A body with no errorCode also counts as a failure.
                if (new JSONObject(response.isEmpty() ? "{}" : response).optInt("errorCode", -1) == 0) {
                    // commit writes synchronously, so the new name is stored before the event
                    // tells the account screens to reload.
                    app.getPref().edit().putString("SC_FULL_NAME", name).commit();
                    // A sticky post means an account screen that registers later still receives
                    // code 3.
                    EventBus.getDefault().postSticky(new SCAccountActivity.SCAccountEvent(3));
                    // The state-loss variant lets the dialog close even if the answer arrives
                    // after its host has saved state.
                    dismissAllowingStateLoss();
                } else {
                    // A refusal from the server gets the same toast as a network error.
                    onError(-1, response);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // The toast uses the application context, so it does not depend on the dialog
                // still being attached.
                Toast.makeText(app, R.string.sc_update_name_fail, Toast.LENGTH_SHORT).show();
            }
        };
        // One listener object fills all three callback slots. The first argument is null, and the
        // other three profile fields are sent as empty strings.
        SelfCareAccountApi.getInstant(app).updateInfoAccount(null, name, "", "", gender, "", listener, listener, listener);
    }
}
