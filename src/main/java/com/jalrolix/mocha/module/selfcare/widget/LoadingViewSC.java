/*
 * A RelativeLayout overlay that inflates one layout of progress, error, empty and notice widgets
 * and switches among them through public state methods. Each state method makes the overlay
 * visible (loadFinish hides it) and then sets the visibility, text and icon of the child widgets
 * it touches. Any widget a method does not touch stays as the last call left it. Texts persist
 * between calls, so a method that shows a widget without setting its text shows whatever an
 * earlier call put there. Callers attach click handlers for the error text and the button through
 * the two listener setters.
 */
package com.jalrolix.mocha.module.selfcare.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.jalrolix.mocha.app.R;

public class LoadingViewSC extends RelativeLayout {
    /**
     * Child views are found once in initView and shared by every state method; they stay null when
     * inflation is skipped.
     */
    private View progressBarLayout;
    private AppCompatTextView loadingError;
    private AppCompatTextView loadingErrorSubtext;
    private AppCompatTextView btnRetry;
    private AppCompatTextView loaddingEmpty;
    private View loadingErrorView;
    private View emptyView;
    private AppCompatTextView tvDescEmpty;
    private RelativeLayout layoutMain;
    private AppCompatImageView icon;
    private AppCompatImageView ivEmpty;

    public LoadingViewSC(Context context) {
        super(context);
        initView(context);
    }

    public LoadingViewSC(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingViewSC(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All three constructors end here. In the layout editor preview inflation is skipped entirely,
     * so every child field stays null there.
     */
    private void initView(Context context) {
        if (!isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.layout_loading_sc, this, true);
            // The inflated layout is attached to this view, but this view has no parent yet during
            // construction, so getRootView() returns this layout and the lookups search only its
            // inflated children.
            progressBarLayout = getRootView().findViewById(R.id.progress_bar_layout);
            loadingError = getRootView().findViewById(R.id.loadingerror);
            loadingErrorSubtext = getRootView().findViewById(R.id.loadingerror_subtext);
            loaddingEmpty = getRootView().findViewById(R.id.loading_empty);
            emptyView = getRootView().findViewById(R.id.empty_layout_sc);
            btnRetry = getRootView().findViewById(R.id.btn_retry);
            loadingErrorView = getRootView().findViewById(R.id.loading_error_layout);
            layoutMain = getRootView().findViewById(R.id.layout_main);
            icon = getRootView().findViewById(butterknife.R.id.icon);
            ivEmpty = getRootView().findViewById(R.id.icon_empty);
            tvDescEmpty = getRootView().findViewById(R.id.tv_desc_empty);
        }
    }

    /**
     * Shows the progress panel and hides the error widgets and icon. It also resets the error text
     * and button label to their defaults, so a later loadError() with no message, which sets no
     * text, shows the default error text rather than a message from an earlier call.
     */
    public void loadBegin() {
        setVisibility(VISIBLE);
        progressBarLayout.setVisibility(VISIBLE);
        loadingError.setText(getContext().getResources().getString(R.string.e601_error_but_undefined));
        btnRetry.setText(getContext().getResources().getString(R.string.retry));
        loadingError.setVisibility(GONE);
        loadingErrorSubtext.setVisibility(GONE);
        loadingErrorView.setVisibility(GONE);
        btnRetry.setVisibility(GONE);
        icon.setVisibility(GONE);
    }

    /**
     * Error panel with the logo icon and the no-result text; the string resource is parsed as
     * HTML, so markup in it is rendered rather than shown literally.
     */
    public void loadEmpty() {
        setVisibility(VISIBLE);
        progressBarLayout.setVisibility(GONE);
        loadingError.setVisibility(VISIBLE);
        loadingErrorSubtext.setVisibility(GONE);
        loadingErrorView.setVisibility(VISIBLE);
        btnRetry.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.ic_logo_mytel);
        loadingError.setText(Html.fromHtml(getResources().getString(R.string.pull_to_load_more_no_result)));
    }

