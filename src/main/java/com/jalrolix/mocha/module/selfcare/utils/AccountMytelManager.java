/*
 * Keeps the user's subscriber accounts and their balances in a process-wide singleton, and tracks
 * the monthly subscription plan. getListAccount serves the list from JSON cached in preferences,
 * from memory, or from WSSCRestful.getSubList. Lists read from the cache or the network pass
 * through handleListSub, which carries over known balances, drops entries without a balance
 * account, moves the current number to the front, records it in SCUtils and notifies
 * AccountCallback listeners. loadAccountBalance refreshes one account and announces the change
 * both on EventBus and to the callbacks. The plan methods keep the package_code and date_sub_plan
 * preferences and notify PlanAccountListener listeners.
 */
package com.jalrolix.mocha.module.selfcare.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.TimeServer;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.model.PlanInfo;
import com.jalrolix.mocha.module.keeng.network.restful.ListenerRest;
import com.jalrolix.mocha.module.mytelpay.MytelPayHelper;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCSubContentModel;
import com.jalrolix.mocha.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Class nay su dung de luu tru danh sach cac thue bao cua user va lang nghe balance change
 */
public final class AccountMytelManager {
    /**
     * States for both the list load and each model's balance load. The int default 0 means idle,
     * and balance loads reset to 0 after a failure.
     */
    private static final int LOADED = 2;
    private static final int LOADING = 1;
    private static AccountMytelManager accountMytelManager;
    private List<AccountCallback> listAccountCallback;
    private List<PlanAccountListener> planAccountListeners;
    private ArrayList<SCSubListModel> listAccount;
    private int state;
    /**
     * Taken from the first getInstance call and later used to build the lazily created
     * WSSCRestful.
     */
    private Context context;

    private AccountMytelManager(Context context) {
        this.context = context;
        listAccountCallback = new ArrayList<>();
        planAccountListeners = new ArrayList<>();
    }

    /**
     * Synchronized lazy singleton. The context passed on later calls is ignored.
     */
    public static synchronized AccountMytelManager getInstance(Context context) {
        if (accountMytelManager == null) {
            accountMytelManager = new AccountMytelManager(context);
        }
        return accountMytelManager;

    }

    public void addListenerSubContent(AccountCallback accountCallback) {
        listAccountCallback.add(accountCallback);
    }

    public void removeCallback(AccountCallback accountCallback) {
        listAccountCallback.remove(accountCallback);
    }

    public void addPlanAccountListener(PlanAccountListener accountListener) {
        planAccountListeners.add(accountListener);
    }

    public void removePlanAccountListener(PlanAccountListener accountListener) {
        planAccountListeners.remove(accountListener);
    }

