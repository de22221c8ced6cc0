/*
 * Implements ChannelApi with one live request, which follows or unfollows a channel through a POST
 * to the backend. Every other method fails at once. Those failures are reported synchronously on
 * the calling thread, before the method returns, through the error and completion methods of
 * whichever callback type the method takes.
 */
package com.jalrolix.mocha.common.api.video.channel;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.base.BaseApi;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.common.api.video.callback.OnChannelCallback;
import com.jalrolix.mocha.common.api.video.callback.OnChannelInfoCallback;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.ChannelStatistical;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The channel requests that the screens in the build send (following a channel), answered by
 * the backend (getDomainFile()). The requests of screens still out of the build are not sent:
 * they fail through their callback.
 */
public class ChannelApiImpl extends BaseApi implements ChannelApi {
    /**
     * The error message that every unsent request reports.
     */
    private static final String NOT_SENT = "request not sent by this build";

    public ChannelApiImpl(ApplicationController application) {
        super(application);
    }

    /** Follows the channel, or stops following it when unsub. */
    @Override
    public void callApiSubOrUnsubChannel(String channelId, boolean unsub) {
        // With no signed-in account the msisdn goes out empty. follow is 0 when unsub is true and
        // 1 otherwise.
        post(getDomainFile() + "/onMediaBackendBiz/onmedia/shortvideo/follow")
                .putParameter("msisdn", getReengAccount() == null ? "" : getReengAccount().getJidNumber())
                .putParameter("channelId", channelId)
                .putParameter("follow", unsub ? "0" : "1")
                .withCallBack(new HttpCallBack() {
                    // The answer is ignored: this empty onSuccess and the default onFailure and
                    // onCompleted drop every outcome.
                    @Override
                    public void onSuccess(String data) {
                    }
                }).execute();
    }

    /**
     * Reports the error first and completion second, the same order Http uses for a real failure,
     * so a screen handles both alike.
     */
    private static void fail(OnChannelInfoCallback listener) {
        listener.onGetChannelInfoError(NOT_SENT);
        listener.onGetChannelInfoComplete();
    }

    private static void fail(OnChannelCallback listener) {
        listener.onGetChannelsError(NOT_SENT);
        listener.onGetChannelsComplete();
    }

    /**
     * The wildcard lets this one helper serve every ApiCallbackV2 result type.
     */
    private static void fail(ApiCallbackV2<?> callback) {
        callback.onError(NOT_SENT);
        callback.onComplete();
    }

    /**
     * None of the calls below touches the network; each reports NOT_SENT through its listener
     * before returning.
     */
    @Override public void getChannelByOwnerId(OnChannelInfoCallback listener) { fail(listener); }
    @Override public void getChannelInfo(String channelId, OnChannelInfoCallback listener) { fail(listener); }
    @Override public void updateOrCreateChannel(boolean isCreate, Channel channelSend, OnChannelInfoCallback listener) { fail(listener); }
    @Override public void searchChannelByName(CompositeDisposable compositeDisposable, String name, String type, int page, int numberPerPage, OnChannelCallback listener) { fail(listener); }
    @Override public void searchChannelByName(String name, String type, int page, int numberPerPage, OnChannelCallback listener) { fail(listener); }
    /**
     * Only onFailure(String) is called, not onFailure(Throwable), so code that reads the cause
     * gets nothing here.
     */
    @Override public void getChannelFollow(HttpCallBack listener) { listener.onFailure(NOT_SENT); listener.onCompleted(); }
    @Override public void getStatistical(String channelId, ApiCallbackV2<ChannelStatistical> callback) { fail(callback); }
    @Override public void callApiGetListChannelSubscribe(int type, int page, OnChannelCallback callback) { fail(callback); }
    @Override public void getMyChannelInfoV2(ApiCallbackV2<Channel> callback) { fail(callback); }
}