    /**
     * Same widgets as loadEmpty() but with the search-specific no-result text.
     */
    public void loadEmptySearch() {
        setVisibility(VISIBLE);
        progressBarLayout.setVisibility(GONE);
        loadingError.setVisibility(VISIBLE);
        loadingErrorSubtext.setVisibility(GONE);
        loadingErrorView.setVisibility(VISIBLE);
        btnRetry.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.ic_logo_mytel);
        loadingError.setText(Html.fromHtml(getResources().getString(R.string.pull_to_load_more_no_result_search)));
    }

    public void loadEmpty(String s) {
        setVisibility(VISIBLE);
        progressBarLayout.setVisibility(GONE);
        loadingError.setVisibility(VISIBLE);
        loadingErrorSubtext.setVisibility(GONE);
        loadingErrorView.setVisibility(VISIBLE);
        btnRetry.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.ic_logo_mytel);
        // A null or empty s leaves the error text unchanged, so it keeps whatever an earlier call
        // set, for example the default text from loadBegin().
        if (!TextUtils.isEmpty(s))
            loadingError.setText(Html.fromHtml(s));
    }

    /**
     * Uses the separate empty panel instead of the error panel: it hides the error widgets, makes
     * the main layout, the empty panel and its title transparent, and shows the given drawable,
     * title and description. Title and description are set as plain text, even when empty.
     */
    public void loadEmptyWithIcon(int image, String title, String description) {
        // These Log.e calls only mark progress through the method in the log; they change no
        // state.
        Log.e("LoadingViewSC", "loadEmptyWithIcon: Start");
        setVisibility(VISIBLE);
        progressBarLayout.setVisibility(GONE);

        layoutMain.setBackgroundColor(ContextCompat.getColor(getContext(), com.ipccsupportsdk.R.color.transparent));
        emptyView.setBackgroundColor(ContextCompat.getColor(getContext(), com.ipccsupportsdk.R.color.transparent));
        loaddingEmpty.setBackgroundColor(ContextCompat.getColor(getContext(), com.ipccsupportsdk.R.color.transparent));

        btnRetry.setVisibility(GONE);
        icon.setVisibility(GONE);
        loadingError.setVisibility(GONE);
        loadingErrorSubtext.setVisibility(GONE);
        loadingErrorView.setVisibility(GONE);
        loadingError.setVisibility(GONE);
        Log.e("LoadingViewSC", "loadEmptyWithIcon: Middle");

        emptyView.setVisibility(VISIBLE);
        loaddingEmpty.setVisibility(VISIBLE);
        loaddingEmpty.setText(title);
        tvDescEmpty.setVisibility(VISIBLE);
        tvDescEmpty.setText(description);
        ivEmpty.setImageResource(image);
        ivEmpty.setVisibility(VISIBLE);
        Log.e("LoadingViewSC", "loadEmptyWithIcon: End");

    }

    /**
     * Shows the error panel with the logo icon but sets no text, so it relies on the text already
     * in loadingError.
     */
    public void loadError() {
        setVisibility(VISIBLE);
        progressBarLayout.setVisibility(GONE);
        loadingError.setVisibility(VISIBLE);
        loadingErrorSubtext.setVisibility(GONE);
        loadingErrorView.setVisibility(VISIBLE);
        btnRetry.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.ic_logo_mytel);
    }

    public void loadError(String s) {
        setVisibility(VISIBLE);
        progressBarLayout.setVisibility(GONE);
        loadingError.setVisibility(VISIBLE);
        loadingErrorSubtext.setVisibility(GONE);
        loadingErrorView.setVisibility(VISIBLE);
        btnRetry.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.ic_logo_mytel);
        if (!TextUtils.isEmpty(s))
            loadingError.setText(Html.fromHtml(s));
    }

    /**
     * Hides the whole overlay; the icon and empty panel are left as they were but cannot show
     * while the overlay itself is gone.
     */
    public void loadFinish() {
        setVisibility(GONE);
        progressBarLayout.setVisibility(GONE);
        loadingError.setVisibility(GONE);
        loadingErrorSubtext.setVisibility(GONE);
        loadingErrorView.setVisibility(GONE);
        btnRetry.setVisibility(GONE);
    }

    /**
     * Shows only the empty panel's title text on a transparent background; a null or empty message
     * keeps the previous title.
     */
    public void notice(String message) {
        setVisibility(VISIBLE);
        layoutMain.setBackgroundColor(getResources().getColor(com.ipccsupportsdk.R.color.transparent));
        emptyView.setBackgroundColor(getResources().getColor(com.ipccsupportsdk.R.color.transparent));
        loaddingEmpty.setBackgroundColor(getResources().getColor(com.ipccsupportsdk.R.color.transparent));

        progressBarLayout.setVisibility(GONE);
        btnRetry.setVisibility(GONE);
        icon.setVisibility(GONE);
        loadingError.setVisibility(GONE);
        loadingErrorSubtext.setVisibility(GONE);
        loadingErrorView.setVisibility(GONE);
        loadingError.setVisibility(GONE);

        loaddingEmpty.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(message))
            loaddingEmpty.setText(message);
    }

    /**
     * Reuses the retry button as a sign-in button on a white background. Only its label changes,
     * so a click still goes to the listener passed to setBtnRetryListener, which therefore
     * receives both retry and sign-in clicks.
     */
    public void loadLogin(String message) {
        setVisibility(VISIBLE);
        layoutMain.setBackgroundColor(getResources().getColor(com.ipccsupportsdk.R.color.white));
        progressBarLayout.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.ic_logo_mytel);
        loadingError.setVisibility(VISIBLE);
        loadingErrorSubtext.setVisibility(GONE);
        loadingErrorView.setVisibility(VISIBLE);
        btnRetry.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(message))
            loadingError.setText(message);
        btnRetry.setText(Html.fromHtml(getResources().getString(R.string.sign_in)));
    }

    /**
     * Same as loadLogin() but the button label comes from verify, parsed as HTML, instead of the
     * sign-in string.
     */
    public void loadVerify(String message, String verify) {
        setVisibility(VISIBLE);
        layoutMain.setBackgroundColor(getResources().getColor(com.ipccsupportsdk.R.color.white));
        progressBarLayout.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.ic_logo_mytel);
        loadingError.setVisibility(VISIBLE);
        loadingErrorSubtext.setVisibility(GONE);
        loadingErrorView.setVisibility(VISIBLE);
        btnRetry.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(message))
            loadingError.setText(message);
        btnRetry.setText(Html.fromHtml(verify));
    }

    /**
     * Error panel with the button visible, resetting both texts to the same defaults loadBegin()
     * uses, so it shows the generic error and retry label regardless of earlier messages.
     */
    public void showRetry() {
        setVisibility(VISIBLE);
        layoutMain.setBackgroundColor(getResources().getColor(com.ipccsupportsdk.R.color.white));
        progressBarLayout.setVisibility(GONE);
        icon.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.ic_logo_mytel);
        loadingError.setVisibility(VISIBLE);
        loadingErrorSubtext.setVisibility(GONE);
        loadingErrorView.setVisibility(VISIBLE);
        btnRetry.setVisibility(VISIBLE);
        loadingError.setText(getContext().getResources().getString(R.string.e601_error_but_undefined));
        btnRetry.setText(getContext().getResources().getString(R.string.retry));
    }


    /**
     * A null listener is ignored rather than clearing the current one, so a handler once set
     * cannot be removed through this method.
     */
    public void setLoadingErrorListener(OnClickListener listener) {
        if (listener != null) {
            loadingError.setOnClickListener(listener);
        }

    }

    /**
     * Same null rule as above; this button's clicks cover retry, sign-in and verify, depending on
     * which state method last labelled it.
     */
    public void setBtnRetryListener(OnClickListener listener) {
        if (listener != null) {
            btnRetry.setOnClickListener(listener);
        }

    }

}
