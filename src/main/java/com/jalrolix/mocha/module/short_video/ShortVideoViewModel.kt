/*
 * Feeds a vertical short-video list: loadData pages either through one channel's short videos or
 * through recommendations seeded by firstVideo. Both paths drop already-seen ids, append to the
 * shared item list, republish it through data and hand the new batch to navigator.onAddData.
 * isLoading and canLoadMore gate paging, and channel mode switches itself to recommendations once
 * the channel runs dry. The view model also keeps one player per video id and gathers ad counters
 * that callLogAds sends together and then resets.
 */
package com.jalrolix.mocha.module.short_video

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.common.api.base.ApiCallbackV2
import com.jalrolix.mocha.common.api.video.video.VideoApiImpl
import com.jalrolix.mocha.model.tab_video.Video
import com.jalrolix.mocha.module.newdetails.utils.AppStateProvider
import com.jalrolix.mocha.module.short_video.listener.ShortVideoPlayerListener
import com.jalrolix.mocha.module.short_video.player.JzvdStdTikTok
import com.jalrolix.mocha.module.short_video.player.LogModel
import com.jalrolix.mocha.restful.WSOnMedia
import com.jalrolix.mocha.util.Utilities
import com.jalrolix.xgaming.App
import com.jalrolix.xgaming.view.base.BaseNewViewModel

class ShortVideoViewModel : BaseNewViewModel<ShortVideoPlayerListener>() {

    var channelId: String? = null
    var currentVideo: Video? = null
    var firstVideo: Video? = null
    var currentPosition = -1
    /**
     * Paging cursor taken from the success message and sent with the next channel request; any
     * error clears it.
     */
    var lastId: String? = ""
    var isLogAds = false
    /**
     * True means channel paging is over or unused, so loadData asks for recommendations.
     */
    var isLoadedAllChannel = true
    val videoApi by lazy {
        VideoApiImpl(ApplicationController.self())
    }
    var data = MutableLiveData<ArrayList<Video>>()
    /**
     * The one list that data always holds; each update appends to it and reassigns the same
     * instance so observers fire.
     */
    val item by lazy {
        ArrayList<Video>()
    }

    private val mapPlayer by lazy {
        HashMap<String, JzvdStdTikTok>()
    }
    /**
     * Ids already in the feed, filled by setNewData and checkDuplicateFilter.
     */
    private val listVideoId by lazy { mutableListOf<String>() }
    var spotXChannelId: String? = ""
    var spotXApiKey: String? = ""
    var adsRulePosition = 0
    var adsToken: String? = ""
    var adsPos = 0
    var adsViewTime = "0"
    var countVideoPlay = 0
    var adsLoad = 0
    var adsPlay = 0
    var adsEnd = 0
    var adsClick = 0
    var isClickAds = false
    var adsClose = 0
    var adsError = "0"

    /**
     * A call during a request is ignored. canLoadMore stays false until a callback sets it again.
     * An empty channelId also falls back to recommendations.
     */
    override fun loadData() {
        if (isLoading) {
            return
        }
        canLoadMore = false
        if (isLoadedAllChannel) {
            loadRecommendVideo()
        } else if (!TextUtils.isEmpty(channelId)) {
            loadVideoOfChannel()
        } else {
            loadRecommendVideo()
        }
    }

    private fun loadVideoOfChannel() {
        isLoading = true
        // The offset is currentPage * limit, so page 2 starts at item 40.
        limit = 20
        videoApi.getShortVideosByChannelId(
            channelId,
            currentPage * limit,
            limit,
            lastId,
            object : ApiCallbackV2<ArrayList<Video>> {
                override fun onError(error: String?) {
                    lastId = ""
                    // Only while online does a failure end channel mode. Offline, the channel is
                    // retried next time.
                    if (NetworkUtils.isConnected()) {
                        isLoadedAllChannel = true
                        canLoadMore = true
                    }
                }

                override fun onComplete() {
                    isLoading = false
                    canLoadMore = true
                    // Channel exhausted: continue with recommended videos from the first page
                    if (isLoadedAllChannel) {
                        // Recommendations restart at offset 0 with a page size of 10. The nested
                        // loadData passes its guard because isLoading was just cleared.
                        currentPage = 0
                        limit = 10
                        loadData()
                    }
                }

                override fun onSuccess(msg: String?, result: ArrayList<Video>?) {
                    lastId = msg
                    // Filtering runs before the emptiness check, so a page made only of duplicates
                    // also ends channel mode.
                    checkDuplicateFilter(result)
                    if (CollectionUtils.isNotEmpty(result)) {
                        item.addAll(result!!)
                        data.value = item
                        navigator?.onAddData(result)
                    } else {
                        isLoadedAllChannel = true
                    }
                }
            },
        )
    }

