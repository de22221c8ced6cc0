/*
 * Records banner clicks by posting a signed log entry to the backend for the current account. The
 * shorter logBanner overload passes an empty deep link id to the full one. The full one stamps the
 * request with the current time, signs it and executes the POST without reading any response.
 */
package com.jalrolix.mocha.common.api.log;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.base.ApiCallback;
import com.jalrolix.mocha.common.api.base.BaseApi;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.Config;
import com.jalrolix.mocha.helper.httprequest.HttpHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogImpl extends BaseApi implements LogApi {

    private static final String LOG_INSERT_INSIDER = "/onMediaBackendBiz/onmedia/inserLogInsider";

    public LogImpl(ApplicationController app) {
        super(app);
    }

    @Override
    public void logBanner(TypeService type, ApiCallback callback) {
        logBanner("", type, callback);
    }

    @Override
    public void logBanner(String deepLinkId, TypeService type, ApiCallback callback) {
        // A single timestamp feeds both the millisecond "timestamp" field and the "yyyyMMdd" date.
        // The two therefore describe the same instant, with the date formatted in the device's
        // default time zone.
        long timestamp = System.currentTimeMillis();
        String time = String.valueOf(timestamp);
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date(timestamp));
        String domain = getDomainFile();
        ReengAccount account = getReengAccount();

        // With no current account, no request is sent and the caller is given no notice.
        if (account == null) return;

        // The signature covers number, service type, token and time, in this order, and the token
        // also serves as the encryption key. Changing any of these parameters without matching raw
        // changes dataEncrypt.
        String raw = account.getJidNumber() + type.VALUE + account.getToken() + time;
        String dataEncrypt = HttpHelper.encryptDataV2(application, raw, account.getToken());

        post(domain + "/ReengBackendBiz/bannerClick/savelog")
                .putParameter("msisdn", account.getJidNumber())
                .putParameter("serviceType", type.VALUE)
                .putParameter("revision", Config.REVISION)
                .putParameter("deepLink", deepLinkId)
                .putParameter("clientType", "Android")
                .putParameter("timestamp", time)
                .putParameter("date", date)
                .putParameter("dataEncrypt", dataEncrypt)
                .execute();
    }

    @Override
    public void logInsertInsider(String tag, String url, boolean isPost) {

    }
}
