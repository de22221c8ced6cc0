package com.jalrolix.mocha.module.community.fragment

import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter
import com.jalrolix.mocha.adapter.ThreadDetailAdapter
import com.jalrolix.mocha.database.constant.ReengMessageConstant
import com.jalrolix.mocha.database.model.BlockContactModel
import com.jalrolix.mocha.database.model.ReengMessage
import com.jalrolix.mocha.database.model.StickerItem
import com.jalrolix.mocha.database.model.message.ReplyMessage
import com.jalrolix.mocha.database.model.onmedia.TagMocha
import com.jalrolix.mocha.fragment.message.ThreadDetailFragment
import com.jalrolix.mocha.helper.PopupHelper
import com.jalrolix.mocha.helper.TagHelper
import com.jalrolix.mocha.helper.emoticon.EmoticonUtils
import com.jalrolix.mocha.helper.message.PacketMessageId
import com.jalrolix.mocha.listeners.ClickListener
import com.jalrolix.mocha.listeners.FilePickerListener
import com.jalrolix.mocha.listeners.ICusKeyboard
import com.jalrolix.mocha.listeners.MessageInteractionListener
import com.jalrolix.mocha.module.community.event.UpdateTotalCommentEvent
import com.jalrolix.mocha.module.community.listener.OnSocketListener
import com.jalrolix.mocha.module.community.model.CommentModel
import com.jalrolix.mocha.module.community.model.CommunityModel
import com.jalrolix.mocha.module.community.model.PostModel
import com.jalrolix.mocha.module.community.model.StickerModel
import com.jalrolix.mocha.module.community.model.TagModel
import com.jalrolix.mocha.module.public_chat.dialog.BlockPublicChatDialog
import com.jalrolix.mocha.ui.CusKeyboardController
import com.jalrolix.mocha.ui.PopupListener
import com.jalrolix.mocha.util.Log
import com.jalrolix.mocha.util.Utilities
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jivesoftware.smack.packet.ReengMessagePacket

