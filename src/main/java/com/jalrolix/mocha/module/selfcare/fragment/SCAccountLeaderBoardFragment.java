/*
 * Shows the leader board for this month or the previous one. onCreateView binds the views with
 * ButterKnife, gives the adapter the empty shared list, shows the user's number and calls
 * showMonth. The month buttons flip lastMonth and redraw through showMonth, and retry only
 * redraws. The info and reward taps share txtDesc. The bindings are released in onDestroyView.
 */
package com.jalrolix.mocha.module.selfcare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.adapter.SCAccountLeaderBoardAdapter;
import com.jalrolix.mocha.module.selfcare.model.LeaderBoardModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The usage leader board of this month or last month, with the account's own row. No first-commit
 * file loads a leader board (no API names one), so the board shows the chosen month and no rows.
 * Its views and taps are bound by the first-commit SCAccountLeaderBoardFragment_ViewBinding.
 */
public class SCAccountLeaderBoardFragment extends Fragment {
    /**
     * These views are filled by ButterKnife.bind in onCreateView, so they are unusable before that
     * call and after unbind.
     */
    Button btnLastMonth;
    Button btnThisMonth;
    TextView txtDuration;
    RecyclerView mRecyclerView;
    TextView txtRank;
    TextView txtUser;
    TextView txtMainKs;
    TextView txtDataMB;
    Button viewMyRank;
    View viewMyRankDetail;
    ProgressBar progressBar;
    ImageView imgRetry;
    TextView tvNoData;
    TextView txtDesc;
    View viewParent;
    /**
     * The same list instance goes to the adapter, so rows must be added to it, not to a
     * replacement; the "no data" text follows whether it is empty.
     */
    private final ArrayList<LeaderBoardModel> list = new ArrayList<>();
    /**
     * False shows the current month; only the two month buttons change it.
     */
    private boolean lastMonth;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sc_account_leader_board, container, false);
        // Binding must come before the field uses below, or they would be null.
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new SCAccountLeaderBoardAdapter(getContext(), list));
        txtUser.setText(SCUtils.getPhoneNumber());
        showMonth();
        return view;
    }

    /** Marks the chosen month, shows its first and last day and the board (no rows: "no data"). */
    private void showMonth() {
        btnLastMonth.setSelected(lastMonth);
        btnThisMonth.setSelected(!lastMonth);
        Calendar calendar = Calendar.getInstance();
        // The step back may land on a shorter month's last day, for example from the 31st, but day
        // 1 is set next, so the start is always the previous month's first day.
        if (lastMonth) calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Locale.US keeps the digits ASCII whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String from = format.format(calendar.getTime());
        // getActualMaximum gives the month's real length, such as 30, 31, or 28 or 29 for
        // February, so the end date is that month's last day.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        txtDuration.setText(getString(R.string.sc_leader_board_duration, from, format.format(calendar.getTime())));
        // Nothing is loading, so each redraw hides the progress bar and the retry icon.
        progressBar.setVisibility(View.GONE);
        imgRetry.setVisibility(View.GONE);
        tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void onLastMonthClick() {
        lastMonth = true;
        showMonth();
    }

    void onThisMonthClick() {
        lastMonth = false;
        showMonth();
    }

    /**
     * Retry has nothing to fetch and just redraws the current month.
     */
    void onRetryClick() {
        showMonth();
    }

    /**
     * Info and reward write to the same txtDesc, so the last tap's text wins.
     */
    void onInfoClick() {
        txtDesc.setText(R.string.sc_leader_board_info);
        txtDesc.setVisibility(View.VISIBLE);
    }

    void onRewardClick() {
        txtDesc.setText(R.string.sc_leader_board_reward);
        txtDesc.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a teardown where onCreateView never bound; unbinding drops the
        // view references once the view is gone.
        if (unbinder != null) unbinder.unbind();
    }
}