    private fun loadRecommendVideo() {
        // Once recommendations are used, later loadData calls stay on them even if channelId is
        // set.
        isLoadedAllChannel = true
        isLoading = true
        videoApi.getListRecommendVideo(
            firstVideo, currentPage * limit, limit,
            object : ApiCallbackV2<ArrayList<Video>> {
                override fun onError(error: String?) {
                    lastId = ""
                    canLoadMore = true
                }

                override fun onComplete() {
                    isLoading = false
                }

                override fun onSuccess(msg: String?, result: ArrayList<Video>?) {
                    lastId = msg
                    // Checked before filtering, so a page made only of duplicates still allows the
                    // next page.
                    if (CollectionUtils.isNotEmpty(result)) {
                        canLoadMore = true
                    }
                    checkDuplicateFilter(result)
                    if (CollectionUtils.isNotEmpty(result)) {
                        item.addAll(result!!)
                        data.value = item
                        navigator?.onAddData(result)
                    }
                }
            },
        )
    }

    fun loadListShortVideo() {
        videoApi.getShortVideoByCategory("1000", 0, 20, "", object : ApiCallbackV2<ArrayList<Any>> {
            override fun onError(error: String?) {

            }

            override fun onComplete() {

            }

            override fun onSuccess(message: String?, result: ArrayList<Any>?) {
                if (Utilities.notEmpty(result)) {
                    // Gives an index from 0 to size - 1. For example, size 5 and random 0.99 give
                    // 4.
                    val index = (Math.random() * result!!.size).toInt()
                    Log.e(TAG, "randomShortVideo index = $index")
                    val randomItem = result[index]
                    if (randomItem is Video) {
                        // Only the first item's detail is fetched. It is not added to item here.
                        loadVideoDetail(randomItem.link.trim())
                    }
                }
            }
        })
    }

    /**
     * Resolves a link to a Video and passes it to onBindFirstVideo. A null result leaves the view
     * untouched.
     */
    fun loadVideoDetail(link: String) {
        isLoadedAllChannel = true
        isLoading = true
        videoApi.getInfoVideoFromUrl(link, object : ApiCallbackV2<Video> {
            override fun onError(error: String?) {
                isLoading = false
            }

            override fun onComplete() {

            }

            override fun onSuccess(msg: String?, result: Video?) {
                isLoading = false
                if (result != null) {
                    navigator?.onBindFirstVideo(result)
                }
            }
        })
    }

    /**
     * Restarts the feed with one video, which also becomes the seed for recommendation requests.
     */
    fun setNewData(model: Video) {
        firstVideo = model
        item.clear()
        listVideoId.clear()
        item.add(model)
        listVideoId.add(model.id)
        data.value = item
    }

    /**
     * position must be a valid index in list. Every id is recorded so later pages skip these
     * videos.
     */
    fun setNewData(list: ArrayList<Video>, position: Int) {
        item.clear()
        listVideoId.clear()
        firstVideo = list[position]
        item.addAll(list)
        for (model in item) {
            listVideoId.add(model.id)
        }
        data.value = item
    }

    // Drops videos already shown and remembers the ids of the new ones
    private fun checkDuplicateFilter(list: ArrayList<Video>?) {
        list ?: return
        var result: Video
        // Walking backwards keeps removeAt from shifting items not yet visited. Within one list
        // the last copy survives: [a, b, a] becomes [a, b].
        for (i in list.indices.reversed()) {
            result = list[i]
            if (listVideoId.contains(result.id)) {
                list.removeAt(i)
            } else {
                listVideoId.add(result.id)
            }
        }
    }

