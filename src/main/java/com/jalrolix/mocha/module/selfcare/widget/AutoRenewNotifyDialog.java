/*
 * Shows a dialog reporting whether auto-renew is on or off. The state is fixed in the constructor
 * and applied to the switch and texts when the dialog is created.
 */
package com.jalrolix.mocha.module.selfcare.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kyleduo.switchbutton.SwitchButton;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

public class AutoRenewNotifyDialog extends Dialog {

    private String title;
    private boolean isOn;
    private RoundTextView btnOk;
    private TextView tvTitle, tvDes;
    private SwitchButton switchButton;

    public AutoRenewNotifyDialog(Context context, boolean isOn) {
        super(context, R.style.DialogPackageStyle);
        // Read only in onCreate; the field is private with no setter, so the shown state cannot
        // change after construction.
        this.isOn = isOn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        // Must run before setContentView, because Android rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_auto_renew_result);
        switchButton = findViewById(R.id.switchAutoRenew);
        tvTitle = findViewById(R.id.tvTitle);
        tvDes = findViewById(R.id.tvDes);
        btnOk = findViewById(R.id.btnOk);
        // OK only cancels the dialog, just as a tap outside does.
        btnOk.setOnClickListener(v -> cancel());
        // Only the on state recolours the title; the off state keeps the colour from the layout.
        if (isOn){
            switchButton.setChecked(true);
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.sc_color_switch_auto_renew_checked));
            tvTitle.setText(getContext().getString(R.string.auto_renew_is_on));
            tvDes.setText(getContext().getString(R.string.auto_renew_on_des));
        } else {
            switchButton.setChecked(false);
            tvTitle.setText(getContext().getString(R.string.auto_renew_is_off));
            tvDes.setText(getContext().getString(R.string.auto_renew_off_des));
        }
    }
}
