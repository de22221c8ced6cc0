package com.jalrolix.mocha.adapter;

import com.jalrolix.mocha.database.model.InfinityModel;
import com.jalrolix.mocha.module.selfcare.model.SCPopularPackage;

/**
 * The infinity packages' boxes (holder/InfinityHolder rows). Of it the first commit's files use only what a tap
 * tells: buy a package, or open a box's details.
 */
public class InfinityAdapter {
    public interface OnClickInfinity {
        void onClickBuy(SCPopularPackage popularPackage);

        void onClickDetail(InfinityModel infinityModel);
    }
}
