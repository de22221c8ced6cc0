package com.jalrolix.mocha.module.tab_home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.volley.Response;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.ContentConfigBusiness;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.business.MusicBusiness;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.log.LogApi;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.StrangerMusic;
import com.jalrolix.mocha.database.model.StrangerSticky;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.DeepLinkHelper;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.helper.PrefixChangeNumberHelper;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.helper.httprequest.ContactRequestHelper;
import com.jalrolix.mocha.listeners.InitDataListener;
import com.jalrolix.mocha.listeners.ProfileListener;
import com.jalrolix.mocha.listeners.ReengMessageListener;
import com.jalrolix.mocha.listeners.VipInfoChangeListener;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.home.NewHomeMytelModel;
import com.jalrolix.mocha.model.public_chat.ChannelModel;
import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.model.tabMovie.SubtabInfo;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.auth.ui.finger.DialogFingerSuccess;
import com.jalrolix.mocha.module.auth.ui.finger.DialogOTPFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogRegisterFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogSettingFingerSystem;
import com.jalrolix.mocha.module.daily_quest.QuestActivity;
import com.jalrolix.mocha.module.entertainment.activity.HomeEntertainmentActivity;
import com.jalrolix.mocha.module.keeng.TabKeengActivity;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.keeng.model.PlayingList;
import com.jalrolix.mocha.module.keeng.network.KeengApi;
import com.jalrolix.mocha.module.keeng.network.restful.ListenerRest;
import com.jalrolix.mocha.module.newdetails.utils.ToastUtils;
import com.jalrolix.mocha.module.public_chat.PublicChatActivity;
import com.jalrolix.mocha.module.selfcare.TabSelfCareActivity;
import com.jalrolix.mocha.module.selfcare.activity.AfterLoginMyIDActivity;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.helpcc.HelpCenterDialog;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.utils.AccountMytelManager;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.selfcare.widget.PackageDetailDialogV2;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyListener;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementDetail;
import com.jalrolix.mocha.module.tab_home.model.AnnouncementHome;
import com.jalrolix.mocha.module.tab_home.model.EntertainmentHL;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.MediaHomeModel;
import com.jalrolix.mocha.module.tab_home.model.SmartCard;
import com.jalrolix.mocha.module.tab_home.model.TitleHome;
import com.jalrolix.mocha.module.tab_home.utils.ConvertHelper;
import com.jalrolix.mocha.module.tab_home.utils.TabHomeUtils;
import com.jalrolix.mocha.response.BaseResponse;
import com.jalrolix.mocha.rmlivestream.RMLivestreamActivity;
import com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener;
import com.jalrolix.mocha.util.InsiderUtils;
import com.jalrolix.mocha.util.Log;
import com.jalrolix.mocha.util.Utilities;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TabHomeFragment extends BaseFragment implements
        OnInternetChangedListener,
        SwipeRefreshLayout.OnRefreshListener, TabHomeListener.OnGetHomeData,
        TabHomeListener.OnAdapterClick, InitDataListener, FeedBusiness.FeedBusinessInterface,
        ProfileListener, ReengMessageListener, ContentConfigBusiness.OnConfigChangeListener, VipInfoChangeListener,
        AbsInterface.OnSCHomeListener, AbsInterface.OnPackageHeaderListener, AbsInterface.OnFlashSaleHomeClickListener, AccountMytelManager.AccountCallback
        , TabHomeListener.OnScrollView, DialogRegisterFinger.RegisterFingerListener, DialogOTPFinger.ConfirmOtpListener
        , DialogFingerSuccess.ConfirmFingerSuccessListener, DialogSettingFingerSystem.SettingFingerSystemListener
        , TabHomeListener.GetHomeCallback, View.OnClickListener, Response.Listener, AccountMytelManager.PlanAccountListener, LoyaltyListener, ApiCallbackV2<NewHomeMytelModel> {
    private ApplicationController mApplication;
    /**
     * Holds mixed row models. Smart card type 4 scans it for HomeModel entries of type 21.
     */
    private ArrayList<Object> data;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private WSSCRestful wsscRestful;

    private AccountHomeModel accountHomeModel;
    private HomeModel loyaltyHomeModel;

    private ArrayList<AnnouncementDetail> listAnnouncementPublicChat = new ArrayList<>();

    /**
     * True while smart cards are in edit mode, set only from onClickButtonEdit.
     */
    private boolean isScrollingSmartCard = false;

    /**
     * Time of the last accepted announcement tap, in elapsedRealtime milliseconds. 0 lets the
     * first tap through.
     */
    private long mLastClickTime = 0;

    @Override
    public void onClickAnnouncement(AnnouncementHome item, int pos, boolean isRealTime) {
        // The bounds check runs before the debounce, so a tap on a position the list does not hold
        // never uses up the 1000 ms window.
        if (pos >= 0
                && item.getListAnnouncementDetail() != null
                && item.getListAnnouncementDetail().size() > pos) {
            // Taps within 1000 ms of the last accepted tap are dropped. elapsedRealtime is
            // monotonic, so changing the wall clock cannot block or unblock taps. For example,
            // with an accepted tap at 5000, a tap at 5600 is ignored and one at 6100 is accepted.
            // Only accepted taps move the window.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
            mLastClickTime = SystemClock.elapsedRealtime();

            if (!NetworkUtils.isConnected()) {
                ToastUtils.makeText(mActivity, mActivity.getString(R.string.e604_error_connect_server));
                return;
            }

            if (mApplication.getReengAccountBusiness().isAnonymousLogin()) {
                mActivity.showDialogLogin();
                return;
            }

            if (item.getListAnnouncementDetail() == null
                    || item.getListAnnouncementDetail().isEmpty()
                    || pos >= item.getListAnnouncementDetail().size()) {
                return;
            }

            AnnouncementDetail annouDetail = item.getListAnnouncementDetail().get(pos);
            // Public-chat and real-time taps always go to the public chat screen, whatever their
            // announcement type.
            if (annouDetail.isPublicChat() || isRealTime) {
                AnnouncementHome itemAnnouncement = new AnnouncementHome();
                itemAnnouncement.setListAnnouncementDetail(listAnnouncementPublicChat);
                Intent intent = new Intent(mActivity, PublicChatActivity.class);
                // The public-chat screen gets the whole listAnnouncementPublicChat as JSON under
                // "data", not just the tapped item.
                intent.putExtra("data", new Gson().toJson(itemAnnouncement));
                startActivity(intent);
            } else {

                // Only "URL" and "DEEP_LINK" are handled. Any other type shows the undefined-error
                // toast.
                if (annouDetail.getTypeAnnouncement().equals("URL")) {
                    // The returned instance is discarded. The call is kept ahead of the static
                    // helper below.
                    UrlConfigHelper.getInstance(mApplication);
                    UrlConfigHelper.gotoWebViewOnMedia(ApplicationController.self(), mActivity, annouDetail.getLink());
                } else if (annouDetail.getTypeAnnouncement().equals("DEEP_LINK")) {
                    DeepLinkHelper.getInstance().openSchemaLink(mActivity, annouDetail.getLink());
                } else
                    mActivity.showToast(R.string.e601_error_but_undefined);
            }
        }
    }

    @Override
    public void onClickButtonEdit(boolean isEnable) {
        // While smart cards are being edited, pull-to-refresh is off so drags reach the cards.
        // isScrollingSmartCard is always the inverse of isEnable.
        isScrollingSmartCard = !isEnable;
        swipeRefreshLayout.setEnabled(isEnable);
    }

    @Override
    public void onProfileChange() {
        // Profile changes can arrive after the view is destroyed. The avatar is rebound on the
        // view's thread only while a view exists.
        if(getView() == null) return;
        getView().post(() -> bindAvatar());
    }

    @Override
    public void clickHelpCenter() {
        InsiderUtils.logEvent(mApplication, "cc_tab_click", null);
        HelpCenterDialog helpCenterDialog = new HelpCenterDialog(mActivity);
        helpCenterDialog.show();
    }

    @Override
    public void clickDailyQuest() {
        startActivity(new Intent(mActivity, QuestActivity.class));
    }

    @Override
    public void onClickSmartCard(SmartCard data) {
        // data.data is cast by type: 1 is SCPackage, 2 and 7 are ItemMoreHome, 6 is ChannelModel.
        // A mismatch throws ClassCastException. Unlisted types do nothing.
        switch (data.type) {
            case 0: {
                Intent intent = new Intent(getActivity(), TabSelfCareActivity.class);
                intent.putExtra("TYPE", 4);
                startActivity(intent);
                break;
            }
            case 1: {
                SCPackage scPackage = (SCPackage) data.data;
                new PackageDetailDialogV2(mActivity, scPackage, 0, 0).show();
                Map<String, Object> params = new HashMap<>();
                params.put("package_name", scPackage.getName());
                InsiderUtils.logEvent(ApplicationController.self(), "package_view", params);
                break;
            }
            case 2:
            case 7:
                onClickFeature((ItemMoreHome) data.data);
                break;
            case 3:
                // This is a one-shot listener. It removes itself on refresh and on error, so later
                // stranger-music loads do not open a chat again.
                MusicBusiness.OnLoadDataResponseListener listener = new MusicBusiness.OnLoadDataResponseListener() {
                    @Override
                    public void onStarting() {

                    }

                    @Override
                    public void onRefreshDataResponse(ArrayList<StrangerMusic> listStrangerMusic, ArrayList<StrangerSticky> listStrangerSticky) {
                        // Removal comes before the view check, so the listener is detached even if
                        // the fragment view is already gone.
                        MusicBusiness.removeLoadDataResponseListener(this);
                        if(getView() == null) return;
                        boolean isFound = false;
                        for (StrangerMusic strangerMusic : listStrangerMusic) {
                            // Only a poster other than the current user is opened. The loop stops
                            // at the first such entry.
                            if (strangerMusic.getState() == 5 &&
                                    !strangerMusic.getPosterJid().equals(mApplication.getReengAccountBusiness().getJidNumber())) {
                                String posterJid = PrefixChangeNumberHelper.getInstant(mApplication)
                                        .convertNewPrefix(strangerMusic.getPosterJid());
                                // convertNewPrefix may yield null. In that case the jid as
                                // received is kept.
                                if (posterJid != null)
                                    strangerMusic.setPosterJid(posterJid);
                                //tim trong danh ba
                                mApplication.getExecutorService().execute(() -> {
                                    // The contact lookup and thread creation run on the executor
                                    // thread. Navigation and hiding the dialog are posted back to
                                    // the view's thread.
                                    if (mApplication.getContactBusiness().getPhoneNumberFromNumber(strangerMusic.getPosterJid()) != null
                                            || mApplication.getContactBusiness().getExistNonContact(strangerMusic.getPosterJid()) != null) {
                                        ThreadMessage thread = mApplication.getMessageBusiness().findExistingOrCreateNewThread(strangerMusic.getPosterJid());
                                        getView().post(() -> {
                                            mActivity.hideLoadingDialog();
                                            NavigateActivityHelper.navigateToChatDetail(mActivity, thread.getId(), 0);
                                        });
                                    } else { //tim thong tin tren server
                                        // An unknown number is looked up on the server. Results
                                        // are stored as non-contacts so the next tap finds them
                                        // locally. The chat opens even if the response is empty or
                                        // the request fails.
                                        ArrayList<String> listNumber = new ArrayList<>();
                                        listNumber.add(strangerMusic.getPosterJid());
                                        ContactRequestHelper.getInstance(mApplication).getInfoContactsFromNumbers(listNumber, new ContactRequestHelper.onResponseInfoContactsListener() {
                                            @Override
                                            public void onResponse(ArrayList<PhoneNumber> response) {
                                                if(getView() == null) return;
                                                if (response != null && !response.isEmpty()) {
                                                    mApplication.getContactBusiness().insertOrUpdateListNonContact(response);
                                                }
                                                ThreadMessage thread = mApplication.getMessageBusiness().findExistingOrCreateNewThread(strangerMusic.getPosterJid());
                                                getView().post(() -> {
                                                    mActivity.hideLoadingDialog();
                                                    NavigateActivityHelper.navigateToChatDetail(mActivity, thread.getId(), 0);
                                                });
                                            }

                                            @Override
                                            public void onError(int errorCode) {
                                                if(getView() == null) return;
                                                // A failed lookup still opens a chat, with a thread
                                                // created for the number as received.
                                                getView().post(() -> {
                                                    ThreadMessage thread = mApplication.getMessageBusiness().findExistingOrCreateNewThread(strangerMusic.getPosterJid());
                                                    mActivity.hideLoadingDialog();
                                                    NavigateActivityHelper.navigateToChatDetail(mActivity, thread.getId(), 0);
                                                });
                                            }
                                        });
                                    }
                                });
                                // isFound keeps the loading dialog up here. The async path above
                                // hides it once navigation is posted.
                                isFound = true;
                                break;
                            }
                        }
                        // With no matching poster nothing navigates, so the dialog is closed here.
                        if (!isFound) mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onLoadMoreDataResponse(ArrayList<StrangerMusic> listStrangerMusic, ArrayList<StrangerMusic> listCanShow) {
                    }

                    @Override
                    public void onError(int errorCode) {
                        MusicBusiness.removeLoadDataResponseListener(this);
                        mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onFilterDataError(int errorCode) {
                        if(getView() == null) return;
                        MusicBusiness.removeLoadDataResponseListener(this);
                        mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onRefreshDataWhenReceiverPresence() {
                    }

                    @Override
                    public void onReloadDataWhenEventMessage() {
                    }

                    @Override
                    public void onNotifyNewRoomResponse(boolean isNewRoom) {
                    }
                };
                mActivity.showLoadingDialog(null, getString(R.string.loading));
                // The listener is registered and the loading dialog shown before the load starts,
                // so a fast response is not missed and always has a dialog to hide.
                MusicBusiness.addLoadDataResponseListener(listener);
                mApplication.getMusicBusiness().loadListStrangerMusic(false, true, false, mApplication.getMusicBusiness().isSelectedConfide());
                break;
            case 4:
                SecureRandom rdVideo = new SecureRandom();
                // nextInt(3) gives 0, 1 or 2. A type-21 home model must hold at least three
                // EntertainmentHL entries, and each one must have non-empty data, since nextInt(0)
                // throws IllegalArgumentException.
                int random = rdVideo.nextInt(3); // 0,1,2
                for(Object o : this.data) {
                    if(o instanceof HomeModel) {
                        HomeModel homeModel = (HomeModel) o;
                        if(homeModel.type == 21) {
                            EntertainmentHL hl = (EntertainmentHL)homeModel.datas.get(random);
                            MediaHomeModel mediaItem = hl.data.get(new SecureRandom().nextInt(hl.data.size()));
                            clickMediaModel(mediaItem);
                        }
                    }
                }
                break;
            case 5:
                DeepLinkHelper.getInstance().openSchemaLink(mActivity, "mytel://home/onmedia");
                break;
            case 6:
                if(listAnnouncementPublicChat != null) {
                    ChannelModel channel = (ChannelModel) data.data;
                    AnnouncementHome itemAnnouncement = new AnnouncementHome();
                    itemAnnouncement.setListAnnouncementDetail(listAnnouncementPublicChat);
                    Intent intent = new Intent(mActivity, PublicChatActivity.class);
                    intent.putExtra("data", new Gson().toJson(itemAnnouncement));
                    // The key is spelled "chanel". The reading side must use the same spelling.
                    intent.putExtra("chanel", channel);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void clickTitle(TitleHome item) {
        String deeplink = item.deeplink;
        if (TextUtils.isEmpty(deeplink)) return;
        Uri uri = Uri.parse(deeplink);
        String id = uri.getQueryParameter("id");
        String host = uri.getHost();
        // The deeplink host picks the screen, and for music the id query parameter picks the TYPE.
        // For example, host music with id=top_hit gives TYPE 191, and an unknown or missing id
        // falls back to 160. Hosts other than music, video and movie go to the generic deep-link
        // handler.
        if ("music".equals(host)) {
            Intent intent = new Intent(mActivity, TabKeengActivity.class);
            if ("singer_hot".equals(id)) {
                intent.putExtra("TYPE", 173);
            } else if ("top_hit".equals(id)) {
                intent.putExtra("TYPE", 191);
            } else if ("play_hot".equals(id)) {
                intent.putExtra("TYPE", 172);
            } else if ("hot_song".equals(id)) {
                intent.putExtra("TYPE", 161);
            } else {
                intent.putExtra("TYPE", 160);
            }
            mActivity.startActivity(intent);
            return;
        } else if ("video".equals(host)) {
            HomeEntertainmentActivity.getCallingIntent(mActivity, 4, id);
            return;
        } else if ("movie".equals(host)) {
            // A movie link with no id opens the movie box with an empty id.
            if (TextUtils.isEmpty(id)) {
                onClickTitleBoxMovie("");
                return;
            }
            SubtabInfo subtabInfo = new SubtabInfo();
            subtabInfo.setCategoryId(id);
            subtabInfo.setCategoryName(item.title);
            // Non-home categories pass the id through Integer.parseInt, so it must be numeric or
            // NumberFormatException is thrown.
            if (!subtabInfo.isCategoryHome()) {
                subtabInfo.setType(2);
                subtabInfo.setParentId(Integer.parseInt(id));
                subtabInfo.setSubtabId("3");
            }
            NavigateActivityHelper.navigateToTabMoviesCategoryDetail(mActivity, subtabInfo);
            return;
        }
        DeepLinkHelper.getInstance().openSchemaLink(mActivity, uri, null, null);
    }

    //click cac item: xu ly su kien log o day
    @Override
    public void clickMediaModel(MediaHomeModel item) {
        // The media type picks the screen: 1 video, 2 music, 0 banner, -1 livestream, 5 short, 3
        // movie. Any other type is ignored.
        switch (item.type) {
            case 1:
                Video video = ConvertHelper.getVideoByMediaModel(item);
                mApplication.getApplicationComponent().providesUtils().openVideoDetail(mActivity, video);
                break;
            case 2:
                if (item.itemType == 4) {
                    if (mActivity != null) {
                        Intent intent = new Intent(mActivity, TabKeengActivity.class);
                        intent.putExtra("TYPE", 118);
                        intent.putExtra("DATA", ConvertHelper.getTopicByMediaModel(item));
                        mActivity.startActivity(intent);
                    }
                } else if (item.itemType == 27) {
                    Intent intent = new Intent(mActivity, TabKeengActivity.class);
                    intent.putExtra("TYPE", 192);
                    intent.putExtra("DATA", ConvertHelper.getTopicByMediaModel(item));
                    mActivity.startActivity(intent);
                } else if (item.itemType == 102) {
                    mActivity.showLoadingDialog(null, getString(R.string.loading));
                    KeengApi keengApi = new KeengApi();
                    // Loads page 1 with 50 new songs and starts playback from the tapped song's
                    // index. If the song is not in the page, playback starts from index 0. item.id
                    // must parse as a long. An empty result or an error only hides the dialog.
                    keengApi.getSongNew(1, 50, result -> {
                        mActivity.hideLoadingDialog();
                        int pos = 0;
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            //tim trong danh sach tra ve xem co trung bai hat currentHome ko
                            for (int i = 0; i < result.getData().size(); i++) {
                                if (result.getData().get(i).getId() == Long.parseLong(item.id)) {
                                    pos = i;
                                    break;
                                }
                            }
                            PlayingList playingList = new PlayingList(com.jalrolix.mocha.module.keeng.utils.ConvertHelper.getListDatas(pos, result.getData()), 10);
                            playingList.setName(getString(R.string.song_hot));
                            playingList.setSource(22);
                            mActivity.setMediaPlayingAudio(playingList, 0);
                        }
                    }, error -> mActivity.hideLoadingDialog());
                } else {
                    TabHomeUtils.openMusicKeeng(mActivity, ConvertHelper.getMusicByMediaModel(item));
                }
                break;
            case 0:
                int typeAds = item.itemType;
                // A banner with an empty url neither navigates nor logs.
                if (!TextUtils.isEmpty(item.url)) {
                    mApplication.getLogApi().logBanner(item.url, LogApi.TypeService.HOME_BANNER, null);
                    if (item.url.startsWith("mytel://")) {
                        DeepLinkHelper.getInstance().openSchemaLink(mActivity, item.url);
                    } else {
                        Utilities.processOpenLink(mApplication, mActivity, item.url);
                    }

                    // XU ly call ve Api ghi log click banner
                    if(wsscRestful == null) wsscRestful = new WSSCRestful(mApplication);
                    // The client is created on the first banner click and reused. Both the result
                    // and the error of the click log are ignored.
                    wsscRestful.logClickFullBanner(item.id, new ListenerRest<BaseResponse>() {
                    }, e -> {});
                }
                break;
            case -1: //livestream
                RMLivestreamActivity.Companion.openStreamDetail(mActivity, item.id);
                break;
            case 5:
                Log.d(TAG, "click short item");
                HomeEntertainmentActivity.getCallingIntent(mActivity, ConvertHelper.convertShortHomeToVideo(item));
                break;
            case 3:
                Movie movie = ConvertHelper.getMovieByMediaModel(item);
                mApplication.getApplicationComponent().providesUtils().openMovieDetail(mActivity, movie);
                break;
        }
    }

    @Override
    public void clickHighlightItem(MediaHomeModel data, int pos) {
        clickMediaModel(data);
    }

    /**
     * Swaps the tapped number with the current selection. The old selection is inserted at the
     * tapped position, then the tapped model is removed by equality. For example, list [A,B,C]
     * with current X and B tapped at 1 gives [A,X,B,C], then [A,X,C], with B current.
     * accountHomeModel must already be set.
     */
    @Override
    public void clickNumberLoyalty(SCLoyaltyBalanceModel loyaltyBalanceModel, int pos) {
        // A model with no msisdn is the add-number entry. It opens the login screen with request
        // code 1041 and leaves the selection as it is.
        if (loyaltyBalanceModel.getMsisdn() == null) {
            Intent intent = new Intent(mActivity, AfterLoginMyIDActivity.class);
            intent.putExtra("IS_ADD_NUMBER", true);
            mActivity.startActivityForResult(intent, 1041);
            return;
        }

        //dua currentSelect truoc do vao
        accountHomeModel.getListModelShow().add(pos, accountHomeModel.currentSelect);
        //set lai currentSelect
        accountHomeModel.currentSelect = loyaltyBalanceModel;
        //remove item dang select trong list hien tai
        accountHomeModel.getListModelShow().remove(loyaltyBalanceModel);
        // The row is redrawn before the new selection is stored app-wide.
        updateItem(loyaltyHomeModel);
        //set vao app
        SCUtils.setSelectedPhoneNumber(accountHomeModel.currentSelect.getMsisdn());
    }

}