    /**
     * A network load answers through AccountCallback.onListSub via handleListSub, not through
     * responseListener. Only the cache and memory paths call responseListener, and only errors
     * reach errorListener.
     */
    public void getListAccount(final WSSCRestful restful, final Response.Listener<ArrayList<SCSubListModel>> responseListener, final Response.ErrorListener errorListener, boolean isReload) {

        String json = ApplicationController.self().getPref().getString("sub_list_account", "");

        // Without a reload, a non-empty cached JSON list wins and the network is skipped. A parse
        // failure falls through to the checks below.
        if (!isReload && !TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                ArrayList<SCSubListModel> listAccountTemp = gson.fromJson(json, new TypeToken<ArrayList<SCSubListModel>>() {
                }.getType());
                handleListSub(listAccountTemp);
                responseListener.onResponse(listAccount);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // While a load is in flight a second call returns without any callback. Its caller learns
        // the result only through a registered AccountCallback.
        if (state == LOADING) return;
        if (!isReload && listAccount != null) {
            responseListener.onResponse(listAccount);
            return;
        }
        // Set before the request so that concurrent calls stop at the check above until a response
        // or error resets it.
        state = LOADING;
        Log.d("AccountMytelManager", "getListAccount");
        restful.getSubList(new ListenerRest<RestSCSubContentModel>() {
            @Override
            public void onResponse(RestSCSubContentModel response) {
                super.onResponse(response);
                // When data is null the state is released, but no listener or callback is told.
                if (response.getData() != null) {
                    ArrayList<SCSubListModel> listAccountTemp = new ArrayList<>();
                    for (SCSubListModel scSubListModel : response.getData().getContent()) {
                        //remove danh sach thue bao la mang co dinh FTTH
                        if (!scSubListModel.getSubType().equals("FTTH"))
                            listAccountTemp.add(scSubListModel);


                    }
                    // The filtered list is cached before handleListSub mutates its objects, so the
                    // cached JSON holds the server's balances rather than the merged ones.
                    ApplicationController.self().getPref().edit().putString("sub_list_account", new Gson().toJson(listAccountTemp)).apply();
                    handleListSub(listAccountTemp);
                } else {
                    state = LOADED;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                state = LOADED;
                errorListener.onErrorResponse(volleyError);
            }
        });
    }

    /**
     * danh sach thue bao da load xong
     *
     * @param list
     */
    private void handleListSub(ArrayList<SCSubListModel> list) {
        // Builds the ordered list that becomes listAccount. The steps are to merge old balances,
        // filter, normalize numbers, move the current account to the front, record it in SCUtils,
        // notify listeners, and finally mark the state LOADED.
        ArrayList<SCSubListModel> listAccountTemp = new ArrayList<>();
        //gan lai gia tri balance cho thue bao neu user thoat ra lai (Bai toan F5)
        if (listAccount != null) {
            // For every old and new entry with the same id, where the old one has an origin
            // account and the new one a balance account, the four balance figures are copied from
            // old to new. This keeps already fetched balances across a reload.
            for (SCSubListModel scSubListModel : listAccount) {
                for (SCSubListModel scSubListModel1 : list) {
                    if (scSubListModel.getOriginAccount() != null && scSubListModel1.getBalanceAccount() != null && scSubListModel1.getId().equals(scSubListModel.getId())) {
                        SCSubListModel.OcsAccount accountOld = scSubListModel.getBalanceAccount();
                        scSubListModel1.getBalanceAccount().setBalance(accountOld.getBalance());
                        scSubListModel1.getBalanceAccount().setVoice(accountOld.getVoice());
                        scSubListModel1.getBalanceAccount().setPromotion(accountOld.getPromotion());
                        scSubListModel1.getBalanceAccount().setData(accountOld.getData());
                    }
                }
            }

        }
        //dam bao danh sach thue bao phai co balance >d clear thue bao neu khong co balance
        for (int i = 0; i < list.size(); i++) {
            // Null entries and entries without a balance account are dropped. This guarantees that
            // every listed model has a non-null getBalanceAccount(), which loadAccountBalance
            // relies on.
            if (list.get(i) != null) {
                if (list.get(i).getBalanceAccount() != null) {
                    listAccountTemp.add(list.get(i));
                }
            }
        }
        // tach thue bao hien tai va danh sach thue bao khong phai thue bao hien tai
        ArrayList<SCSubListModel> listNotCurrentAcc = new ArrayList<>();
        SCSubListModel currentAcc = null;
        for (int i = 0; i < listAccountTemp.size(); i++) {
            SCSubListModel accountTemp = listAccountTemp.get(i);
            // Numbers are normalized to a "+95" prefix: "95123" becomes "+95123", "123" becomes
            // "+95123", and "+95123" is left as is.
            if (accountTemp.getIsdn() != null) {

                if (accountTemp.getIsdn().startsWith("95")) {
                    accountTemp.setIsdn("+" + accountTemp.getIsdn());
                } else if (!accountTemp.getIsdn().startsWith("95") && !accountTemp.getIsdn().startsWith("+95")) {
                    accountTemp.setIsdn("+95" + accountTemp.getIsdn());
                }
            }
            String isdn = accountTemp.getIsdn();
            String jid = ApplicationController.self().getReengAccountBusiness().getJidNumber();
            String numberMytel = SCUtils.getPhoneNumber();
            // An entry is current if it equals the JID or SCUtils.getPhoneNumber(). If several
            // match, a later match replaces the earlier one as currentAcc.
            if ((isdn != null && isdn.equals(jid)) || (isdn != null && isdn.equals(numberMytel))) {
                currentAcc = accountTemp;
            } else {
                listNotCurrentAcc.add(accountTemp);
            }
        }

        ArrayList<SCSubListModel> mData = new ArrayList<>();
        // dua thue bao hien tai len dau danh sach
        if (currentAcc != null && listNotCurrentAcc.size() > 0) {
            mData.clear();
            mData.add(currentAcc);
            mData.addAll(listNotCurrentAcc);
        } else {
            mData.addAll(listAccountTemp);
        }
        if (currentAcc != null) {
            SCUtils.setCurrentPhoneNumber(currentAcc.getIsdn());
            SCUtils.setCurrentAccount(currentAcc);
        } else if ((list.size() > 0 && !TextUtils.isEmpty(list.get(0).getIsdn()))) {
            SCUtils.setCurrentPhoneNumber(list.get(0).getIsdn());
            SCUtils.setCurrentAccount(list.get(0));
        }

        MytelPayHelper.getInstance(ApplicationController.self()).init();
        // listAccount is assigned before notifying, so callbacks that read it see the new list.
        listAccount = mData;
        notifySubContent();
        state = LOADED;
    }

    private void notifySubContent() {
        for (AccountCallback accountCallback : listAccountCallback) {
            accountCallback.onListSub(listAccount);
        }
    }

    private void notifyBalance(SCSubListModel model) {
        for (AccountCallback accountCallback : listAccountCallback) {
            accountCallback.onBalanceChange(model);
        }
    }

    public void loadAccountBalance(SCSubListModel model, WSSCRestful restful) {
        // The per-model LOADING state blocks duplicate concurrent requests. A LOADED or failed (0)
        // model may be refreshed again.
        if (restful != null && model != null && model.getStateLoadBalance() != LOADING) {
            model.setStateLoadBalance(LOADING);

            restful.getAccountBalanceNew(model.getId(), response -> {
                if (response.getErrorCode() == 0) {
                    model.getBalanceAccount().setBalance(response.result.main.getAmount());
                    model.getBalanceAccount().setData(response.result.data.getAmount());
                    // The promotion amount is cast to int, so any fractional part is truncated.
                    model.getBalanceAccount().setPromotion((int) response.result.promo.getAmount());
                    model.getBalanceAccount().setVoice(response.result.voice.getAmount());
                    model.setStateLoadBalance(LOADED);
                    // The update is broadcast twice: on the EventBus default bus for subscribers,
                    // and to the registered AccountCallback list.
                    EventBus.getDefault().post(new WSSCRestful.BalanceAccountChangeEvent(model));
                    notifyBalance(model);
                } else {
                    model.setStateLoadBalance(0);
                }
            }, error -> {
                model.setStateLoadBalance(0);
            });


        }
    }

    /**
     * Both methods have empty defaults, so an implementer overrides only the one it needs.
     */
    public interface AccountCallback {
        default void onListSub(ArrayList<SCSubListModel> list) {

        }

        default void onBalanceChange(SCSubListModel model) {

        }

    }

    public interface PlanAccountListener {
        void obSubPackSuccess();

    }

    /**
     * Created on first use in checkSubscribePlanAccount with the stored context, then reused.
     */
    private WSSCRestful wsscRestful;

    /**
     * Decides whether to ask the server for bought plans or to validate the stored plan month. It
     * changes only preferences and listeners and has no return value.
     */
    public void checkSubscribePlanAccount() {

        String packageCode = ApplicationController.self().getPref().getString("package_code", null);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(TimeServer.getInstance().getCurrentTimeStamp());
        // Only a missing key (null) triggers the server query. A stored "" means "checked, no
        // plan" and goes to the month check instead.
        if (packageCode == null) {
            if (wsscRestful == null) wsscRestful = new WSSCRestful(context);
            wsscRestful.loadSubscribePlan(new ApiCallbackV2<ArrayList<PlanInfo>>() {
                @Override
                public void onSuccess(String msg, ArrayList<PlanInfo> result) throws JSONException {
                    boolean hasPlan = false;
                    currentCalendar.setTimeInMillis(TimeServer.getInstance().getCurrentTimeStamp());
                    for (PlanInfo planInfo : result) {
                        // Each bought plan overwrites package_code. The loop stops at MYID_PRO, so
                        // that code wins when bought; otherwise the last bought plan wins.
                        if (!planInfo.isBought) continue;
                        ApplicationController.self().getReengAccountBusiness().setPackgeCodeSub(planInfo.packageCode);
                        ApplicationController.self().getPref().edit().putString("package_code", planInfo.packageCode).apply();
                        hasPlan = true;

                        if ("MYID_PRO".equals(planInfo.packageCode)) {
                            break;
                        }
                    }
                    if (!hasPlan) {
                        // Storing "" keeps later calls from querying the server again until the
                        // month check clears it.
                        ApplicationController.self().getPref().edit().putString("package_code", "").apply();
                        return;
                    } else {
                        currentCalendar.setTimeInMillis(TimeServer.getInstance().getCurrentTimeStamp());
                        // Calendar.MONTH is zero-based, so the first month of year Y is stored as
                        // "0/Y". The else branch below compares against the same format.
                        ApplicationController.self().getPref().edit().putString("date_sub_plan", currentCalendar.get(Calendar.MONTH) + "/" + currentCalendar.get(Calendar.YEAR)).apply();
                        notifySubPlanSuccessFull();
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(String s) {

                }
            });
        } else {
            String dateSubPlan = ApplicationController.self().getPref().getString("date_sub_plan", "");
            // A stored plan without a date, or one dated in a different month/year, has its
            // package_code cleared to "". A matching month leaves everything unchanged.
            if (TextUtils.isEmpty(dateSubPlan)) {
                ApplicationController.self().getPref().edit().putString("package_code", "").apply();
            } else {
                String month = currentCalendar.get(Calendar.MONTH) + "/" + currentCalendar.get(Calendar.YEAR);
                if (!dateSubPlan.equals(month)) {
                    ApplicationController.self().getPref().edit().putString("package_code", "").apply();
                    return;
                }
            }
        }
    }

    /**
     * Called synchronously, in registration order, for every registered plan listener.
     */
    public void notifySubPlanSuccessFull() {
        for (PlanAccountListener planAccountListener : planAccountListeners) {
            planAccountListener.obSubPackSuccess();
        }
    }

    /**
     * Records a purchase made in the app. It updates the account business and preferences, stamps
     * date_sub_plan, and notifies plan listeners without contacting the server.
     */
    public void subPackageSuccess(String packageCode) {
        ApplicationController.self().getReengAccountBusiness().setPackgeCodeSub(packageCode);
        ApplicationController.self().getPref().edit().putString("package_code", packageCode).apply();
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(TimeServer.getInstance().getCurrentTimeStamp());
        ApplicationController.self().getPref().edit().putString("date_sub_plan", currentCalendar.get(Calendar.MONTH) + "/1").apply();
        notifySubPlanSuccessFull();
    }
}
