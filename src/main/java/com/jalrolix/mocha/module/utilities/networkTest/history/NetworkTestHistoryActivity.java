/*
 * Shows the saved network test history. When the views are set up, the activity asks its presenter
 * for the history, and the presenter hands the list back through onGetHistorySuccess, which passes
 * it to the TestHistoryView.
 */
package com.jalrolix.mocha.module.utilities.networkTest.history;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.utilities.base.BaseActivity;
import com.jalrolix.mocha.module.utilities.network.response.HistoryResult;
import com.jalrolix.mocha.module.utilities.widget.TestHistoryView;

import java.util.List;

/**
 * {@link com.jalrolix.mocha.app.R.layout#fragment_network_test_history}
 */

public class NetworkTestHistoryActivity extends BaseActivity<NetworkTestHistoryContract.View, NetworkTestHistoryContract.Presenter> implements NetworkTestHistoryContract.View {
    @BindView(R.id.testHistoryView)
    TestHistoryView testHistoryView;

    @Override
    protected int layoutRes() {
        return R.layout.fragment_network_test_history;
    }

    @Override
    protected void initViews() {
        // The list does not come back from this call; it arrives later through
        // onGetHistorySuccess.
        mPresenter.getHistory();
        hideKeyboard();
    }

    @Override
    protected void initActions() {

    }

    @Override

    protected NetworkTestHistoryContract.Presenter getPresenter() {
        // Every call builds a new presenter with this activity as its view, so results come back
        // to the callbacks below.
        return new NetworkTestHistoryPresenter(this);
    }

    @OnClick(R.id.img_back)
    public void onClick(View v) {
        // Only the back image is wired to this handler. The id test makes any other view that
        // reaches it do nothing.
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        }
    }

    @Override
    public void onGetHistorySuccess(List<HistoryResult> historyResultList) {
        testHistoryView.setData(historyResultList);
    }
}
