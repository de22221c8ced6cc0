/*
 * Receives the outcome of a category request: a category list with VIP registration ads on
 * success, an error message, or a completion signal.
 */
package com.jalrolix.mocha.common.api.video.callback;

import com.jalrolix.mocha.model.tab_video.AdsRegisterVip;
import com.jalrolix.mocha.model.tab_video.Category;

import java.util.ArrayList;

public interface OnCategoryCallback {

    void onGetCategoriesSuccess(ArrayList<Category> listCategory, ArrayList<AdsRegisterVip> listAdsRegisterVip);

    void onGetCategoriesError(String msg);

    void onGetCategoriesComplete();
}
