/*
 * Shows a full-screen, non-cancelable dialog listing phone numbers as single-choice rows. The
 * caller supplies the list and listeners through chained setters before the dialog is shown.
 * onCreate then binds that list to a SelectPhoneAdapter. Tapping a row toggles its selected flag
 * and clears the others. The positive button hands the selected number to the listener. The
 * negative button reports null, and both buttons close the dialog.
 */
package com.jalrolix.mocha.module.selfcare.loginhelper.dialogselectphone;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.SCNumberVerify;
import com.jalrolix.mocha.ui.dialog.DismissListener;
import com.jalrolix.mocha.ui.dialog.NegativeListener;
import com.jalrolix.mocha.ui.dialog.PositiveListener;
import com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener;
import com.jalrolix.mocha.util.Log;

import java.util.ArrayList;

public class DialogSelectPhone extends Dialog implements View.OnClickListener {
    public static final int TYPE_ADD_NUMBER = 0;
    public static final int TYPE_INPUT_OTP = 1;
    public static final int TYPE_SELECT_NUMBER = 2;

    private PositiveListener<SCNumberVerify> positiveListener;
    private NegativeListener<String> negativeListener;
    private DismissListener dismissListener;
    private BaseSlidingFragmentActivity activity;
    private Resources mRes;

    private RecyclerView mRecyclerView;
    private Button mBtnPositive, mBtnNegative;

    private SelectPhoneAdapter mAdapter;
    /**
     * The same list instance is given to the adapter, so selection flags changed in the row-click
     * handler are exactly what the adapter renders.
     */
    private ArrayList<SCNumberVerify> listNumber = new ArrayList<>();

    public DialogSelectPhone(BaseSlidingFragmentActivity context) {
        super(context, R.style.DialogFullscreen);
        activity = context;
        mRes = activity.getResources();
        // Back presses and outside touches do not close the dialog; only the two buttons call
        // dismiss.
        setCancelable(false);
    }

    public DialogSelectPhone setNegativeListener(NegativeListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    /**
     * Call setters before show(): onCreate reads listNumber when it builds the adapter, and the
     * button handlers read the listeners.
     */
    public DialogSelectPhone setPositiveListener(PositiveListener<SCNumberVerify> positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public DialogSelectPhone setListNumber(ArrayList<SCNumberVerify> listNumber) {
        this.listNumber = listNumber;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_phone);

        findComponentViews();
        drawDetail();
        setListener();
    }

    @Override
    public void dismiss() {
        // The listener is notified after the window is dismissed, so it sees the dialog already
        // closed.
        Log.d("DialogEditText", "dismiss");
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_positive:
                // With a listener set, an empty selection shows a toast and keeps the dialog open.
                // Without a listener, the button just closes the dialog.
                if (positiveListener != null) {
                    SCNumberVerify number = getNumberSelect();

                    if (number == null) {
                        activity.showToast(R.string.e601_error_but_undefined);
                    } else {
                        positiveListener.onPositive(number);
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;
            case R.id.dialog_confirm_button_negative:
                // The negative callback always receives null; there is no payload to report.
                if (negativeListener != null) {
                    negativeListener.onNegative(null);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private void findComponentViews() {
        mRecyclerView = findViewById(R.id.dialog_recycler_view);
        mBtnPositive = (Button) findViewById(R.id.dialog_button_positive);
        mBtnNegative = (Button) findViewById(R.id.dialog_confirm_button_negative);
    }

    private void setListener() {
        mBtnPositive.setOnClickListener(this);
        mBtnNegative.setOnClickListener(this);
    }

    private void drawDetail() {
        setAdapter();
    }

    private void setAdapter() {
        // The first call creates the adapter and layout manager. A later call only re-points the
        // existing adapter at the current list and refreshes it.
        if (mAdapter == null) {
            mAdapter = new SelectPhoneAdapter(activity, listNumber);
            mAdapter.setClickListener(new RecyclerClickListener() {
                @Override
                public void onClick(View view, int position, Object object) {
                    SCNumberVerify number = listNumber.get(position);

                    // Keeps at most one row selected. Example: with rows A (selected) and B,
                    // tapping B clears A and sets B. Tapping B again clears B, leaving no
                    // selection.
                    for (int loop = 0; loop < listNumber.size(); loop++) {
                        if (loop != position) {
                            listNumber.get(loop).setSelected(false);
                        } else {
                            number.setSelected(!number.isSelected());
                        }
                    }

                    // A full refresh is used because the old and new selected rows can both change
                    // in one tap.
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onLongClick(View view, int position, Object object) {

                }
            });

            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        } else {
            mAdapter.setListNumber(listNumber);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first selected entry in list order, or null when none is selected or the list is
     * empty.
     */
    private SCNumberVerify getNumberSelect() {
        for (SCNumberVerify number : listNumber) {
            if (number.isSelected()) {
                return number;
            }
        }

        return null;
    }
}
