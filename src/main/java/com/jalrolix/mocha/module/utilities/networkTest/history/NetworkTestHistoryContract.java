/*
 * The presenter fetches on getHistory and hands the parsed list to the view's single callback, on
 * success only.
 */
package com.jalrolix.mocha.module.utilities.networkTest.history;

import com.jalrolix.mocha.module.utilities.network.response.HistoryResult;

import java.util.List;

/**
 * The network-test history screen and its presenter.
 */
public interface NetworkTestHistoryContract {
    interface View {
        void onGetHistorySuccess(List<HistoryResult> historyResultList);
    }

    interface Presenter {
        void getHistory();
    }
}
