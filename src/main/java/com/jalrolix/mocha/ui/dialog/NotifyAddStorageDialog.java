/*
 * A bottom sheet notice that a file was saved to storage, with a right-aligned "see" action. Its
 * whole view is built in code as a FrameLayout card with side margins and a bottom margin taken
 * from the arguments. The message and the action text sit inside that card. The sheet closes
 * itself 3000 ms after the view is built. Tapping the action calls the click handler and then
 * dismisses the sheet.
 */
package com.jalrolix.mocha.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.listeners.ClickListener;
import com.jalrolix.mocha.util.Utilities;

public class NotifyAddStorageDialog extends BottomSheetDialogFragment {

    private AppCompatTextView tvTitle;
    private AppCompatCheckBox checkBox;
    private AppCompatButton btnCancel;
    private AppCompatButton btnConfirm;
    private AppCompatTextView tvMessage;
    /**
     * Bottom margin in pixels read from the arguments; 0 means the 30 dp default.
     */
    private int bottomMargin;

    /**
     * The value is used directly as a pixel margin, so callers pass pixels, not dp.
     */
    public static NotifyAddStorageDialog newInstance(int bottom) {
        Bundle bundle = new Bundle();
        bundle.putInt("bottom", bottom);
        NotifyAddStorageDialog dialog = new NotifyAddStorageDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Must be set before the action can be tapped, because the tap handler calls it without a null
     * check.
     */
    private ClickListener.IconListener clickHandler = null;

    public void setClickHandler(ClickListener.IconListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the title-less, transparent sheet style in onCreate, which runs before the dialog
        // is created.
        setStyle(STYLE_NO_TITLE, R.style.SheetDialogTransparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        bottomMargin = getArguments().getInt("bottom", 0);

        FrameLayout frameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.leftMargin = Utilities.dpToPx(15);
        frameLayoutParams.rightMargin = Utilities.dpToPx(15);
        // For example, a bottom value of 0 gives dpToPx(30), while 120 is used as 120 px.
        frameLayoutParams.bottomMargin = bottomMargin != 0 ? bottomMargin : Utilities.dpToPx(30);
        frameLayout.setBackgroundResource(R.drawable.bg_copy_link);
        // The right padding of 5 dp, plus the action's own 7 dp right padding, sets how far the
        // action sits from the card's edge.
        frameLayout.setPadding(Utilities.dpToPx(12), Utilities.dpToPx(15), Utilities.dpToPx(5), Utilities.dpToPx(15));
        frameLayout.setLayoutParams(frameLayoutParams);

        // The themed context applies the Text_Details style's attributes to the message text view.
        AppCompatTextView msgNotify = new AppCompatTextView(new ContextThemeWrapper(getContext(), R.style.Text_Details), null, 0);
        msgNotify.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        AppCompatTextView tvViewSetting = new AppCompatTextView(new ContextThemeWrapper(getContext(), R.style.Text_Details), null, 0);
        FrameLayout.LayoutParams settingParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // A FrameLayout stacks its children, so RIGHT gravity alone moves the action to the right
        // end of the message's row.
        settingParams.gravity = (Gravity.RIGHT);
        tvViewSetting.setLayoutParams(settingParams);
        tvViewSetting.setText(R.string.sc_see);
        tvViewSetting.setPadding(0, 0, Utilities.dpToPx(7), 0);

        msgNotify.setText(R.string.saved_to_storage);
        // The message and action colors are fixed here rather than taken from the theme.
        msgNotify.setTextColor(Color.parseColor("#242424"));
        tvViewSetting.setTextColor(Color.parseColor("#E98337"));

        frameLayout.addView(msgNotify);
        frameLayout.addView(tvViewSetting);

        // Auto-dismisses after 3000 ms, but only when the fragment is being shown as a dialog. The
        // screen may have stopped and saved its state by then, so the removal allows state loss.
        frameLayout.postDelayed(() -> {
            if (getShowsDialog()) {
                dismissAllowingStateLoss();
            }
        }, 3000);
        tvViewSetting.setOnClickListener(view -> {
            // The handler gets no view or item and position 0, and dismiss follows right away.
            clickHandler.onIconClickListener(null, null, 0);
            dismiss();
        });

        return frameLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Adds nothing beyond the default, since every view is set up in onCreateView.
        super.onViewCreated(view, savedInstanceState);
    }


}
