package com.jalrolix.mocha.module.tab_home.fragment;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.business.ContentConfigBusiness;
import com.jalrolix.mocha.business.DataApiManager;
import com.jalrolix.mocha.business.FeedBusiness;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.listeners.InitDataListener;
import com.jalrolix.mocha.listeners.ProfileListener;
import com.jalrolix.mocha.listeners.ReengMessageListener;
import com.jalrolix.mocha.listeners.VipInfoChangeListener;
import com.jalrolix.mocha.model.home.AppLibraryModel;
import com.jalrolix.mocha.model.home.GroupItemEdit;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.home.ItemVoucherHome;
import com.jalrolix.mocha.model.home.NewHomeMytelModel;
import com.jalrolix.mocha.model.public_chat.ChannelModel;
import com.jalrolix.mocha.module.auth.ui.finger.DialogFingerSuccess;
import com.jalrolix.mocha.module.auth.ui.finger.DialogOTPFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogRegisterFinger;
import com.jalrolix.mocha.module.auth.ui.finger.DialogSettingFingerSystem;
import com.jalrolix.mocha.module.gamezone.model.GameAppModel;
import com.jalrolix.mocha.module.keeng.base.BaseFragment;
import com.jalrolix.mocha.module.keeng.network.restful.ListenerRest;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.event.VoucherListener;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.model.voucher.Category;
import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCAllIconApp;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCGameApp;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCJustForYou;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCLatestVersionAppModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCPinnedApp;
import com.jalrolix.mocha.module.selfcare.utils.AccountMytelManager;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.tab_home.adapter.TabHomeAdapter;
import com.jalrolix.mocha.module.tab_home.holder.LoyaltyListener;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.GameAppModelWrapper;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.ItemMoreWrapper;
import com.jalrolix.mocha.module.tab_home.model.SmartCard;
import com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener;
import com.jalrolix.mocha.util.Utilities;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TabHomeFragment extends BaseFragment implements OnInternetChangedListener,
        SwipeRefreshLayout.OnRefreshListener, TabHomeListener.OnGetHomeData, TabHomeListener.OnAdapterClick, InitDataListener,
        FeedBusiness.FeedBusinessInterface, ProfileListener, ReengMessageListener, ContentConfigBusiness.OnConfigChangeListener,
        VipInfoChangeListener, AbsInterface.OnSCHomeListener, AbsInterface.OnPackageHeaderListener,
        AbsInterface.OnFlashSaleHomeClickListener,
        AccountMytelManager.AccountCallback, TabHomeListener.OnScrollView, DialogRegisterFinger.RegisterFingerListener,
        DialogOTPFinger.ConfirmOtpListener, DialogFingerSuccess.ConfirmFingerSuccessListener,
        DialogSettingFingerSystem.SettingFingerSystemListener, TabHomeListener.GetHomeCallback, View.OnClickListener, Response.Listener, AccountMytelManager.PlanAccountListener, LoyaltyListener, ApiCallbackV2<NewHomeMytelModel> {

    @BindView(com.jalrolix.mocha.app.R.id.recycler_view)
    RecyclerView recyclerView;
    private ApplicationController mApplication;
    private ArrayList<Object> data;
    private TabHomeAdapter adapter;
    private SharedPreferences mPref;

    private WSSCRestful wsscRestful;

    /**
     * -1 means the balance is not known yet; loadJustForYouPackage treats that case apart from a
     * real balance.
     */
    private long mainBalance = -1;
    private HomeModel listSmartCard;
    /**
     * Incremented once for each card placed in listSmartCard.
     */
    private int countItemSmartCardDone = 0;
    /**
     * Number of smart card slots, used as the nextInt bound in findIndexOfSmartCard, so it must
     * stay positive. Each failing source (public chat, app library) lowers it once, and a later
     * success from that source raises it back.
     */
    private int SUM_CARD = 4;
    private ArrayList<ChannelModel> mListChannel;
    // Data
    private RestSCJustForYou dataJustForYou;

    private boolean isRemoveCardPublicChatChannel = false;

    private void loadListChannel() {

        // Only fetches when there is no list yet; a loaded list is reused for later picks.
        if (mListChannel == null || mListChannel.isEmpty()) {

            DataApiManager.getInstance().getChannelPublicChat(true, 20, 0, new Response.Listener<ArrayList<ChannelModel>>() {
                @Override
                public void onResponse(ArrayList<ChannelModel> mChannels) {
                    mListChannel = mChannels;
                    if (!Utilities.isEmpty(mListChannel)) {
                        for (ChannelModel channelModel : mListChannel) {
                            // The channel with this id is dropped before the random pick, so it
                            // never appears as the card. The break right after remove keeps the
                            // for-each loop valid.
                            if ("MAIN-CHANNEL-MYTEL-PUBLISH-CHAT-12345678A".equals(channelModel.getCid())) {
                                mListChannel.remove(channelModel);
                                break;
                            }
                        }

                        randomChannelPublicChat(true);
                        if (isRemoveCardPublicChatChannel) {
                            SUM_CARD++;
                            isRemoveCardPublicChatChannel = false;
                        }
                    }
                }
            }, new Response.Listener<String>() {
                @Override
                public void onResponse(String error) {
                    // The flag makes repeated failures lower SUM_CARD only once. The success path
                    // restores it once.
                    if(!isRemoveCardPublicChatChannel) {
                        SUM_CARD--;
                        isRemoveCardPublicChatChannel = true;
                        showListSmartCard();
                    }
                }
            });
        }
    }

    private void randomChannelPublicChat(boolean withShowCard) {

        if (Utilities.isEmpty(mListChannel) || listSmartCard == null) return;

        SecureRandom rand = new SecureRandom();

        int randomIndex = rand.nextInt(mListChannel.size());
        ChannelModel channelModelRandom = mListChannel.get(randomIndex);
        SmartCard smartCard = null;

        List<Object> datas = listSmartCard.datas;

        // Every entry of listSmartCard.datas is cast to SmartCard, so only SmartCard objects may
        // be added to it.
        for (Object item : datas) {
            SmartCard card = (SmartCard) item;

            // An existing type 6 card gets the new channel and is moved to the end of the list.
            // The break after remove keeps the for-each iterator from being used on the modified
            // list.
            if (card.type == 6) {
                card.data = channelModelRandom;

                smartCard = card;
                datas.remove(item);
                break;
            }
        }

        // When no public chat card exists yet, one is created with indexOrigin 4.
        if (smartCard == null) {
            smartCard = new SmartCard();
            smartCard.indexOrigin = 4;
            smartCard.type = 6;
            smartCard.data = channelModelRandom;
        }

        listSmartCard.datas.add(smartCard);

        // Counted on every call, including calls that only replace the channel of an existing
        // card.
        countItemSmartCardDone++;

        if(withShowCard)
            showListSmartCard();
    }


    private boolean isCallAppLibraryFailure = false;
    private ArrayList<ItemMoreHome> listAllApp;

    private HomeModel appLibrary;

    private void getDataOther() {

        if (wsscRestful == null) {
            wsscRestful = new WSSCRestful(mApplication);
        }

        wsscRestful.getAllIconApp(new Response.Listener<RestSCAllIconApp>() {
            @Override
            public void onResponse(RestSCAllIconApp response) {
                // The callback can arrive after the fragment is detached; nothing is touched then.
                if (getContext() == null) return;

                if (response != null && response.getData() != null && response.getData().size() > 0) {

                    listAllApp = new ArrayList<>();

                    ArrayList<AppLibraryModel> appLibraryModels = mApplication.getListAllApp();

                    if (appLibraryModels != null) {

                        // Keeps only the pinned group (type 1) at position 0 and drops every other
                        // group. The categories from this response are then appended as type 2
                        // groups. The list is edited in place and stored back afterwards.
                        if (appLibraryModels.size() > 0 && appLibraryModels.get(0).getType() == 1) {

                            AppLibraryModel pin = appLibraryModels.get(0);
                            appLibraryModels.clear();

                            appLibraryModels.add(pin);

                        } else {
                            appLibraryModels.clear();
                        }

                    } else {
                        appLibraryModels = new ArrayList<>();
                    }

                    for (GroupItemEdit groupItemEdit : response.getData()) {

                        AppLibraryModel appLibraryModel = new AppLibraryModel(2, groupItemEdit.getCategoryName(), groupItemEdit.getApps(), false);

                        appLibraryModels.add(appLibraryModel);

                        listAllApp.addAll(groupItemEdit.getApps());

                    }

                    // getRandomSmartCardApp draws from listAllApp with nextInt, which throws on an
                    // empty list. listAllApp here holds the apps of every returned group.
                    SmartCard card = getRandomSmartCardApp();

                    if (listSmartCard != null) {
                        countItemSmartCardDone++;
                        listSmartCard.datas.add(card);

                        // Undoes the slot removed by an earlier failed call.
                        if(isCallAppLibraryFailure) {
                            isCallAppLibraryFailure = false;
                            SUM_CARD++;
                        }

                        showListSmartCard();
                    }

                    initItemAppLibrary();

                    mApplication.setListAllApp(appLibraryModels);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No view means the fragment is gone, so the card count and list are left alone.
                if(getView() == null)  return;

                Log.e("BottomSheetGroupIcon", "onErrorResponse: " + error.getMessage());
                // The same once-only rule as the public chat card: the decrement happens only on
                // the first failure, and a later success undoes it.
                if(!isCallAppLibraryFailure) {
                    isCallAppLibraryFailure = true;
                    SUM_CARD--;
                }

                showListSmartCard();
            }
        });
    }

    /**
     * Returns a uniform index in 0..SUM_CARD-1.
     */
    private int findIndexOfSmartCard(int type) {

        return new SecureRandom().nextInt(SUM_CARD);
    }

    private SmartCard getRandomSmartCardApp() {


        SecureRandom secureRandom = new SecureRandom(); //threadsafe

        int index = secureRandom.nextInt(listAllApp.size());

        ItemMoreHome itemMoreHome = listAllApp.get(index);
        SmartCard smartCard = new SmartCard(2, 1);
        smartCard.data = itemMoreHome;

        return smartCard;
    }

    private HomeModel gameZoneHomeModel;
    private ArrayList<GameAppModel> listAllGame;

    private void loadGameZone() {
        if (wsscRestful == null) {
            wsscRestful = new WSSCRestful(requireContext());
        }

        wsscRestful.getGameApp(new Response.Listener<RestSCGameApp>() {
            @Override
            public void onResponse(RestSCGameApp response) {


                if (response == null || response.getData() == null || response.getData().size() <= 0) {
                    // 29 is the type given to the game zone section in randomGameItem; an empty
                    // response removes that section.
                    removeItem(29);
                } else {
                    String json = ApplicationController.self().getGson().toJson(response);
                    // The raw response is kept as JSON under CACHE_GAME_LIST before the list is
                    // consumed below.
                    ApplicationController.self().getPref().edit().putString("CACHE_GAME_LIST", json).apply();
                    Log.e(TAG, "onResponseData: " + response.getData());
                    mApplication.setListGameZone(response.getData());

                    listAllGame = response.getData();
                    randomGameItem();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }

    /**
     * Layout of the section: the first two games in list order (typed 1 and 2), two random picks,
     * then a wrapper of up to four more. Every entry placed is removed from listAllGame. The
     * random picks pass nextInt a bound that must be positive, so the sequence needs at least five
     * games. The size > 0 check alone does not ensure this.
     */
    private void randomGameItem() {
        if (listAllGame != null && listAllGame.size() > 0) {
            if (gameZoneHomeModel == null) {
                gameZoneHomeModel = new HomeModel(5);
                gameZoneHomeModel.type = 29;
                gameZoneHomeModel.datas = new ArrayList();


            } else {
                gameZoneHomeModel.datas.clear();
            }
            // set item 1

            GameAppModel itemGame = listAllGame.remove(0);
            itemGame.type = 1;
            gameZoneHomeModel.datas.add(itemGame);

            // set item 2

            GameAppModel itemGame2 = listAllGame.remove(0);
            itemGame2.type = 2;
            gameZoneHomeModel.datas.add(itemGame2);


            SecureRandom secureRandom = new SecureRandom(); //threadsafe

            int index3 = secureRandom.nextInt(listAllGame.size() -1);
            gameZoneHomeModel.datas.add(listAllGame.get(index3));
            listAllGame.remove(index3);

            int index4 = secureRandom.nextInt(listAllGame.size() -1);
            gameZoneHomeModel.datas.add(listAllGame.get(index4));
            listAllGame.remove(index4);

            GameAppModelWrapper wrapper = new GameAppModelWrapper();
            // count is taken before the wrapper is filled, so it includes the wrapper's own items.
            // Example: 10 games gives 4 placed cards, count 6, 4 wrapper items, and 2 left in
            // listAllGame.
            wrapper.count = listAllGame.size();
            wrapper.items = new ArrayList<>();

            while (wrapper.items.size() < 4 && listAllGame.size() > 0) {
                SecureRandom main = new SecureRandom(); //threadsafe

                int i = main.nextInt(listAllGame.size());
                wrapper.items.add(listAllGame.get(i));
                listAllGame.remove(i);

            }
            gameZoneHomeModel.datas.add(wrapper);
            showItem(gameZoneHomeModel);
        }

    }

    private ArrayList<ItemMoreHome> listPins;

    private void getPinIcon() {

        Response.Listener<RestSCPinnedApp> callBackGetPinnedApp = new Response.Listener<RestSCPinnedApp>() {
            @Override
            public void onResponse(RestSCPinnedApp response) {
                if (getContext() == null || getView() == null) return;

                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    listPins = response.getData();
                } else {
                    listPins = new ArrayList<>();
                }

                ArrayList<AppLibraryModel> appLibraryModels = mApplication.getListAllApp();

                if (appLibraryModels == null) {
                    appLibraryModels = new ArrayList<>();
                    appLibraryModels.add(new AppLibraryModel(1, "Pinned app", response.getData(), false));
                } else {
                    // An existing pinned group at position 0 gets the new pins in place.
                    if (appLibraryModels.size() > 0 && appLibraryModels.get(0).getType() == 1) {

                        AppLibraryModel pin = appLibraryModels.get(0);
                        pin.setListItem(response.getData());
                    }
                }

                // listPins is never null past this point. An empty response stores an empty list,
                // which still lets initItemAppLibrary proceed.
                DataApiManager.getInstance().setListPin(listPins);

                initItemAppLibrary();

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("BottomSheetGroupIcon", "onErrorResponse: " + error.getMessage());
            }
        };

        // This method never creates wsscRestful, so another loader must have set it before this
        // runs.
        wsscRestful.getPinnedApp(callBackGetPinnedApp, errorListener);
    }

    /**
     * Layout: up to four pins, topped up to four with random non-pinned apps, then a wrapper of up
     * to four more non-pinned apps. count is the size of the full app list. Example: 30 apps
     * including 2 pins gives 28 candidates, 2 fill-ins, 4 wrapper items and count 30.
     */
    private void initItemAppLibrary() {

        // Builds the section only after both the pinned apps and the full app list have arrived.
        // Whichever response comes second triggers the build, so the two calls may finish in any
        // order.
        if (listPins == null || listAllApp == null) return;

        if (appLibrary == null) {
            appLibrary = new HomeModel(4);
            appLibrary.type = 20;
        } else {
            appLibrary.datas.clear();
        }

        // The cleared list is replaced by a fresh one, so the model always starts empty here.
        appLibrary.datas = new ArrayList<>();

        if (listPins.size() > 4) {
            appLibrary.datas.addAll(listPins.subList(0, 4));
        } else {
            appLibrary.datas.addAll(listPins);
        }

        ArrayList<ItemMoreHome> listRandom = new ArrayList<>();

        // lấy index của những app pin
        HashSet<Integer> hashSet = new HashSet();

        for (ItemMoreHome itemMoreHome : listPins) {
            hashSet.add(itemMoreHome.getId());
        }

        for (ItemMoreHome item : listAllApp) {
            if (!hashSet.contains(item.getId())) {
                listRandom.add(item);
            }
        }

        if (listPins.size() < 4) {
            // listPins does not change inside the loop, so it runs exactly 4 - listPins.size()
            // times.
            for (int i = 0; i < 4 - (listPins.size()); i++) {

                SecureRandom secureRandom = new SecureRandom(); //threadsafe

                int index = secureRandom.nextInt(listRandom.size() - 1);


                appLibrary.datas.add(listRandom.get(index));
                listRandom.remove(index);

            }
        }

        ItemMoreWrapper wrapper = new ItemMoreWrapper();
        wrapper.count = listAllApp.size();
        wrapper.items = new ArrayList<>();

        while (wrapper.items.size() < 4 && listRandom.size() > 0) {
            SecureRandom main = new SecureRandom(); //threadsafe
            int i = main.nextInt(listRandom.size());

            wrapper.items.add(listRandom.get(i));
            listRandom.remove(i);

        }

        appLibrary.datas.add(wrapper);

        showItem(appLibrary);
        // The section's content was rebuilt, so decorations are marked dirty and laid out again.
        recyclerView.invalidateItemDecorations();

    }


    private void checkLatestVersion() {
        if (wsscRestful == null) {
            wsscRestful = new WSSCRestful(mApplication);
        }

        Response.Listener<RestSCLatestVersionAppModel> callback = new Response.Listener<RestSCLatestVersionAppModel>() {
            @Override
            public void onResponse(RestSCLatestVersionAppModel response) {

                if (response != null) {
                    // The stored flag is the inverse of isLatestVersion: true means a newer
                    // version exists.
                    if (response.getData().isLatestVersion())
                        mPref.edit().putBoolean("pref_app_is_update_version", false).apply();
                    else
                        mPref.edit().putBoolean("pref_app_is_update_version", true).apply();
                }
            }
        };

        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error);
            }
        };

        wsscRestful.checkLatestVersion(callback, error);
    }


    /**
     * Get data special Voucher
     */
    private void loadDataSpecialVoucher() {

        if (wsscRestful == null)
            wsscRestful = new WSSCRestful(mApplication);

        wsscRestful.getListCategories(new VoucherListener() {
            @Override
            public void onGetListCategoriesDone(ArrayList<Category> listCategory, String idCateSpecial) {
                super.onGetListCategoriesDone(listCategory, idCateSpecial);

                SCUtils.setListCategory(listCategory);

                // An empty special id leaves the previously stored one unchanged.
                if (!TextUtils.isEmpty(idCateSpecial))
                    SCUtils.setCateIdSpec(idCateSpecial);

                // The first category's id is stored as the C class id; an empty list stores
                // nothing.
                if (!listCategory.isEmpty())
                    SCUtils.setIdCateCClass(listCategory.get(0).getId());
            }

            @Override
            public void onFail(int l, String msg) {
            }
        });
    }

    private void getListVoucherSpecial(String idCateSpecial) {

        if (wsscRestful == null)
            wsscRestful = new WSSCRestful(mApplication);

        wsscRestful.getListVoucher(0, idCateSpecial, "", "", "", new VoucherListener() {
            @Override
            public void onGetListVoucherDone(ArrayList<Voucher> listVoucher) {
                super.onGetListVoucherDone(listVoucher);

                if (Utilities.notEmpty(listVoucher)) {
                    // The previous special voucher entry is removed before the new one is
                    // appended, so the list holds at most one.
                    removeSpecialVoucher();
                    SCUtils.setListSpecialVoucher(listVoucher);
                    ItemVoucherHome itemVoucherHome = new ItemVoucherHome(listVoucher);
                    data.add(itemVoucherHome);
                    adapter.notifyItemChanged(data.size() - 1);
                }
            }

            @Override
            public void onFail(int l, String msg) {
            }
        });
    }

    private void loadJustForYouPackage() {
        if(listSmartCard == null)
            createListSmartCard();
        // The request is made only when nothing is cached and the balance is either unknown (-1)
        // or above 200. A known balance of 0 to 200 skips both branches, so no package card is
        // added.
        if (dataJustForYou == null && (mainBalance == -1 || mainBalance > 200)) {


            // This local instance shadows the field, so each call creates its own client.
            WSSCRestful wsscRestful = new WSSCRestful(mApplication);
            wsscRestful.getListJustForYou(new ListenerRest<RestSCJustForYou>() {
                @Override
                public void onResponse(RestSCJustForYou result) {
                    super.onResponse(result);
                    if (result != null && result.getStatus() == 0 && result.getData() != null && result.getData().size() > 0) {

                        dataJustForYou = result;

                        // The response is cached even when the card is not shown. With the balance
                        // still -1 nothing is displayed now, and a later call reuses the cached
                        // data through the second branch.
                        if (!(mainBalance > 200) || !Utilities.notEmpty(dataJustForYou.getData()) || listSmartCard == null || listSmartCard.datas == null)
                            return;

                        // At most one card of type 0 or 1 is replaced. The loop breaks right after
                        // remove, so the shifted indices are never read.
                        for (int j = 0; j < listSmartCard.datas.size(); j++) {
                            Object itemOther = listSmartCard.datas.get(j);
                            SmartCard smartCard = (SmartCard) itemOther;
                            if (smartCard.type == 0 || smartCard.type == 1) {
                                listSmartCard.datas.remove(j);
                                break;
                            }
                        }

                        SecureRandom secureRandom = new SecureRandom(); //threadsafe

                        int index3 = secureRandom.nextInt(dataJustForYou.getData().size());
                        SCPackage scPackage = dataJustForYou.getData().get(index3);
                        SmartCard smartCard = new SmartCard(1, scPackage, 0);
                        listSmartCard.datas.add(smartCard);
                        countItemSmartCardDone++;
                        showListSmartCard();
                    }
                }
            }, error -> {
                    });

        } else if (mainBalance > 200 && Utilities.notEmpty(dataJustForYou.getData())) {
            if(listSmartCard == null)
                createListSmartCard();

            for (int j = 0; j < listSmartCard.datas.size(); j++) {
                Object itemOther = listSmartCard.datas.get(j);
                SmartCard smartCard = (SmartCard) itemOther;
                if (smartCard.type == 0 || smartCard.type == 1) {
                    listSmartCard.datas.remove(j);
                    break;
                }
            }

            SecureRandom secureRandom = new SecureRandom(); //threadsafe

            int index3 = secureRandom.nextInt(dataJustForYou.getData().size());
            SCPackage scPackage = dataJustForYou.getData().get(index3);
            SmartCard smartCard = new SmartCard(1, scPackage, 0);
            listSmartCard.datas.add(smartCard);
            countItemSmartCardDone++;
            showListSmartCard();

        }
    }
}
