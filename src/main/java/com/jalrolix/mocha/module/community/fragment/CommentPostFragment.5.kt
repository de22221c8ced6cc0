package com.jalrolix.mocha.module.community.fragment

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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

class CommentPostFragment : Fragment(), BaseEmoGridAdapter.KeyClickListener,
    ClickListener.IconListener, TagMocha.OnClickTag, FilePickerListener, ICusKeyboard.SendReengClickListener,
    ICusKeyboard.OpenCusKeyboarListener, ICusKeyboard.CloseCusKeyboarListener, OnSocketListener, MessageInteractionListener,
    ICusKeyboard.ChangeListMessageSizeListener, View.OnClickListener {

    private var currentPost: PostModel? = null
    private var domainSocket: String? = null
    private var threadAdapter: ThreadDetailAdapter? = null
    private var mActivity: BaseSlidingFragmentActivity? = null
    private var mThreadType: Int = 0
    private var threadMessage: ThreadMessage? = null
    private var mGsmMode: Boolean = false
    private var prePositionSticker: Int = 0
    private var preCollectionIDSticker: Int? = null
    private var gifDrawable: GifDrawable? = null
    private var imgPreview: ImageView? = null
    private var popupViewPreview: View? = null
    private var popupWindowPreview: PopupWindow? = null
    private var mLayoutPopupPreview: RelativeLayout? = null
    private var mProgressPreview: ProgressLoading? = null
    private var mVoiceStickerPlayer: VoiceStickerPlayer? = null
    private val hashMapConvertVideo = HashMap<String, ConvertVideoHelper>()
    private var mKeyboardController: CusKeyboardController? = null
    private var reengMesssageReply: ReengMessage? = null
    private var tagModel: TagModel? = null
    private var checkSendQuickChat = false
    private var sendQuickChat = false
    /**
     * Show sticker which was chosen in popup window
     *
     * @param stickerItem item sticker
     */
    private fun showPreviewStickerPopupFromStickerItem(stickerItem: StickerItem?) {
        if (stickerItem == null) {
            if (mActivity != null) {
                mActivity!!.showToast(R.string.e601_error_but_undefined)
            }
            return
        }
        val collectionId = stickerItem.getCollectionId()
        val itemId = stickerItem.getItemId()
        // An empty sticker type is sent as "normal".
        val type = if (TextUtils.isEmpty(stickerItem.getType())) "normal" else stickerItem.getType()
        // The first tap on a sticker previews it and records its collection and item; tapping the
        // same sticker again while it is recorded sends it without a preview. A null recorded
        // collection means nothing has been previewed yet.
        if (preCollectionIDSticker == null || collectionId != preCollectionIDSticker || prePositionSticker != itemId) {
            preCollectionIDSticker = collectionId
            prePositionSticker = itemId
            // GIF stickers are decoded from their local image path; every other type goes through
            // the image loader by collection and item id.
            if (!TextUtils.isEmpty(stickerItem.getType()) && stickerItem.getType() == "gif") {
                try {
                    val afd = GifDrawableBuilder().from(stickerItem.getImagePath()).build()
                    gifDrawable = afd
                    if (imgPreview != null) {
                        imgPreview!!.setImageDrawable(gifDrawable)
                    }
                    if (gifDrawable != null) {
                        // Animation is capped at 200 loops rather than running forever.
                        gifDrawable!!.setLoopCount(200)
                    }
                } catch (e: IOException) {
                    Log.e(ThreadDetailFragment.TAG, "Exception", e)
                }

            } else {
                ImageLoaderManager.getInstance(mApplication as Context).displayStickerImage(imgPreview, collectionId, itemId)
            }
            if (popupWindowPreview != null) {
                if (!popupWindowPreview!!.isShowing()) {
                    // The input field only supplies a window token; the popup is centred on
                    // screen.
                    popupWindowPreview!!.showAtLocation(binding.personChatDetailInputText, Gravity.CENTER, 0, 0)
                }
                if (mLayoutPopupPreview != null) {
                    mLayoutPopupPreview!!.setVisibility(View.VISIBLE)
                }
                if (mProgressPreview != null) {
                    mProgressPreview!!.setVisibility(View.GONE)
                }
                if (mVoiceStickerPlayer != null) {
                    mVoiceStickerPlayer!!.playVoiceSticker(collectionId, itemId)
                }
                if (collectionId == -1) {
                    EmoticonUtils.getGeneralStickerDefault()[3]!!.getItemId()
                }
                if (popupViewPreview != null) {
                    // Tapping the preview sends the sticker, just as a second tap on it in the
                    // grid does.
                    popupViewPreview!!.setOnClickListener {
                        dismissStickerPopupWindow()
                        sendMessageVoiceSticker(collectionId,itemId,type)
                    }
                }
            }
        } else {
            dismissStickerPopupWindow()
            sendMessageVoiceSticker(collectionId,itemId,type)
        }
    }

    private fun dismissStickerPopupWindow() {
        if (popupWindowPreview != null && popupWindowPreview!!.isShowing()) {
            popupWindowPreview?.dismiss()
        }
    }

    private fun initSticker() {
        mVoiceStickerPlayer = VoiceStickerPlayer(mApplication)
        popupViewPreview = LayoutInflater.from(mActivity).inflate(R.layout.popup_preview_sticker, null)
        popupWindowPreview = PopupWindow(popupViewPreview, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        imgPreview = popupViewPreview?.findViewById(R.id.img_sticker_preview)
        mLayoutPopupPreview = popupViewPreview?.findViewById(R.id.layout_sticker_preview)
        mProgressPreview = popupViewPreview?.findViewById(R.id.progress_loading_sticker)
        popupWindowPreview!!.setOnDismissListener {

        }
    }

    override fun transferPickedMedia(listImage: ArrayList<ImageInfo>) {
        val listImageSend = ArrayList<String>()
        for (info in listImage) {
            if (info.isVideo) {
                // Videos are queued for conversion one by one on the calling thread; only images
                // are collected for the background loop.
                transferTakenVideo1(info.imagePath, FileHelper.getNameFileFromURL(info.imagePath), info.durationInSecond, 0)
            } else {
                listImageSend.add(info.imagePath)
            }
        }
        mKeyboardController!!.resetSelectImage()
        mApplication.getExecutorService().execute(Runnable {
            for (imagePath in listImageSend) {
                val message = SoloSendImageMessage(threadMessage,
                        mApplication.getReengAccountBusiness().getJidNumber(), "", imagePath)
                message.setStatus(6)
                MessageHelper.setRatioForMessageImage(message, imagePath)
                val image = MessageHelper.checkFile(message.filePath,
                        MessageHelper.getNameFileImage(message.packetId), mApplication as Context?)
                // When checkFile finds or creates a file for this packet, the message points at
                // that file instead of the picked path.
                if (image != null) {
                    message.filePath = image.path
                }
                // The message is created on the executor thread, so adding it to the list is
                // posted to the handler rather than done here.
                checkAndCreateHandler().post {
                    addNewMessage(message)
                }
                // Upload type "1" marks an image; videos are uploaded with "2" once conversion
                // finishes.
                uploadFileComment(imagePath, "1", message)
            }
        })
    }

    private fun addNewMessage(reengMessage: ReengMessage, scrollBottom: Boolean = true) {
        if (threadAdapter != null) {
            if (threadAdapter!!.messages == null) {
                // The list is created lazily and the same instance is handed to the thread, so the
                // adapter and the thread always share one message list. A copy-on-write list lets
                // the executor add image messages while the adapter reads it.
                threadAdapter!!.messages = CopyOnWriteArrayList()
                if (threadMessage != null) {
                    threadMessage!!.allMessages = threadAdapter!!.messages
                }
            }
            threadAdapter!!.messages.add(reengMessage)
            // Redraw and scroll run on the view's queue; if the view is gone, the message is still
            // added but nothing is redrawn.
            view?.post {
                threadAdapter!!.notifyDataSetChanged()
                if(scrollBottom) {
                    scrollListViewToBottom()
                }
            }
        }
    }

    override fun transferSelectedDocument(document: DocumentClass?) {
        // A document without a description is rejected with a generic error toast.
        if (document == null || TextUtils.isEmpty(document.desc)) {
            if (mActivity != null) {
                mActivity!!.showToast(R.string.e601_error_but_undefined)
            }
            return
        }
    }

    override fun transferTakenVideo1(filePath: String?, fileName: String?, duration: Int, fileSize: Int) {
        val thumbUri = FileHelper.getVideoContentUri(mApplication as Context?, filePath)
        val message = SoloShareVideoMessage(threadMessage,
                myUserModel.username,
                "", filePath,
                duration, fileName,
                fileSize.toLong(), thumbUri, "")
        message.status = 6
        message.chatMode = 1

        var outputFile: File
        var newFileNameVideo = ""
        try {
            outputFile = FileHelper.createVideoFile(message.packetId)
            newFileNameVideo = outputFile.canonicalPath
        } catch (e: IOException) {
            e.printStackTrace()
        }

        //update danh sách hiển thị
        val finalFilePath = newFileNameVideo
        checkAndCreateHandler().post {
            addNewMessage(message)
        }
        val convertHelper = ConvertVideoHelper(mApplication)
        // The packet id keys the pending conversion and also names the output file. The entry is
        // removed on both success and failure.
        hashMapConvertVideo.put(message.packetId, convertHelper)
        convertHelper.doConvertVideo(File(message.filePath), File(newFileNameVideo), object : ConvertVideoHelper.ConvertVideoListener {
            override fun onConvertVideoDone(output: File) {
                hashMapConvertVideo.remove(message.packetId)
                // The message is switched to the converted file before upload, so later reads see
                // the converted video.
                message.filePath = finalFilePath
                uploadFileComment(finalFilePath ?: output.path, "2", message)
            }

            override fun onConvertProgress(percent: Int) {
                // Do nothing
            }

            override fun onConvertFail(errorMessage: String) {
                hashMapConvertVideo.remove(message.packetId)
            }
        })
    }

    override fun onSendReengClick() {
        sendText()
        scrollListViewToBottom()
        stopCountDownTyping()
    }

    /**
     * The keyboard send button follows the same path as the send button.
     */
    override fun onSendReengKeyboardClick() {
        sendText()
        scrollListViewToBottom()
        stopCountDownTyping()
    }

    private fun sendText() {
        if(!NetworkUtils.isConnected()) {
            ToastUtils.showToast(ApplicationController.self() as Context, R.string.e604_error_connect_server)
            return
        }
        // Sending needs a live topic subscription, not only a network connection. If the socket is
        // connected, a resubscribe is started, but this comment is still dropped and must be sent
        // again.
        if(!SocketBusiness.isSubscribeTopic(domainSocket, topicId.value)) {
            ToastUtils.showToast(ApplicationController.self() as Context, R.string.e604_error_connect_server)
            if(SocketBusiness.isConnected(domainSocket) &&  activity is CommunityActivity) {
                (activity as CommunityActivity).subscribeTopic(currentPost?.communityId)
            }
            return
        }
        val text = binding.personChatDetailInputText.getText()
        if (text.trim().length > 0) {
            TextHelper.getInstant().removeUnderlines(text)
            val textTag = binding.personChatDetailInputText.getTextTag()
            var msgLength = textTag.length
            // Limits are counted on the tagged text, not the displayed text: 250 characters for
            // thread type 3, otherwise 960 in GSM mode and 3000 outside it. For example, a
            // 1000-character comment passes outside GSM mode but not in GSM mode.
            if (mThreadType == 3 && msgLength > 250 || (mThreadType != 3 && mGsmMode && msgLength > 960)
                    || (mThreadType != 3 && !mGsmMode && msgLength > 3000)) {
                val maxSize = if (mThreadType == 3) 250 else if (!mGsmMode) 3000 else 960
                val msgError = resources.getString(R.string.alert_max_length_msg)
                String.format(msgError, maxSize)
            } else {
                var commentModel = createCommentModel()
                commentModel.content = textTag.trim()
                // The comment is sent and added while the input still holds its text and tags;
                // both are cleared only afterwards.
                if (checkSendComment(commentModel, binding.personChatDetailInputText, "")) {
                    sendComment(commentModel, "text")
                    binding.personChatDetailInputText.setText("")
                    // The single reply tag is cleared so the next comment does not inherit it.
                    tagModel = null
                    addNewComment(commentModel)
                    binding.personChatDetailInputText.resetObject()
                    hideReplyView()
                    // The last sent text is stored per community id.
                    SharedPrefs.getInstance().put(currentPost?.communityId ,commentModel.content)
                    if(binding.layoutQuickChat.visibility == View.VISIBLE){
                        binding.layoutQuickChat.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun sendQuickText(comment: String?) {
        var commentModel = createCommentModel()
        commentModel.content = comment
        // The quick-chat flags are set before checkSendComment runs.
        sendQuickChat = true
        checkSendQuickChat = false
        // A null quick comment throws here instead of being sent.
        if (checkSendComment(commentModel, binding.personChatDetailInputText, comment!!)) {
            sendComment(commentModel, "text")
            tagModel = null
            // The list stays where it is unless it was already showing the bottom.
            addNewComment(commentModel, isListviewShowBottom())
            scrollListViewToBottom()
            hideReplyView()
            SharedPrefs.getInstance().put(currentPost?.communityId, commentModel.content)
            if (binding.layoutQuickChat.visibility == View.VISIBLE) {
                binding.layoutQuickChat.visibility = View.GONE
            }
        }
    }

    fun createCommentModel(): CommentModel {
        var commentModel = CommentModel()
        commentModel.communityId = currentPost?.communityId
        commentModel.postId = currentPost?.id
        commentModel.tags = convertToListTagCommunity(binding.personChatDetailInputText.userInfo)
        // Mentions typed in the input take priority; the stored tag is used only when the input
        // has none.
        if (commentModel.tags.isNullOrEmpty()) {
            tagModel?.let {
                var tags = ArrayList<TagModel>()
                tags.add(it)
                commentModel.tags = tags
            }
        }
        commentModel.createdBy = myUserModel
        commentModel.createdAt = TimeHelper.getCurrentTime()
        // When replying, the replied-to message is stored as JSON in cmtInfo.
        reengMesssageReply?.let {
            commentModel.cmtInfo = gson.toJson(convertToCommentModel(it))
        }
        return commentModel
    }

    private fun convertToListTagCommunity(phoneNumbers: ArrayList<PhoneNumber>?): ArrayList<TagModel>? {
        // Null instead of an empty list, so the fallback to the stored tag applies.
        if (phoneNumbers == null || phoneNumbers.isEmpty()) return null
        val tags = ArrayList<TagModel>()
        phoneNumbers.forEach {
            // The display text is the name prefixed with "@", followed by the name and the jid.
            tags.add(TagModel("@" + it.name, it.name, it.jidNumber))
        }
        return tags
    }

    private fun uploadFileComment(path: String, type: String, reengMessage: ReengMessage) {
        CommunityUtil.getUploadFileApi().uploadFile(path, type, UploadFileCommentCallback(reengMessage, this, type))
    }
 }
