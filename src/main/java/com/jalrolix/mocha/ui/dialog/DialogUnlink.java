/*
 * A full-screen confirm dialog that shows a message, a label value, a password field with a
 * show/hide toggle and up to two buttons. Callers set its fields through chained setters before it
 * is shown. onCreate then reads those fields once to build the views, so later setter calls do not
 * change what is shown, except the listeners, which are read at click time. A positive tap hands
 * the typed password to the positive listener, and a negative tap hands back the stored entry
 * object. Either tap then goes through dismiss, which tells the dismiss listener. In HTML mode,
 * links in the message are sent to the hyperlink listener rather than opened.
 */
package com.jalrolix.mocha.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.util.Log;

public class DialogUnlink extends Dialog implements View.OnClickListener {
    private Button mBtnNegative;
    private Button mBtnPositive;
    private TextView mTvwTitle;
    private TextView mTvwWallet;
    private EditText mEdtPassword;
    /**
     * Opaque value that is handed back unchanged to the negative listener.
     */
    private Object mEntry;
    private String label;
    private String negativeLabel;
    private PositiveListener<Object> positiveListener;
    private NegativeListener<Object> negativeListener;
    private boolean useHtml = false;
    /**
     * Stays 0 until setButtonTextColor is called; 0 is read as "keep the layout's color".
     */
    private int buttonColor;
    private String positiveLabel;
    private String msg;
    private boolean isProfile;
    private HyperlinkListener hyperLinkListener;
    private DismissListener dismissListener;
    private BaseSlidingFragmentActivity activity;
    private ImageView icToggleShowPass;
    /**
     * Starts false and flips on each toggle tap; it picks which transformation method and icon the
     * next tap applies.
     */
    private boolean isShowPassword;
    private boolean isSuccess;

    public DialogUnlink(Context context, boolean isCancelable) {
        super(context, R.style.DialogFullscreen);
        setCancelable(isCancelable);
    }

