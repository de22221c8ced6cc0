package com.jalrolix.mocha.module.community.fragment

import android.text.Spannable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.NetworkUtils
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter
import com.jalrolix.mocha.adapter.ThreadDetailAdapter
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.common.utils.SharedPrefs
import com.jalrolix.mocha.database.model.DocumentClass
import com.jalrolix.mocha.database.model.PhoneNumber
import com.jalrolix.mocha.database.model.ReengMessage
import com.jalrolix.mocha.database.model.StickerItem
import com.jalrolix.mocha.database.model.ThreadMessage
import com.jalrolix.mocha.database.model.message.SoloSendImageMessage
import com.jalrolix.mocha.database.model.message.SoloShareVideoMessage
import com.jalrolix.mocha.database.model.onmedia.TagMocha
import com.jalrolix.mocha.fragment.message.ThreadDetailFragment
import com.jalrolix.mocha.helper.FileHelper
import com.jalrolix.mocha.helper.MessageHelper
import com.jalrolix.mocha.helper.TextHelper
import com.jalrolix.mocha.helper.TimeHelper
import com.jalrolix.mocha.helper.emoticon.EmoticonUtils
import com.jalrolix.mocha.helper.images.ImageInfo
import com.jalrolix.mocha.helper.images.ImageLoaderManager
import com.jalrolix.mocha.helper.sticker.VoiceStickerPlayer
import com.jalrolix.mocha.helper.video.ConvertVideoHelper
import com.jalrolix.mocha.listeners.ClickListener
import com.jalrolix.mocha.listeners.FilePickerListener
import com.jalrolix.mocha.listeners.ICusKeyboard
import com.jalrolix.mocha.listeners.MessageInteractionListener
import com.jalrolix.mocha.module.community.activity.CommunityActivity
import com.jalrolix.mocha.module.community.listener.OnSocketListener
import com.jalrolix.mocha.module.community.model.CommentModel
import com.jalrolix.mocha.module.community.model.PostModel
import com.jalrolix.mocha.module.community.model.TagModel
import com.jalrolix.mocha.module.community.utils.CommunityUtil
import com.jalrolix.mocha.module.community.utils.SocketBusiness
import com.jalrolix.mocha.ui.CusKeyboardController
import com.jalrolix.mocha.ui.ProgressLoading
import com.jalrolix.mocha.util.Log
import com.jalrolix.mocha.v5.utils.ToastUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifDrawableBuilder

