/*
 * Wraps the lucky-draw game's HTTP endpoints. Each public method builds a URL under the domain
 * from getDomainFile(), adds a bearer header built from the stored access token, tags the request,
 * and parses the JSON reply inside an HttpCallBack. A reply whose errorCode is 0 and that has the
 * expected result object is turned into Prize, GameModel or BigPrize values, or plain fields, and
 * handed to the matching ShakeGameApiLister callback. Other replies mostly end in lister.onFail,
 * and transport failures always do. One shared instance lives in ourInstance, so every call uses
 * the token that was in preferences when that instance was first built.
 */
package com.jalrolix.mocha.module.selfcare.shakegame.api;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.base.BaseApi;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.helper.TextHelper;
import com.jalrolix.mocha.module.selfcare.shakegame.model.BigPrize;
import com.jalrolix.mocha.module.selfcare.shakegame.model.GameModel;
import com.jalrolix.mocha.module.selfcare.shakegame.model.Prize;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShakeGameApi extends BaseApi {
    /**
     * Each endpoint gets its own tag, which setTag attaches to its request.
     */
    public static final String TAG_DO_SHAKE = "doshake";
    public static final String TAG_GET_HISTORY = "gethistory";
    public static final String TAG_GET_LUCKY_POINT = "getluckypoint";
    public static final String TAG_GET_RANKING = "getranking";
    public static final String TAG_GET_RULE = "getrule";
    public static final String TAG_ADD_POINT = "getaddpoint";
    private static final String TAG = "ShakeGameApi";
    public static final String TAG_ADD_MONEY_TO_MYTELPAY = "addmoneytomytelpay";
    public static final String TAG_GET_HISTORY_BIGPRIZE = "gethistorybigprize";
    /**
     * Read once in the constructor and never refreshed, so a token saved to preferences later is
     * not seen by an existing instance.
     */
    String accessToken;

    /**
     * Field initializers run after super(application) returns and before the constructor body, so
     * the domain is fixed once per instance.
     */
    private final String BASE_GAME_DOMAIN = getDomainFile();

    public ShakeGameApi(ApplicationController application) {
        super(application);
        accessToken = application.getPref().getString("SC_KEY_ACCESS_TOKEN", "");
    }

    /**
     * Values that callers pass to addPoint, which sends them as the missionType query value.
     */
    public static class MISSION_TYPE {
        public static final String SHARE_FB = "SHARED_FACEBOOK";
        public static final String INVITE_FRIEND = "INVITED_FRIEND";
    }

    public static ShakeGameApi ourInstance = null;

    /**
     * Lazy singleton with no locking. The app argument is used only on the first call, and later
     * calls return the existing instance whatever they pass.
     */
    public static ShakeGameApi getInstance(ApplicationController app) {
        if (ourInstance == null) {
            ourInstance = new ShakeGameApi(app);
        }
        return ourInstance;
    }

    /**
     * Requests one shake and reports the won prize through onShakeDone. Failures report code 1
     * with the server message when errorCode is non-zero, and code 0 otherwise.
     */
    public void doShake(ShakeGameApiLister lister) {
        String language = application.getReengAccountBusiness().getCurrentLanguage();

        // Only "vi" is rewritten, to "en"; every other language code is sent unchanged.
        if ("vi".equals(language)) {
            language = "en";
        }
        // The msisdn is derived from the account's JID number by TextHelper.getNumberMytel.
        String msisdn = TextHelper.getNumberMytel(application.getReengAccountBusiness().getJidNumber());
        String url = BASE_GAME_DOMAIN + "/lucky-draw/v3.0/api/shake";

        get(url)
                .putParameter("language", language)
                .putParameter("msisdn", msisdn)
                .putHeader("Authorization", "Bearer " + accessToken)
                .setTag(TAG_DO_SHAKE)
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        int errorCode = jsonObject.optInt("errorCode");
                        // optInt yields 0 when the key is missing, so a reply without errorCode is
                        // handled as a success.
                        if (errorCode == 0) {
                            JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                            if (jsonObjectResult != null) {
                                String prizeId = jsonObjectResult.optString("prizeId");
                                String prizeName = jsonObjectResult.optString("prizeName");
                                String prizeImageUrl = jsonObjectResult.optString("prizeImagineHref");
                                String prizeDescription = jsonObjectResult.optString("prizeDescription");

                                Prize prize = new Prize(prizeId, prizeName, prizeImageUrl, prizeDescription);
                                lister.onShakeDone(prize);
                            } else {
                                // A success code with no result object is reported as a plain
                                // failure with code 0 and an empty message.
                                lister.onFail(0, "");
                            }
                        } else {
                            String msg = jsonObject.optString("message");
                            // This is the only method that reports code 1, letting callers tell a
                            // server refusal apart from a transport or format failure.
                            lister.onFail(1, msg);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // The parent handler runs first, then the listener gets code 0 with the
                        // transport message.
                        super.onFailure(message);
                        lister.onFail(0, message);
                    }
                }).execute();
    }

    /**
     * Fetches only the first page of shake history, always offset 0 and limit 20, for the current
     * msisdn.
     */
    public void getHistory(ShakeGameApiLister lister) {
        String msisdn = TextHelper.getNumberMytel(application.getReengAccountBusiness().getJidNumber());
        String url = BASE_GAME_DOMAIN + "/lucky-draw/v3.0/api/history";
        int offset = 0;
        int limit = 20;

        get(url)
                .putParameter("msisdn", msisdn)
                .putParameter("offset", String.valueOf(offset))
                .putParameter("limit", String.valueOf(limit))
                .putHeader("Authorization", "Bearer " + accessToken)
                .setTag(TAG_GET_HISTORY)
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        int errorCode = jsonObject.optInt("errorCode");
                        if (errorCode == 0) {
                            JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                            if (jsonObjectResult != null) {
                                JSONArray array = jsonObjectResult.optJSONArray("content");
                                if (array != null) {
                                    ArrayList<GameModel> mangHistory = new ArrayList<GameModel>();
                                    // Each element must be a JSON object, or getJSONObject throws
                                    // out of onSuccess. Missing fields become empty strings
                                    // through optString.
                                    for (int i = 0; i < array.length(); i++) {
                                        String dateTime = array.getJSONObject(i).optString("dateTime");
                                        String prizeName = array.getJSONObject(i).optString("prizeName");
                                        mangHistory.add(new GameModel(dateTime, prizeName));
                                    }
                                    // An empty content array still counts as success and delivers
                                    // an empty list.
                                    lister.onGetHistoryDone(mangHistory);
                                } else {
                                    lister.onFail(0, "");
                                }
                            } else {
                                lister.onFail(0, "");
                            }
                        } else {
                            // Unlike doShake, the server's message is dropped here, so every
                            // failure arrives as code 0 with an empty string.
                            lister.onFail(0, "");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        lister.onFail(0, message);
                    }
                }).execute();
    }

    /**
     * Fetches the first 20 ranking entries. No msisdn is sent, so only the bearer token identifies
     * the caller.
     */
    public void getRanking(ShakeGameApiLister lister) {
        String url = BASE_GAME_DOMAIN + "/lucky-draw/v3.0/api/ranking";
        int offset = 0;
        int limit = 20;
        get(url)
                .putParameter("offset", String.valueOf(offset))
                .putParameter("limit", String.valueOf(limit))
                .putHeader("Authorization", "Bearer " + accessToken)
                .setTag(TAG_GET_RANKING)
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        int errorCode = jsonObject.optInt("errorCode");
                        if (errorCode == 0) {
                            JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                            if (jsonObjectResult != null) {
                                JSONArray array = jsonObjectResult.optJSONArray("content");
                                if (array != null) {
                                    ArrayList<GameModel> mangRanking = new ArrayList<GameModel>();
                                    for (int i = 0; i < array.length(); i++) {
                                        String username = array.getJSONObject(i).optString("username");
                                        String point = array.getJSONObject(i).optString("point");
                                        // GameModel is reused with the username and the point text
                                        // in the two slots that history fills with date and prize
                                        // name.
                                        mangRanking.add(new GameModel(username, point));
                                    }
                                    lister.onGetRankingDone(mangRanking);
                                } else {
                                    lister.onFail(0, "");
                                }
                            } else {
                                lister.onFail(0, "");
                            }
                        } else {
                            lister.onFail(0, "");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        lister.onFail(0, message);
                    }
                }).execute();
    }

    /**
     * Fetches the rule text in the same language as doShake, with "vi" sent as "en".
     */
    public void getRule(ShakeGameApiLister lister) {
        String language = application.getReengAccountBusiness().getCurrentLanguage();

        if ("vi".equals(language)) {
            language = "en";
        }

        String url = BASE_GAME_DOMAIN + "/lucky-draw/v3.0/api/rules";

        get(url)
                .putParameter("language", language)
                .putHeader("Authorization", "Bearer " + accessToken)
                .setTag(TAG_GET_RULE)
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        int errorCode = jsonObject.optInt("errorCode");
                        if (errorCode == 0) {
                            JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                            if (jsonObjectResult != null) {
                                String rule = jsonObjectResult.optString("rule");
                                lister.onGetRuleDone(rule);
                            } else {
                                lister.onFail(0, "");
                            }
                        } else {
                            lister.onFail(0, "");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        lister.onFail(0, message);
                    }
                }).execute();
    }

    /**
     * Reads the user's lucky-point status. Missing numeric fields arrive as 0, a missing time as
     * "", and a missing bigPrize flag as false.
     */
    public void getLuckyPoint(ShakeGameApiLister lister) {

        String url = BASE_GAME_DOMAIN + "/lucky-draw/v3.0/api/points";

        get(url)
                .putHeader("Authorization", "Bearer " + accessToken)
                .setTag(TAG_GET_LUCKY_POINT)
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        int errorCode = jsonObject.optInt("errorCode");
                        if (errorCode == 0) {
                            JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                            if (jsonObjectResult != null) {
                                int point = jsonObjectResult.optInt("point");
                                String currenttime = jsonObjectResult.optString("currentTime");
                                int minPoint = jsonObjectResult.optInt("minPoint");
                                int maxPoint = jsonObjectResult.optInt("maxPoint");
                                boolean bigPrize = jsonObjectResult.optBoolean("bigPrize");
                                lister.onGetLuckyPointDone(point, currenttime, minPoint, maxPoint, bigPrize);
                            } else {
                                lister.onFail(0, "");
                            }
                        } else {
                            lister.onFail(0, "");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        lister.onFail(0, message);
                    }
                }).execute();
    }

    /**
     * Credits points for a mission with a PUT that has no body. The missionType is appended to the
     * query string as given, without encoding.
     */
    public void addPoint(String missionType, ShakeGameApiLister lister) {
        String url = BASE_GAME_DOMAIN + "/lucky-draw/v3.0/api/points/add-points?missionType=" + missionType;

        put(url)
                .putHeader("Authorization", "Bearer " + accessToken)
                .setTag(TAG_ADD_POINT)
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        int errorCode = jsonObject.optInt("errorCode");
                        if (errorCode == 0) {
                            JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                            if (jsonObjectResult != null) {
                                int point = jsonObjectResult.optInt("point");
                                // Unlike the getters above, this method null-checks the listener,
                                // so a caller may fire it without one.
                                if (lister != null) {
                                    lister.onAddPointDone(point);
                                }

                            } else {
                                // When the result object is absent, the server's message is still
                                // passed to onFail, with code 0.
                                String message = jsonObject.optString("message");
                                if (lister != null) {
                                    lister.onFail(0, message);
                                }
                            }
                        } else {
                            String message = jsonObject.optString("message");
                            if (lister != null) {
                                lister.onFail(0, message);
                            }
                        }

                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        if (lister != null) {
                            lister.onFail(0, message);
                        }
                    }
                }).execute();
    }

    /**
     * historyId fills the %s path segment. receivingNumber is concatenated into the pattern before
     * formatting and ends up as the msisdn query value. For example, historyId "abc" gives
     * "/history/abc/action/pay-reward?msisdn=" followed by the number.
     */
    public void addMoneyToMytelPay(String receivingNumber, String historyId, ShakeGameApiLister lister) {
        String url = String.format(BASE_GAME_DOMAIN + "/lucky-draw/v3.0/api/history/%s/action/pay-reward?msisdn=" + receivingNumber, historyId);

        put(url)
                .putHeader("Authorization", "Bearer " + accessToken)
                .setTag(TAG_ADD_MONEY_TO_MYTELPAY)
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        int errorCode = jsonObject.optInt("errorCode");
                        // Any parsable reply is reported only as a boolean, errorCode == 0. onFail
                        // is reached only through onFailure.
                        if (lister != null)
                            lister.onAddMoneyToMytelPay(errorCode == 0);
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        if (lister != null) {
                            lister.onFail(0, message);
                        }
                    }
                }).execute();
    }

    /**
     * Fetches up to 30 history entries filtered to the EMONEY prize type, always from offset 0.
     */
    public void getHistoryBigPrize(ShakeGameApiLister lister) {
        String url = BASE_GAME_DOMAIN + "/lucky-draw/v3.0/api/history?limit=30&prizeType=EMONEY&offset=0";
        get(url)
                .putHeader("Authorization", "Bearer " + accessToken)
                .setTag(TAG_GET_HISTORY_BIGPRIZE)
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        JSONObject jsonObject = new JSONObject(response);
                        int errorCode = jsonObject.optInt("errorCode");
                        if (errorCode == 0) {
                            JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                            if (jsonObjectResult != null) {
                                JSONArray jsonArray = jsonObjectResult.optJSONArray("content");
                                // The list is created before the null check, so a missing content
                                // array yields an empty success list rather than onFail, unlike
                                // getHistory.
                                ArrayList<BigPrize> bigPrizeList = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String id = object.optString("id");
                                        int prizeValue = object.optInt("prizeValue");
                                        // These two fields go through getStringJSON, so an
                                        // explicit JSON null becomes "" instead of whatever
                                        // optString would return for it.
                                        String receivedTime = getStringJSON(object, "receivedTime");
                                        String receivingNumber = getStringJSON(object, "receivingNumber");
                                        String dateTime = object.optString("dateTime");
                                        String prizeName = object.optString("prizeName");
                                        boolean isReceived = object.optBoolean("isReceived");

                                        BigPrize bigPrize = new BigPrize(id, receivedTime, receivingNumber, dateTime, prizeName, prizeValue, isReceived);
                                        bigPrizeList.add(bigPrize);
                                    }
                                }
                                lister.onGetHistoryBigPrizeDone(bigPrizeList);
                            } else {
                                lister.onFail(0, "");
                            }
                        } else {
                            lister.onFail(0, "");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        lister.onFail(0, message);
                    }
                }).execute();

    }

    /**
     * isNull is true both for an absent key and for a JSON null value, and both map to "".
     */
    private String getStringJSON(JSONObject object, String key) throws Exception {return object.isNull(key) ? "" : object.optString(key);}
}
