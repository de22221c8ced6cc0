/*
 * Declares channel operations: reading, creating or updating a channel, searching channels by
 * name, listing followed and subscribed channels, statistics and subscribing. Results come back
 * through the channel callback interfaces, ApiCallbackV2 or HttpCallBack, and one search overload
 * also takes the caller's CompositeDisposable.
 */
package com.jalrolix.mocha.common.api.video.channel;

import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.common.api.video.callback.OnChannelCallback;
import com.jalrolix.mocha.common.api.video.callback.OnChannelInfoCallback;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.ChannelStatistical;

import io.reactivex.disposables.CompositeDisposable;

public interface ChannelApi {

    /**
     * Deprecated; getMyChannelInfoV2 likewise takes no channel id but reports a typed Channel
     * through ApiCallbackV2.
     */
    @Deprecated
    void getChannelByOwnerId(OnChannelInfoCallback listener);

    void getChannelInfo(String channelId, OnChannelInfoCallback listener);

    void updateOrCreateChannel(boolean isCreate, Channel channelSend, OnChannelInfoCallback listener);

    /**
     * The two searchChannelByName overloads differ only in this CompositeDisposable parameter.
     */
    void searchChannelByName(CompositeDisposable compositeDisposable, String name, String type, int page, int numberPerPage, OnChannelCallback listener);

    void searchChannelByName(String name, String type, int page, int numberPerPage, OnChannelCallback listener);

    void getChannelFollow(HttpCallBack listener);

    void getStatistical(String channelId, ApiCallbackV2<ChannelStatistical> callback);

    /**
     * Takes no callback, so the caller gets no result back; the unsub flag picks the direction of
     * the request.
     */
    void callApiSubOrUnsubChannel(String channelId, boolean unsub);

    void callApiGetListChannelSubscribe(int type, int page, OnChannelCallback callback);

    void getMyChannelInfoV2(ApiCallbackV2<Channel> callback);
}