    /**
     * Like the Context constructor, but also keeps the activity reference.
     */
    public DialogUnlink(BaseSlidingFragmentActivity activity, boolean isCancelable) {
        super(activity, R.style.DialogFullscreen);
        this.activity = activity;
        setCancelable(isCancelable);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean getIsProfile() {
        return isProfile;
    }

    public void setIsProfile(boolean isProfile) {
        this.isProfile = isProfile;
    }

    public DialogUnlink setEntry(Object entry) {
        this.mEntry = entry;
        return this;
    }

    public DialogUnlink setLabel(String message) {
        this.label = message;
        return this;
    }

    public DialogUnlink setMessage(String message) {
        this.msg = message;
        return this;
    }

    public DialogUnlink setUseHtml(boolean use) {
        this.useHtml = use;
        return this;
    }

    public DialogUnlink setNegativeLabel(String negativeLabel) {
        this.negativeLabel = negativeLabel;
        return this;
    }

    public DialogUnlink setPositiveLabel(String positiveLabel) {
        this.positiveLabel = positiveLabel;
        return this;
    }

    public DialogUnlink setNegativeListener(NegativeListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public DialogUnlink setPositiveListener(PositiveListener<Object> positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public DialogUnlink setHyperLinkListener(HyperlinkListener l) {
        this.hyperLinkListener = l;
        return this;
    }

    public DialogUnlink setDismissListener(DismissListener l) {
        this.dismissListener = l;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, so this line
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_unlink);
        // The views must be looked up before drawDetail and setListener use them, so these three
        // calls keep this order.
        findComponentViews();
        drawDetail();
        setListener();
    }

    /**
     * Closes the window first and only then runs the dismiss listener. Both button taps end here,
     * so the listener runs after every button press.
     */
    public void dismiss() {
        Log.d("DialogUnlink", "dismiss");
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The positive branch passes the field's live Editable rather than a String copy. Any view
        // id other than the two buttons goes straight to dismiss.
        switch (v.getId()) {
            case R.id.dialog_confirm_button_positive:
                if (positiveListener != null)
                    positiveListener.onPositive(mEdtPassword.getText());
                break;
            case R.id.dialog_confirm_button_negative:
                if (negativeListener != null) {
                    negativeListener.onNegative(mEntry);
                }
                break;
        }
        // Runs for either button, whether or not a listener was set.
        dismiss();
    }

    private void findComponentViews() {
        mTvwTitle = (TextView) findViewById(R.id.dialog_confirm_label);
        mTvwWallet = (TextView) findViewById(R.id.dialog_confirm_wallet_value);
        mEdtPassword = findViewById(R.id.edtPassword);
        mBtnNegative = (Button) findViewById(R.id.dialog_confirm_button_negative);
        mBtnPositive = (Button) findViewById(R.id.dialog_confirm_button_positive);
        icToggleShowPass = findViewById(R.id.icToggleShowPass);
        icToggleShowPass.setOnClickListener(v -> {
            toggleShowPass();
        });
    }

    private void toggleShowPass() {
        // When the text is masked, this shows it in plain form and sets the "hide" icon, so the
        // icon always names the action of the next tap.
        if (isShowPassword == false) {
            icToggleShowPass.setImageResource(R.drawable.login_ic_hide_pass);
            mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            icToggleShowPass.setImageResource(R.drawable.login_ic_show_pass);
        }
        // Puts the caret back at the end of the text after the transformation change, so the user
        // keeps typing where they left off.
        mEdtPassword.setSelection(mEdtPassword.getText().length());
        isShowPassword = !isShowPassword;
    }

    private void setListener() {
        mBtnPositive.setOnClickListener(this);
        mBtnNegative.setOnClickListener(this);
    }

    /**
     * Fills the texts and picks which buttons to show from the two labels. Both labels empty hides
     * both buttons. Only the negative label empty shows just the positive button, and only the
     * positive label empty shows just the negative one. For example, negativeLabel "" and
     * positiveLabel "OK" shows a single OK button.
     */
    private void drawDetail() {
        // The label goes into the wallet value view, and the message goes into the title view.
        mTvwWallet.setText(label);
        if (useHtml) {
            setTextViewHTML(mTvwTitle, msg);
        } else {
            mTvwTitle.setText(msg);
        }
        if (TextUtils.isEmpty(negativeLabel)
                && TextUtils.isEmpty(positiveLabel)) {
            mBtnNegative.setVisibility(View.GONE);
            mBtnPositive.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(negativeLabel)) {
                mBtnNegative.setVisibility(View.GONE);
                mBtnPositive.setVisibility(View.VISIBLE);
                mBtnPositive.setText(positiveLabel);
            } else if (TextUtils.isEmpty(positiveLabel)) {
                mBtnNegative.setVisibility(View.VISIBLE);
                mBtnPositive.setVisibility(View.GONE);
                mBtnNegative.setText(negativeLabel);
            } else {
                mBtnNegative.setVisibility(View.VISIBLE);
                mBtnPositive.setVisibility(View.VISIBLE);
                mBtnNegative.setText(negativeLabel);
                mBtnPositive.setText(positiveLabel);
            }
        }
        // A custom color is applied to the positive button only.
        if (buttonColor != 0) {
            mBtnPositive.setTextColor(buttonColor);
        }
    }

    public void setButtonTextColor(int color) {
        buttonColor = color;
    }

    /**
     * Html.fromHtml gives a Spanned that may not be editable, so it is copied into a
     * SpannableStringBuilder where spans can be swapped. Each URLSpan is replaced by a clickable
     * span. LinkMovementMethod is needed for taps to reach ClickableSpans at all.
     */
    public void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        // The start, end and flags are copied so the new span covers exactly the link's text range
        // with the same span behaviour.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                // With no hyperlink listener set, tapping a link does nothing.
                if (hyperLinkListener != null) hyperLinkListener.onClickHyperLink(span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // The URLSpan is removed so its own click handling, which opens the URL, no longer fires,
        // and only the listener sees the tap.
        strBuilder.removeSpan(span);
    }
}