class PublicChatFragment : Fragment(), ICusKeyboard.ChangeListMessageSizeListener,
    BaseEmoGridAdapter.KeyClickListener, FilePickerListener, ICusKeyboard.SendReengClickListener,
    ICusKeyboard.OpenCusKeyboarListener, ICusKeyboard.CloseCusKeyboarListener, MessageInteractionListener,
    TagMocha.OnClickTag, View.OnClickListener, ClickListener.IconListener, OnSocketListener {
    private var threadAdapter: ThreadDetailAdapter? = null
    private var mActivity: BaseSlidingFragmentActivity? = null
    private var domainSocket: String? = null
    private var mKeyboardController: CusKeyboardController? = null
    private var popupWindowPreview: PopupWindow? = null
    private var popupViewPreview: View? = null
    private var imgPreview: ImageView? = null
    private var mLayoutPopupPreview: RelativeLayout? = null
    private var mProgressPreview: ProgressLoading? = null
    private var mVoiceStickerPlayer: VoiceStickerPlayer? = null
    private var gifDrawable: GifDrawable? = null
    private var prePositionSticker = 0
    private var preCollectionIDSticker: Int? = null
    private var mThreadType = 0
    private var currentPost: PostModel? = null
    private var threadMessage: ThreadMessage? = null
    private val hashMapConvertVideo: HashMap<String, ConvertVideoHelper> = HashMap()
    private var mGsmMode = false

    private fun showPreviewStickerPopupFromStickerItem(item: StickerItem?) {
        if (item == null) {
            mActivity?.showToast(R.string.e601_error_but_undefined)
            return
        }
        val collectionId = item.collectionId
        val itemId = item.itemId
        // An empty type is sent as "normal", so the send path always gets a type string.
        val type = if (TextUtils.isEmpty(item.type)) "normal" else item.type
        // A first tap on a sticker only previews it. A second tap on the same sticker (same
        // collection and item id) skips the preview and sends it. A null preCollectionIDSticker
        // means nothing has been previewed yet.
        if (preCollectionIDSticker == null ||
            collectionId != preCollectionIDSticker as Int ||
            prePositionSticker != itemId
        ) {
            preCollectionIDSticker = collectionId
            prePositionSticker = itemId
            if (!TextUtils.isEmpty(item.type) && item.type == "gif") {
                try {
                    gifDrawable = GifDrawableBuilder().from(item.imagePath).build()
                    imgPreview?.setImageDrawable(gifDrawable)
                    // The GIF preview repeats up to 200 times rather than playing once.
                    gifDrawable?.loopCount = 200
                } catch (e: IOException) {
                    Log.e(ThreadDetailFragment.TAG, "Exception", e)
                }
            } else {
                ImageLoaderManager.getInstance(mApplication)
                    .displayStickerImage(imgPreview, collectionId, itemId)
            }
            // If initSticker has not run, no popup appears. The ids above are still recorded, so
            // the next tap on the same sticker sends it.
            if (popupWindowPreview != null) {
                if (!popupWindowPreview!!.isShowing)
                    popupWindowPreview!!.showAtLocation(
                        binding.personChatDetailInputText,
                        Gravity.CENTER,
                        0,
                        0
                    )
                mLayoutPopupPreview?.visibility = View.VISIBLE
                mProgressPreview?.visibility = View.GONE
                mVoiceStickerPlayer?.playVoiceSticker(collectionId, itemId)
                if (collectionId == -1 && itemId == EmoticonUtils.getGeneralStickerDefault()[3].itemId) {
                }
                // Tapping the preview also sends the sticker it shows, using this call's ids.
                popupViewPreview?.setOnClickListener {
                    dismissStickerPopupWindow()
                    sendMessageVoiceSticker(collectionId, itemId, type)
                }
            }
        } else {
            dismissStickerPopupWindow()
            sendMessageVoiceSticker(collectionId, itemId, type)
        }
    }

    /**
     * Dismisses only when showing, so it is safe to call on every send.
     */
    private fun dismissStickerPopupWindow() {
        if (popupWindowPreview != null && popupWindowPreview!!.isShowing) {
            popupWindowPreview!!.dismiss()
        }
    }

    private fun initSticker() {
        mVoiceStickerPlayer = VoiceStickerPlayer(mApplication)
        popupViewPreview =
            LayoutInflater.from(mActivity).inflate(R.layout.popup_preview_sticker, null)
        popupWindowPreview = PopupWindow(
            popupViewPreview,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        imgPreview = popupViewPreview?.findViewById(R.id.img_sticker_preview)
        mLayoutPopupPreview = popupViewPreview?.findViewById(R.id.layout_sticker_preview)
        mProgressPreview = popupViewPreview?.findViewById(R.id.progress_loading_sticker)
        popupWindowPreview!!.setOnDismissListener { }
    }

    override fun transferPickedMedia(listImage: ArrayList<ImageInfo>?) {
        val listFilePathSend = ArrayList<String>()
        // A null list throws here. Each video is converted and sent on its own, while images are
        // collected and sent together on the executor below.
        for (info in listImage!!) {
            if (info.isVideo) {
                transferTakenVideo1(
                    info.imagePath,
                    FileHelper.getNameFileFromURL(info.imagePath),
                    info.durationInSecond,
                    0
                )
            } else {
                listFilePathSend.add(info.imagePath)
            }
        }
        // The picker selection is reset before the images are processed in the background.
        mKeyboardController!!.resetSelectImage()
        mApplication.executorService.execute {
            for (filePath in listFilePathSend) {
                val message: ReengMessage =
                    SoloSendImageMessage(threadMessage, mApplication.reengAccountBusiness.jidNumber, "", filePath)
                message.status = 6
                MessageHelper.setRatioForMessageImage(message, filePath)
                // When checkFile returns a file, the message points at that copy's path.
                val file = MessageHelper.checkFile(message.filePath, MessageHelper.getNameFileImage(message.packetId), mApplication)
                if (file != null) {
                    // update lại đương dẫn file
                    message.filePath = file.path
                }
                // This loop runs on the executor, so the list update is posted to the handler. The
                // upload starts right away and does not wait for the message to appear.
                checkAndCreateHandler().post { addNewMessage(message, true) }
                uploadFileComment(filePath, "1", message)
            }
        }
    }

    private fun addNewMessage(reengMessage: ReengMessage, scrollBottom: Boolean = true) {

        // If the adapter has no list yet, one is created and shared with threadMessage, so both
        // refer to the same list. CopyOnWriteArrayList lets adds arrive from posted tasks while
        // the list is being read.
        threadAdapter?.run {
            if (messages == null) {
                messages = CopyOnWriteArrayList()
                threadMessage?.setAllMessages(messages)
            }
            messages.add(reengMessage)
            // The refresh is posted through the fragment's view. If the view is gone, the message
            // is still added but the list is not refreshed.
            view?.post {
                notifyDataSetChanged()
                if (scrollBottom) scrollListViewToBottom()
            }
        }
    }

    override fun transferSelectedDocument(document: DocumentClass?) {
        if (document == null || TextUtils.isEmpty(document.desc)) {
            mActivity?.showToast(R.string.e601_error_but_undefined)
        }
    }

    override fun transferTakenVideo1(
        filePath: String?,
        fileName: String?,
        duration: Int,
        fileSize: Int
    ) {
        val contentUri =
            FileHelper.getVideoContentUri(mApplication, filePath)
        val message: ReengMessage = SoloShareVideoMessage(
            threadMessage,
            myUserModel.username,
            "",
            filePath,
            duration,
            fileName,
            fileSize,
            contentUri,
            ""
        )
        message.status = 6
        message.chatMode = 1
        // This stays an empty string when the output file cannot be created.
        var sendMultimedia: String? = ""
        try {
            val fileThumb = FileHelper.createVideoFile(message.packetId)
            sendMultimedia = fileThumb.canonicalPath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        checkAndCreateHandler().post { addNewMessage(message) }
        val convertVideoHelper = ConvertVideoHelper(mApplication)
        // Each converter is kept by packetId while it runs and removed on both done and fail.
        hashMapConvertVideo[message.packetId] = convertVideoHelper
        convertVideoHelper.doConvertVideo(
            File(message.filePath),
            File(sendMultimedia),
            object : ConvertVideoHelper.ConvertVideoListener {
                override fun onConvertVideoDone(realFile: File) {
                    hashMapConvertVideo.remove(message.packetId)
                    // The message is switched to the converted file before upload. Videos upload
                    // with type "2" and images with "1".
                    message.filePath = sendMultimedia
                    val path = sendMultimedia ?: realFile.path
                    uploadFileComment(
                        path,
                        "2",
                        message
                    )
                }

                override fun onConvertProgress(percent: Int) {

                }

                override fun onConvertFail(error: String) {
                    hashMapConvertVideo.remove(message.packetId)
                }
            })
    }

    ///Comment
    private var sendQuickChat = false
    private var checkSendQuickChat = false
    /**
     * A null comment throws here. The quick-chat flags are set before the check, so they change
     * even when the comment is rejected.
     */
    private fun sendQuickText(comment: String?) {
        val commentModel = createCommentModel()
        commentModel.content = comment
        sendQuickChat = true
        checkSendQuickChat = false
        if (checkSendComment(commentModel, binding.personChatDetailInputText, comment!!)) {
            sendComment(commentModel, TYPE_TEXT)
            tagModel = null
            addNewComment(commentModel, isListviewShowBottom)
            scrollListViewToBottom()
            hideReplyView()
            // The last sent content is saved under the post's communityId.
            SharedPrefs.getInstance().put(currentPost?.communityId, commentModel.content)
            if (binding.layoutQuickChat.visibility == View.VISIBLE) {
                binding.layoutQuickChat.visibility = View.GONE
            }
        }
    }

    override fun onSendReengClick() {
        sendText()
        scrollListViewToBottom()
        stopCountDownTyping()
    }

    override fun onSendReengKeyboardClick() {
        sendText()
        scrollListViewToBottom()
        stopCountDownTyping()
    }

    private fun sendText() {
        // The network is checked first, then the topic subscription. When the socket is connected
        // but the topic is not subscribed, a resubscribe is started, but this send still stops
        // here and the user has to send again.
        if (NetworkUtils.isConnected().not()) {
            ToastUtils.showToast(ApplicationController.self(), R.string.e604_error_connect_server)
            return
        }
        if (SocketBusiness.isSubscribeTopic(domainSocket, topicId.value).not()) {
            ToastUtils.showToast(ApplicationController.self(), R.string.e604_error_connect_server)
            if (SocketBusiness.isConnected(domainSocket) && activity is CommunityActivity) {
                (activity as CommunityActivity).apply {
                    subscribeTopic(currentPost?.communityId)
                }
            }
            return
        }
        // Input that is only whitespace is never sent.
        if (binding.personChatDetailInputText.text.trim().isNotEmpty()) {
            val s = binding.personChatDetailInputText.text as Spannable
            TextHelper.getInstant().removeUnderlines(s)
            val msg = binding.personChatDetailInputText.textTag
            val msgLength = msg.length
            // Length limits are 250 characters for thread type 3, 960 in GSM mode, and 3000
            // otherwise. For example, 1000 characters in GSM mode is over the limit, so nothing is
            // sent and the input is kept.
            if (mThreadType == 3 && msgLength > 250 || mThreadType != 3 && mGsmMode && msgLength > 960 || mThreadType != 3 && !mGsmMode && msgLength > 3000) {
                val msgMax =
                    if (mThreadType == 3) 250 else if (mGsmMode) 960 else 3000
                val str = resources.getString(R.string.alert_max_length_msg)
                String.format(str, msgMax)
            } else {
                val commentModel = createCommentModel()
                // The content comes from textTag, not the raw editable text, and is trimmed.
                commentModel.content = msg.trim()
                if (checkSendComment(commentModel, binding.personChatDetailInputText, "")) {
                    sendComment(commentModel, TYPE_TEXT)
                    // The input, tagModel and mention objects are cleared only after a successful
                    // check and send, so a rejected comment keeps what was typed.
                    binding.personChatDetailInputText.setText("")
                    tagModel = null
                    addNewComment(commentModel)
                    binding.personChatDetailInputText.resetObject()
                    hideReplyView()
                    SharedPrefs.getInstance().put(currentPost?.communityId, commentModel.content)
                    if (binding.layoutQuickChat.visibility == View.VISIBLE) {
                        binding.layoutQuickChat.visibility = View.GONE
                    }
                }
            }
        }
    }

    var tagModel: TagModel? = null
    /**
     * Mentions in the input take priority. tagModel is used only when the input has no mentions.
     * When replying, the replied message is stored as JSON in cmtInfo.
     */
    fun createCommentModel(): CommentModel {
        val commentModel = CommentModel()
        commentModel.communityId = currentPost?.communityId
        commentModel.postId = currentPost?.id
        commentModel.tags = convertToListTagCommunity(binding.personChatDetailInputText.userInfo)
        if (commentModel.tags.isNullOrEmpty() && tagModel != null) {
            val list = ArrayList<TagModel>()
            list.add(tagModel!!)
            commentModel.tags = list
        }
        commentModel.createdBy = myUserModel
        commentModel.createdAt = TimeHelper.getCurrentTime()
        reengMesssageReply?.let { commentModel.cmtInfo = gson.toJson(convertToCommentModel(it)) }
        return commentModel
    }

    var reengMesssageReply: ReengMessage? = null
    private fun convertToListTagCommunity(listUserInfo: ArrayList<PhoneNumber>?): ArrayList<TagModel>? {
        // Returns null for no mentions so the tagModel fallback in createCommentModel can apply.
        // Each tag's text is "@" followed by the name.
        if (listUserInfo.isNullOrEmpty()) return null
        val listUserTag: ArrayList<TagModel> = ArrayList()
        for (phoneNumber in listUserInfo) {
            listUserTag.add(TagModel("@" + phoneNumber.name, phoneNumber.name, phoneNumber.jidNumber))
        }
        return listUserTag
    }
    private fun uploadFileComment(filePath: String, type: String, reengMessage: ReengMessage) {
        // The callback gets the message and type so the result can be matched to the message it
        // belongs to.
        CommunityUtil.uploadFileApi.uploadFile(filePath, type, UploadFileCommentCallback(reengMessage, this, type))
    }

    companion object {
        const val TYPE_TEXT = "text"
    }
}
