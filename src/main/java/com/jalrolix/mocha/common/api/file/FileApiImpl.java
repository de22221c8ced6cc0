/*
 * Lists and deletes the account's chat backups on the backend. Both requests carry the account's
 * number, a millisecond timestamp and a security value. HttpHelper.encryptDataV2 derives that
 * value from those fields, keyed by the account token. The listing answer goes to the caller's
 * HttpCallBack; the deletion takes no callback.
 */
package com.jalrolix.mocha.common.api.file;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.base.BaseApi;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.Config;
import com.jalrolix.mocha.helper.httprequest.HttpHelper;

/**
 * The backend's file API for the account's chat backups.
 */
public class FileApiImpl extends BaseApi {

    public FileApiImpl() {
        super(ApplicationController.self());
    }

    /**
     * The account's backup files (a RestoreModel), signed with its token.
     */
    public void getBackupInfo(HttpCallBack callBack) {
        // The account must be non-null, since its number and token feed both the parameters and
        // the signed text.
        ReengAccount account = getReengAccount();
        // The same timestamp string is both sent and signed, so the two must come from this one
        // value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        get(getDomainFile() + "/ReengBackendBiz/backup/getInfo")
                .putParameter("msisdn", account.getJidNumber())
                .putParameter("revision", Config.REVISION)
                .putParameter("timestamp", timestamp)
                .putParameter("security", HttpHelper.encryptDataV2(application, account.getJidNumber() + account.getToken() + timestamp, account.getToken()))
                .withCallBack(callBack)
                .execute();
    }

    public void deleteBackupFile(String path) {
        ReengAccount account = getReengAccount();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signed text also holds the path. No callback is set, so the caller learns nothing of
        // the outcome.
        post(getDomainFile() + "/ReengBackendBiz/backup/delete")
                .putParameter("msisdn", account.getJidNumber())
                .putParameter("path", path)
                .putParameter("timestamp", timestamp)
                .putParameter("security", HttpHelper.encryptDataV2(application, account.getJidNumber() + path + account.getToken() + timestamp, account.getToken()))
                .execute();
    }
}