class CommentPostFragment : Fragment(),
    OnSocketListener,
    ICusKeyboard.ChangeListMessageSizeListener,
    BaseEmoGridAdapter.KeyClickListener,
    FilePickerListener,
    ICusKeyboard.SendReengClickListener,
    ICusKeyboard.OpenCusKeyboarListener,
    ICusKeyboard.CloseCusKeyboarListener,
    MessageInteractionListener,
    TagMocha.OnClickTag,
    View.OnClickListener,
    ClickListener.IconListener{

    private var isAllowSendMessage = false
    private var threadAdapter: ThreadDetailAdapter? = null
    private var isLoadMore: Boolean = false
    private var tagModel: TagModel? = null
    private var positionAdapter = 0
    private var isLoading = false
    private var mustNotifyAdapter = true
    private var sizeListviewNoData = 0

    private var mThreadId = 0
    private val threadType = 0
    private var sendQuickChat = false

    private var currentPost: PostModel?= null

    private var isPublicChat: Boolean = false
    private var listBlockContact: ArrayList<BlockContactModel> = ArrayList()
    private var isCanLoadMore = false
    private var mPage = 0
    private var lastCommentId: String? = null
    private var mustUpdateTotalComment = false

    private var mPopupListener: PopupListener? = null
    private var mCountDownTimer: CountDownTimer? = null
    private var mKeyboardController: CusKeyboardController? = null

    private fun convertToReengMessage(commentModel: CommentModel, gson: Gson): ReengMessage {
        val reengMessage = ReengMessage()

        // Media wins over text in this order: image, video, sticker. Only the first item of the
        // chosen list is used, and any content is ignored.
        if (!commentModel.listImage.isNullOrEmpty()) {
            reengMessage.messageType = ReengMessageConstant.MessageType.image
            reengMessage.directLinkMedia = commentModel.listImage?.get(0)?.link
            reengMessage.filePath = commentModel.listImage?.get(0)?.filePath
            // The image ratio is carried in the videoContentUri field.
            reengMessage.videoContentUri = commentModel.listImage?.get(0)?.ratio

        } else if (!commentModel.listVideo.isNullOrEmpty()) {
            reengMessage.messageType = ReengMessageConstant.MessageType.shareVideo
            reengMessage.directLinkMedia = commentModel.listVideo?.get(0)?.link
            reengMessage.imageUrl = commentModel.listVideo?.get(0)?.link

        } else if (!commentModel.listSticker.isNullOrEmpty())  {
            reengMessage.messageType = ReengMessageConstant.MessageType.voiceSticker
            reengMessage.fileName = commentModel.listSticker?.get(0)?.idCollection.toString()
            reengMessage.songId = commentModel.listSticker?.get(0)?.idSticker!!
            reengMessage.isPublicChat = isPublicChat
            reengMessage.messageType = ReengMessageConstant.MessageType.voiceSticker

        } else {
            reengMessage.messageType = ReengMessageConstant.MessageType.text
            reengMessage.isPublicChat = isPublicChat
            reengMessage.content = commentModel.content.takeIf { !it.isNullOrEmpty() }
        }

        // cmtInfo holds the quoted comment as JSON. It is converted with this same method, so a
        // quoted comment that has its own cmtInfo is converted recursively.
        if (!commentModel.cmtInfo.isNullOrEmpty()) {
            val commentModel1 = gson.fromJson(commentModel.cmtInfo, CommentModel::class.java)
            val reengMessage1 = convertToReengMessage(commentModel1, gson)

            val replyMessage = ReplyMessage()
            // Only image and shared video keep their own subtype. Stickers and every other type
            // are quoted as text.
            replyMessage.subType = when (reengMessage1.messageType) {
                ReengMessageConstant.MessageType.image -> ReengMessagePacket.SubType.image
                ReengMessageConstant.MessageType.shareVideo -> ReengMessagePacket.SubType.sharevideov2
                else -> ReengMessagePacket.SubType.text
            }
            replyMessage.body = TagHelper.getTextTagReply(reengMessage1.content, reengMessage1.listTagContent, mApplication)

            replyMessage.member = reengMessage1.sender
            if (reengMessage1.messageType == ReengMessageConstant.MessageType.shareVideo) {
                replyMessage.imgLink = reengMessage1.imageUrl
                replyMessage.linkFile = reengMessage1.directLinkMedia
                replyMessage.filePath = reengMessage1.filePath

            } else if (reengMessage1.messageType == ReengMessageConstant.MessageType.image) {
                replyMessage.imgLink = reengMessage1.directLinkMedia
                replyMessage.filePath = reengMessage1.filePath
            }
            replyMessage.msgId = reengMessage1.packetId
            replyMessage.bodyTag = reengMessage1.content
            replyMessage.tag = reengMessage1.tagContent

            reengMessage.replyMessage = replyMessage
        }

        reengMessage.sender = commentModel.createdBy?.msisdn
        reengMessage.senderName = commentModel.createdBy?.name
        reengMessage.time = commentModel.createdAt
        reengMessage.threadId = mThreadId

        commentModel.tags?.let {
                reengMessage.tagContent = gson.toJson(it)
        }

        // Consumed once: a quick-chat send drops tags and clears the input, then resets the flag.
        // For a reply, the nested call at 112 runs first, so it reaches this block before the
        // outer comment does.
        if (sendQuickChat) {
            tagModel = null
            reengMessage.tagContent = ""
            binding.personChatDetailInputText.setText("")
            sendQuickChat = false
        }else if (!Utilities.isEmpty(reengMessage.tagContent)) {
            if (!reengMessage.content.startsWith("@")) {
                reengMessage.content = "@" + reengMessage.content
            }
        }

        // A new packet id is generated on every conversion, so converting the same comment twice
        // gives two different ids.
        reengMessage.packetId = PacketMessageId.getInstance().genMessagePacketId(threadType, reengMessage.messageType.toString())
        // A comment is marked as sent only when its author's msisdn equals this account's jid
        // number. A missing author or msisdn counts as received.
        val isSelf = commentModel.createdBy?.msisdn?.equals(mApplication.reengAccountBusiness.jidNumber) == true
        reengMessage.setDirection(if (isSelf) ReengMessageConstant.Direction.send else ReengMessageConstant.Direction.received)

        reengMessage.rankCode = commentModel.createdBy?.rankCode
        // Falls back to lavatar when avatar is null or empty.
        reengMessage.senderAvatar = if (TextUtils.isEmpty(commentModel.createdBy?.avatar)) {
            commentModel.createdBy?.lavatar
        } else commentModel.createdBy?.avatar
        reengMessage.gender = commentModel.createdBy?.gender!!
        Log.d("LTV", "convertToReengMessage: ${commentModel.createdBy?.msisdn} - ${reengMessage.rankCode}")
        return reengMessage
    }

    /**
     * isLoadMore blocks repeated calls until it is cleared. The block-event handler is one place
     * that resets it.
     */
    fun loadMore() {
        if (isLoadMore) {
            return
        }
        isLoadMore = true
        loadData()
    }

    override fun onResume() {
        super.onResume()

        if (isAdded && activity != null) {
            if (mustNotifyAdapter) {
                mustNotifyAdapter = false
            }
        }

        // A null or empty adapter triggers a load on every resume.
        if ((threadAdapter?.count ?: 0) <= 0) {
            loadData()
        }

        if (mKeyboardController != null && isPublicChat) {
            mKeyboardController!!.onResume()
        }
    }

    override fun onDestroyView() {
        // Posted sticky so a subscriber that registers later still gets the latest count. The id
        // is "" and the total is 0 when there is no current post.
        if (mustUpdateTotalComment) {
            EventBus.getDefault().postSticky(UpdateTotalCommentEvent(currentPost?.id?: "", positionAdapter,
                currentPost?.totalComment ?: 0))
        }
        mPopupListener?.dismissPopup()
        mPopupListener = null

        mCountDownTimer?.cancel()

        mKeyboardController!!.freeController()

        PopupHelper.getInstance().destroyPopupPlayGif()
        binding.viewNoData.visibility = View.GONE

        super.onDestroyView()
    }

    fun dismissPopup() {
        mPopupListener?.dismissPopup()
    }

    fun isPopupShowing(): Boolean {
        return mPopupListener?.isPopupShowing ?: false
    }



    /**
     * Unregistering here rather than in onDestroyView keeps the subscriptions alive while the view
     * is recreated.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        mApplication.messageBusiness.threadPostCommunity = null
        super.onDestroy()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommunityModel) {
        event.id
    }

    // Reloads the comment list from scratch after a contact has been blocked
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: BlockPublicChatDialog.BlockPublicChatEvent) {
        // All paging state (page, last id, load flags) is reset before loadData. The reload then
        // starts from the first page with the refreshed block list.
        if (event.msisdn != null) {
                listBlockContact = mApplication.blockContactBusiness.getListBlocked()
                getListComment().clear()
                if (threadAdapter != null) {
                    threadAdapter!!.messages.clear()
                    threadAdapter!!.notifyDataSetChanged()
                }
                isLoadMore = false
                isCanLoadMore = false
                lastCommentId = null
                mPage = 0
                isLoading = false
                loadData()
                android.util.Log.d("LTV", "onEvent: " + Gson().toJson(listBlockContact))

        }
    }

    /**
     * The unread popup is shown only when the list is not being scrolled to the bottom.
     */
    private fun addNewComment(comment: CommentModel, isScrollToBottom: Boolean = false) {
        if (!isScrollToBottom) {
            showPopupMoreMsgUnread()
        }
        // The comment is stored and shown only when an adapter exists. Otherwise it is dropped.
        threadAdapter?.let {
            getListComment().add(comment)
            addNewMessage(convertToReengMessage(comment, gson), isScrollToBottom)
        }
    }

    /**
     * True only when the last item, after the header views, is visible and its bottom fits inside
     * the list height. Any exception yields false.
     */
    private fun isListviewShowBottom(): Boolean {
        try {
            return binding.personChatDetailContent != null && binding.personChatDetailContent
                .lastVisiblePosition == threadAdapter!!.count - 1 + binding.personChatDetailContent
                .headerViewsCount && binding.personChatDetailContent.getChildAt(binding.personChatDetailContent.childCount - 1).bottom <= binding.personChatDetailContent.height
        } catch (e: Exception) {
            Log.e(ThreadDetailFragment.TAG, "Exception", e)
        }
        return false
    }


    override fun onChangeListMessageSize(sizeListMessage: Int) {
        // Kept as sizeListviewNoData and also applied directly as the list height.
        sizeListviewNoData = sizeListMessage
        val params = binding.personChatDetailContent.layoutParams
        params.height = sizeListMessage
        binding.personChatDetailContent.layoutParams = params
    }

    override fun emoClicked(emoPath: String?, emoText: String?, emoIndex: Int) {
        val text = EmoticonUtils.getSpanned(
            mApplication, emoText,
            binding.personChatDetailInputText.textSize
        )
        binding.personChatDetailInputText.text?.append(text)
        dismissStickerPopupWindow()
        mKeyboardController!!.showEditTextWhenSendEmo()
    }

    override fun stickerClicked(stickerItem: StickerItem?) {
        val collectionId = stickerItem?.collectionId
        val itemId = stickerItem?.itemId
        val type = stickerItem?.type
        sendMessageVoiceSticker(collectionId!!, itemId!!, type)
    }

    private fun sendMessageVoiceSticker(collectionId: Int, itemId: Int, type: String?) {
        val commentModel = createCommentModel()
        
        // Sticker type "2" marks a gif, and "1" is used for everything else.
        val stickerModel = if (!TextUtils.isEmpty(type) && type == "gif") {
            StickerModel(itemId, collectionId, "2")
        } else {
            StickerModel(itemId, collectionId, "1")
        }
        val mListSticker = ArrayList<StickerModel>().apply {
            add(stickerModel)
        }
        
        commentModel.listSticker = mListSticker
        commentModel.content = ""

        // When sending is not allowed, the built comment is discarded. The quick-chat layout below
        // is still hidden.
        if (isAllowSendMessage) {
            sendComment(commentModel, "sticker")
            addNewComment(commentModel)
            scrollListViewToBottom()
            if (mKeyboardController != null) {
                Handler().postDelayed({ mKeyboardController!!.resetSelectSticker() }, 150)
            }
            // The recent-sticker list is pushed to the keyboard only when the store call reports a
            // change.
            if (mApplication.getStickerBusiness()
                    .insertOrUpdateIfExistStickerRecent(itemId, collectionId)
            ) {
                if (mKeyboardController != null) {
                    mKeyboardController!!.notifyChangeRecentSticker(
                        mApplication.getStickerBusiness().listRecentSticker
                    )
                }
            }
        }
        if (binding.layoutQuickChat.getVisibility() == View.VISIBLE) {
            binding.layoutQuickChat.visibility = View.GONE
        }
    }

}
