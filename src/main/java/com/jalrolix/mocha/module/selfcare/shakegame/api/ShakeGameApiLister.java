package com.jalrolix.mocha.module.selfcare.shakegame.api;

import com.jalrolix.mocha.module.selfcare.shakegame.model.BigPrize;
import com.jalrolix.mocha.module.selfcare.shakegame.model.GameModel;
import com.jalrolix.mocha.module.selfcare.shakegame.model.Prize;

import java.util.ArrayList;

/**
 * Results of the shake game's calls (ShakeGameApi), on the main thread; a screen overrides the
 * ones it asks for.
 */
public interface ShakeGameApiLister {
    default void onShakeDone(Prize prize) {
    }

    default void onGetHistoryDone(ArrayList<GameModel> history) {
    }

    default void onGetRankingDone(ArrayList<GameModel> ranking) {
    }

    default void onGetRuleDone(String rule) {
    }

    default void onGetLuckyPointDone(int point, String currentTime, int minPoint, int maxPoint, boolean bigPrize) {
    }

    default void onAddPointDone(int point) {
    }

    default void onAddMoneyToMytelPay(boolean success) {
    }

    default void onGetHistoryBigPrizeDone(ArrayList<BigPrize> bigPrizes) {
    }

    /** type 1: the server refused (message is its reason); 0: no or an unreadable answer. */
    default void onFail(int type, String message) {
    }
}
