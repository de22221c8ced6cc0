package com.jalrolix.mocha.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;

/**
 * A question with a label, a message and up to two buttons. Each button hands the entry to its
 * listener, then the dialog closes; a button without a label is hidden.
 */
public class DialogConfirm extends Dialog implements View.OnClickListener {
    private Object mEntry;
    private String label;
    private String msg;
    private String negativeLabel;
    private String positiveLabel;
    private PositiveListener<Object> positiveListener;
    private NegativeListener<Object> negativeListener;

    public DialogConfirm(BaseSlidingFragmentActivity activity, boolean isCancelable) {
        super(activity, R.style.DialogFullscreen);
        setCancelable(isCancelable);
    }

    public DialogConfirm setEntry(Object entry) {
        this.mEntry = entry;
        return this;
    }

    public DialogConfirm setLabel(String label) {
        this.label = label;
        return this;
    }

    public DialogConfirm setMessage(String message) {
        this.msg = message;
        return this;
    }

    public DialogConfirm setNegativeLabel(String negativeLabel) {
        this.negativeLabel = negativeLabel;
        return this;
    }

    public DialogConfirm setPositiveLabel(String positiveLabel) {
        this.positiveLabel = positiveLabel;
        return this;
    }

    public DialogConfirm setPositiveListener(PositiveListener<Object> positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public DialogConfirm setNegativeListener(NegativeListener<Object> negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        TextView tvLabel = findViewById(R.id.dialog_confirm_label);
        TextView tvMessage = findViewById(R.id.dialog_confirm_message);
        Button btnNegative = findViewById(R.id.dialog_confirm_button_negative);
        Button btnPositive = findViewById(R.id.dialog_confirm_button_positive);
        tvLabel.setText(label);
        tvLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        tvMessage.setText(msg);
        btnNegative.setText(negativeLabel);
        btnNegative.setVisibility(TextUtils.isEmpty(negativeLabel) ? View.GONE : View.VISIBLE);
        btnPositive.setText(positiveLabel);
        btnPositive.setVisibility(TextUtils.isEmpty(positiveLabel) ? View.GONE : View.VISIBLE);
        btnNegative.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_confirm_button_positive) {
            if (positiveListener != null) positiveListener.onPositive(mEntry);
        } else if (negativeListener != null) {
            negativeListener.onNegative(mEntry);
        }
        dismiss();
    }
}
