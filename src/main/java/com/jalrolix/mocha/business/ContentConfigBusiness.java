package com.jalrolix.mocha.business;

/** The content settings of the home tab that the server may change. */
public class ContentConfigBusiness {
    /** Hears of changed settings (ListenerHelper.addConfigChangeListener). */
    public interface OnConfigChangeListener {
        void onConfigBackgroundHeaderHomeChange();

        void onMoreConfigChange();

        void onConfigTabChange();

        void onAVNOChange();

        void onConfigStickyBannerChanged();
    }
}