    /**
     * Sends the API log for currentVideo, then exactly one tracking event: start, error, or an end
     * bucket.
     */
    fun logView(logModel: LogModel?) {
        videoApi.callApiLog(currentVideo, logModel)
        if ("START" == logModel?.state) {
            ApplicationController.self().trackingEventVideo(
                "Video_Short",
                "Start"
            )
        } else if (!StringUtils.isEmpty(logModel?.errorDesc)) {
            ApplicationController.self().trackingEventVideo(
                "Video_Short", "Error "
                        + logModel?.errorDesc
            )
        } else {
            // The highest threshold reached wins, so isLog15 and isLog5 both true give "End 15s".
            val end = when {
                logModel?.isLog30 == true -> "End 30s"
                logModel?.isLog15 == true -> "End 15s"
                logModel?.isLog5 == true -> "End 5s"
                else -> "End < 5s"
            }
            ApplicationController.self()
                .trackingEventVideo("Video_Short", end)
        }
    }

    fun addPlayer(videoId: String?, player: JzvdStdTikTok?) {
        if (videoId != null && player != null) {
            // A second player under the same id replaces the first without releasing it.
            mapPlayer[videoId] = player
        }
    }

    fun removePlayer(videoId: String?) {
        videoId ?: return
        // The player is released only if one was stored under that id.
        mapPlayer.remove(videoId)?.release()
    }

    fun getPlayer(videoId: String?): JzvdStdTikTok? {
        videoId ?: return null
        return mapPlayer[videoId]
    }

    fun callApiLogView() {
        if (currentVideo == null) {
            return
        }
        // Videos from OnMedia are logged with the source "onmedia". All others use their own
        // fromSource.
        val fromSource = if (currentVideo!!.isFromOnMedia) "onmedia" else currentVideo!!.fromSource
        val cmd = WSOnMedia(App.instance as ApplicationController)
        cmd.logClickLink(currentVideo?.link, fromSource,
            AppStateProvider.getInstance().campId, { s -> }, { e -> })
    }


    /**
     * Logs ad statistics for videoLog, or else currentVideo. It does nothing if the ads were
     * already logged or no SpotX channel is set.
     */
    fun callLogAds(videoLog: Video? = null) {
        val videoToLog = videoLog ?: currentVideo
        if (videoToLog == null || isLogAds || StringUtils.isEmpty(spotXChannelId)) return
        Log.e("SpotXLog", "callLogAds: ${videoToLog.title}")
        val ruleType = 1
        val contentRule = 1
        val contentPosition = 1
        val position: Int = adsPos
        val viewTime: String = adsViewTime
        val videoSeen: Int = countVideoPlay
        val adsRequest: Int = adsLoad
        val adsImpression: Int = adsPlay
        val adsComplete: Int = adsEnd
        val adsClick: Int = this.adsClick
        val adsClose: Int = this.adsClose
        val adsError: String = this.adsError
        // Semicolon-separated ad statistics sent along with the video log
        val spotxInfo =
            "${ruleType};${contentRule};${contentPosition};${viewTime};${videoSeen};${adsRequest};${adsImpression};${adsComplete};${adsClick};${adsClose};${adsError}"
        Log.e("LogAdsSpotX", "callLogAds: ${spotxInfo}")
        videoToLog.setAdsInfo(spotxInfo)
        ApplicationController.self().applicationComponent.providerVideoApi()
            .callApiAdsLog(videoToLog, position, adsToken)
        // isLogAds and the cleared spotXChannelId both block another log until they are set again.
        // The counters restart from zero, but countVideoPlay is kept.
        isLogAds = true
        spotXChannelId = ""
        adsPos = 0
        this.adsToken = ""
        spotXApiKey = ""
        adsViewTime = "0"
        this.adsLoad = 0
        this.adsPlay = 0
        this.adsEnd = 0
        this.adsClick = 0
        this.adsClose = 0
        this.adsError = "0"
    }
}
