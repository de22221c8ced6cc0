package com.jalrolix.mocha.module.tab_home.event;

/**
 * Posted (sticky) to the home tab: the feature grid was expanded or collapsed, or the account
 * changed and the header's loyalty card is to be refreshed.
 */
public class HomeHeaderEvent {
    private boolean notifyExpandFeature;
    private boolean notifyCollapseFeature;
    private boolean updateAccount;

    public boolean isNotifyExpandFeature() {
        return notifyExpandFeature;
    }

    public void setNotifyExpandFeature(boolean notifyExpandFeature) {
        this.notifyExpandFeature = notifyExpandFeature;
    }

    public boolean isNotifyCollapseFeature() {
        return notifyCollapseFeature;
    }

    public void setNotifyCollapseFeature(boolean notifyCollapseFeature) {
        this.notifyCollapseFeature = notifyCollapseFeature;
    }

    public boolean isUpdateAccount() {
        return updateAccount;
    }

    public void setUpdateAccount(boolean updateAccount) {
        this.updateAccount = updateAccount;
    }
}
