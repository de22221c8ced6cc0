/*
 * Groups the callback contracts used by the home tab. There are two data-loading callbacks that
 * report success or an error code, one broad click listener for adapter items, and single-method
 * hooks for scroll enabling and notification counts. Every method of `OnAdapterClick` has an empty
 * default body, so an implementer overrides only the events its screen handles, and any other
 * event is silently ignored. Holders such as `TitleHomeViewHolder` keep an `OnAdapterClick` and
 * call it from their click handlers.
 */
package com.jalrolix.mocha.module.tab_home.listener;

import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.module.gamezone.model.GameAppModel;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementHome;
import com.jalrolix.mocha.module.tab_home.model.Content;
import com.jalrolix.mocha.module.tab_home.model.HomeContent;
import com.jalrolix.mocha.module.tab_home.model.MediaHomeModel;
import com.jalrolix.mocha.module.tab_home.model.SmartCard;
import com.jalrolix.mocha.module.tab_home.model.TitleHome;

import java.util.ArrayList;

public class TabHomeListener {
    /**
     * Delivers one list typed as `Object`, so sections of different model types can arrive mixed
     * in a single list.
     */
    public interface GetHomeCallback {
        void onGetDataSuccess(ArrayList<Object> contents);

        /**
         * On failure only an error code string is passed, with no partial data.
         */
        void onGetDataError(String errorCode);
    }

    /**
     * Unlike `GetHomeCallback`, this callback delivers banners separately from the content
     * sections.
     */
    public interface OnGetHomeData{
        void onGetDataSuccess(ArrayList<Content> banners, ArrayList<HomeContent> contents);

        void onGetDataError(String errorCode);
    }

    /**
     * New events added with a default body keep every existing implementer compiling without
     * changes.
     */
    public interface OnAdapterClick {
        default void clickViewBalance() {

        }
        default void clickNumberLoyalty(SCLoyaltyBalanceModel data, int position) {

        }

        default void clickLayoutPoint() {

        }

        default void onClickNewsItem(Content item) {

        }

        default void onClickMusicItem(Content item) {

        }

        default void onClickMovieItem(Content item) {
        }

        default void onClickShortVideoItem(Content item) {
        }

        default void onClickVideoItem(Content item) {

        }
        default void onClickVideoLiveItem(Content item){

        }

        default void onClickSearch() {

        }

        default void onClickNotify() {

        }

        default void changeBanner(MediaHomeModel media) {

        }

        default void onClickTopBanner(Content data) {

        }

        default void onClickFeature(ItemMoreHome item) {

        }

        default void onClickEditIcon(int position, boolean isEdit, ItemMoreHome item) {

        }

        default void onClickTitleBoxMovie(String title) {
        }

        default void onClickTitleBoxShortVideo(String title) {
        }

        default void onClickTitleBoxMusic(String title) {
        }

        default void onClickTitleBoxVideo(String title) {
        }
        default void onClickTitleBoxVideoLive(String title, int position){

        }


        default void onClickTitleBoxNews(String title) {
        }

        default void onClickTitleBoxContact() {
        }

        default void onClickSetting() {
        }

        default void onClickProfile() {
        }

        /**
         * `TitleHomeViewHolder` calls this only when the bound title has a non-null deeplink.
         */
        default void clickTitle(TitleHome titleHome) {

        }

        default void onClickButtonEdit(boolean status) {

        }

        default void onClickButtonDiscard() {

        }

        default void onClickButtonSave() {

        }

        default void clickItemGameZone(GameAppModel data) {

        }

        /**
         * The two `onClickAnnouncement` overloads are separate defaults; overriding one does not
         * route calls made to the other.
         */
        default void onClickAnnouncement(AnnouncementHome data, int position) {

        }

        default void onClickAnnouncement(AnnouncementHome data, int position, boolean showBody) {

        }

        default void onClickSmartCard(SmartCard data) {

        }

        default void onClickContact(ThreadMessage data) {
        }

        default void clickHighlightItem(final MediaHomeModel item, int type){

        }

        default void clickHelpCenter() {

        }

        default void clickDailyQuest() {

        }

        default void clickMediaModel(MediaHomeModel data){

        }
    }

    public interface OnScrollView {
        void onScroll(boolean enable);
    }

    /**
     * Receives the notification count as a plain int.
     */
    public interface OnLoadNumberNotify {
        void onLoaded(int numberNotify);
    }
}
