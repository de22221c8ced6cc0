/*
 * Groups the callback interfaces that self-care screens use to report taps and toggles on
 * packages, deeplinks, stores, banners, accounts, flash-sale items and loyalty entries back to
 * whatever hosts them. The outer class holds no state or behaviour and serves only as a namespace,
 * so each interface is implemented on its own. Where an interface has default methods, they are
 * empty bodies, so an implementer only overrides the optional callbacks it cares about while the
 * abstract ones must always be supplied.
 */
package com.jalrolix.mocha.module.selfcare.event;

import android.view.View;

import com.jalrolix.mocha.module.flashsale.model.FSProduct;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.selfcare.ftth.model.AccountFTTHModel;
import com.jalrolix.mocha.module.selfcare.model.SCBanner;
import com.jalrolix.mocha.module.selfcare.model.SCDeeplink;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.model.SCRecommentPackage;
import com.jalrolix.mocha.module.selfcare.model.SCStore;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.model.SCTelecomRewardModel;

public class AbsInterface {
    public interface OnPackageListener {
        void onPackageClick(SCPackage s);
    }

    public interface OnPackageRegisterListener {
        void onPackageClick(SCPackage s);

        void onDeeplinkClick(SCDeeplink scDeeplink);

        void onRegisterClick(SCPackage s, View view);
    }

    public interface OnDeeplinkListener {
        void onDeepLinkClick(SCDeeplink scDeeplink);
    }


    public interface OnStoreListener {
        void onStoreClick(SCStore scStore);
    }

    public interface OnSubtabListener {
        void  onSubtabClick(SCRecommentPackage scRecommentPackage, int pos);
    }

    /**
     * The int constants below are the values expected in the clickType argument of onPackageClick,
     * letting one callback serve detail, gift, buy, download, subscribe and deeplink taps.
     */
    public interface OnPackageHeaderListener {
        int DETAIL_TYPE = 0;
        int GIFT_TYPE = 1;
        int BUY_TYPE = 2;
        int DOWNLOAD_TYPE = 3;
        int SUBCRIBE_TYPE = 4;
        int DEEP_LINK_TYPE = 5;

        void onPackageClick(SCPackage scPackage, int clickType, String groupCode);

        /**
         * Default no-op, so header implementers that have no switch or renew explanation need not
         * override these three methods.
         */
        default void onSwitch(boolean isChecked) {

        }

        default void onHeaderClick(SCRecommentPackage scRecommentPackage) {

        }

        default void onRenewExplainClick() {

        }
    }

    public interface OnPackageRegisteredListener {
        /**
         * Holds the same value, 2, as OnPackageHeaderListener.BUY_TYPE, so code comparing against
         * either constant matches the same click type.
         */
        int BUY_TYPE = 2;

        void onBuyAgainClick(SCPackage subscribeInfo);

        /**
         * The position is an int index supplied by the caller, and renew carries the new toggle
         * state rather than the old one.
         */
        void onRenew(int position, boolean renew);

        void onUnSubscribeClick(SCPackage s);

        void onExplainClick(int[] location, int width, int height);

        void onGiftClick(SCPackage subscribeInfo);
    }

    /**
     * Repeats the five methods of OnPackageRegisteredListener with identical signatures and adds
     * onImagePackageClick; it does not extend that interface, so one class implementing both
     * satisfies both with a single set of methods.
     */
    public interface OnAccountPackageListener {
        void onBuyAgainClick(SCPackage subscribeInfo);

        void onRenew(int position, boolean renew);

        void onUnSubscribeClick(SCPackage s);

        void onExplainClick(int[] location, int width, int height);

        void onGiftClick(SCPackage subscribeInfo);

        void onImagePackageClick(SCPackage s);
    }

    public interface OnBannerListener {
        void onBannerClick(SCBanner scBanner);
    }

    public interface OnFlashSaleHomeClickListener {
        void onFSProductClick(FSProduct model);

        void onAllDealClick();
    }

    /**
     * The first fifteen methods are abstract and must be implemented; every method from
     * clickPackageDetail onward has an empty default body.
     */
    public interface OnSCHomeListener {
        void onAccountClick(SCSubListModel.OcsAccount oca);

        void onAddNumber();

        void onBannerClick(SCBanner bn);

        void onItemClick(AllModel model);

        void onPackageListClick();

        void onHistoryClick();

        void onStoreClick();

        void onUtilitiesClick();

        void onInforClick();

        void onLoyaltyClick();

        void onLoginClick();

        void onTopupClick();

        void onServicesClick();

        void onUserInfoClick();

        /**
         * Has the same signature as OnFTTHomeSelfCareListener.onItemServiceClick, so a single
         * implementation covers both interfaces.
         */
        void onItemServiceClick(int action);

        /**
         * Takes the same parameter list as OnPackageHeaderListener.onPackageClick, so a home
         * implementation can forward header clicks here unchanged.
         */
        default void clickPackageDetail(SCPackage scPackage, int clickType, String groupCode) {

        }

        default void clickViewBalance() {

        }

        default void clickLayoutPoint() {

        }

        default void onLoadDataService() {

        }

        default void loadAccountBalance(SCSubListModel data, int errorCode, boolean isNeedRefresh) {

        }

        default void clickNumberLoyalty(SCLoyaltyBalanceModel data, int position) {

        }
        /**
         * The switch callbacks take a boxed Boolean, so a null argument is possible and unboxing
         * it directly would throw.
         */
        default void onSwitchRDataChanged(Boolean isCheck) {
        }

        default void onSwitchADataChanged(Boolean isCheck) {
        }
        
        default void onSwitchEDataChanged(Boolean isCheck) {
        }

        default void onSwitchBDataChanged(Boolean isCheck) {
        }

        default void onSwitchRoamingChanged(Boolean isCheck) {
        }
    }

    public interface OnAccountListener {
        void onAccountClick(SCSubListModel model);
    }

    public interface OnItemBannerClickListener {
        void onItemBannerClick(SCBanner bn);
    }

    public interface OnFTTHomeSelfCareListener {
        void onItemServiceClick(int action);
    }

    public interface OnItemAccountFTTHClickListener {
        void onItemAccountClick(AccountFTTHModel accountFTTHModel);
    }

    public interface OnLoyaltyListener {
        void onTelecomRewardClick(int action);

        void onVoucherExchanges();

        void onTelecomExchanges();

        void onTermClick();

        void onAboutClick();

        void onPointHistoryClick();

        void onTrendingOffers();

        /**
         * All five values are passed as separate strings, and the interface defines no single
         * object that bundles them.
         */
        void onForYouClick(String forYouCode, String uuid, String nonce, String fullName, String phoneNumber);

        void onReferFriendClick();
        
        /**
         * The only optional callback in this interface; the other nine methods are abstract.
         */
        default void onExtendMonthly(){

        }
    }

    public interface OnTelecomRewardListener {
        void onTelecomRewardClick(SCTelecomRewardModel model, View viewIntro);

        void onTelecomRewardDetailClick(SCTelecomRewardModel model);
    }
}
