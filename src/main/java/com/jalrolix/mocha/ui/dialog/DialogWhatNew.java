/*
 * A centered dialog fragment that shows release notes for an app version. newInstance puts the
 * serializable version model into the arguments, and onCreateView inflates the layout on a
 * transparent, title-less window. onStart widens the window to 90% of the screen. onViewCreated
 * reads the model back and turns its highlights into a header row followed by content rows for the
 * adapter. It also fills in the version, build and release time texts. The OK button dismisses the
 * dialog, and dismiss posts a CloseModel(true) event on the default EventBus before closing.
 */
package com.jalrolix.mocha.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.CloseModel;
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager;
import com.jalrolix.mocha.module.selfcare.adapter.NewVersionAdapter;
import com.jalrolix.mocha.module.selfcare.model.NewVersionModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCInfoVersionAppModel;
import com.jalrolix.mocha.ui.roundview.RoundTextView;
import com.jalrolix.mocha.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogWhatNew extends DialogFragment implements View.OnClickListener {
    /**
     * Argument key under which newInstance stores the version model and onViewCreated reads it
     * back.
     */
    public static final String DATA = "DATA";
    private RecyclerView recyclerView;
    private BaseSlidingFragmentActivity activity;
    private RoundTextView btnOk;
    private RestSCInfoVersionAppModel restSCVersionAppModel;
    private AppCompatTextView tvBuild;
    private AppCompatTextView tvVersion;
    private AppCompatTextView tvTime;
    private Resources mRes;
    private SharedPreferences mPref;
    /**
     * Backing list handed to the adapter; it is cleared in onViewCreated so a re-created view does
     * not get duplicate rows.
     */
    ArrayList<Object> data = new ArrayList<>();

    /**
     * The model travels as a Serializable argument, so it is restored when the framework
     * re-creates the fragment.
     */
    public static DialogWhatNew newInstance(RestSCInfoVersionAppModel model) {
        DialogWhatNew dg = new DialogWhatNew();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, model);
        dg.setArguments(bundle);
        return dg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_what_new, container, false);

        // getDialog or its window can be null when the fragment is not shown as a dialog, so the
        // window is only styled when both exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        }
        return view;
    }


    /**
     * Adds the fragment with commitAllowingStateLoss, so showing it after the host has saved its
     * state does not throw. If the transaction still throws IllegalStateException, the error is
     * logged and the dialog is not shown.
     */
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("DialogWhatNew", "Exception", e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //THAY ĐỔI KÍCH THƯỚC DIALOG
        Dialog dialog = getDialog();
        if (dialog != null) {
            // For example, a 1080 px wide display gives (int)(1080 × 0.9) = 972 px. The height
            // wraps the content.
            int fullWith = (int) (getDeviceMetrics(getActivity()).widthPixels * 0.9);
            dialog.getWindow().setLayout(fullWith, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Fills metrics for the default display from the window service, so the width is the whole
     * screen and not the dialog's.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);
        return metrics;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnOk = view.findViewById(R.id.btnOk);
        recyclerView = view.findViewById(R.id.rcvNewVersion);

        tvBuild = view.findViewById(R.id.tvBuild);
        tvVersion = view.findViewById(R.id.tvVersion);
        tvTime = view.findViewById(R.id.tvTime);

        mRes = getActivity().getResources();

        data.clear();
        restSCVersionAppModel = (RestSCInfoVersionAppModel) getArguments().getSerializable(DATA);
        // With no model, only the OK listener is set, and the texts and list keep their layout
        // defaults.
        if (restSCVersionAppModel != null) {

            List<NewVersionModel> list = new ArrayList<>();

            // The header row is added only when there is at least one highlight. For example, 3
            // highlights give 4 rows: one "title" and three "content".
            if (restSCVersionAppModel.getData().getHighlight().size() > 0) {
                list.add(new NewVersionModel("title", "Changes on last update"));
                for (int i = 0; i < restSCVersionAppModel.getData().getHighlight().size(); i++) {
                    list.add(new NewVersionModel("content", restSCVersionAppModel.getData().getHighlight().get(i)));
                }
            }
            NewVersionAdapter adapter = new NewVersionAdapter(getActivity());
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            BaseAdapter.setupVerticalRecycler(getActivity(), recyclerView, layoutManager, adapter, false);
            recyclerView.setNestedScrollingEnabled(false);
            data.addAll(list);
            adapter.setItems(data);
            adapter.notifyDataSetChanged();

            // The version_name string serves as a format pattern, with the version filled in.
            tvVersion.setText(String.format(mRes.getString(R.string.version_name), restSCVersionAppModel.getData().getVersion()));
            tvBuild.setText(getActivity().getResources().getString(R.string.build) + ": " + restSCVersionAppModel.getData().getBuild());
            tvTime.setText(getString(R.string.released_on) + " " + restSCVersionAppModel.getData().getTimeVersion());
        }
        btnOk.setOnClickListener(this);
    }

    /**
     * The CloseModel event is posted before the window closes, and it goes out on every dismiss,
     * including the OK button path.
     */
    public void dismiss() {
        Log.d("DialogConfirm", "dismiss");
        EventBus.getDefault().post(new CloseModel(true));
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            dismiss();
        }
    }
}
