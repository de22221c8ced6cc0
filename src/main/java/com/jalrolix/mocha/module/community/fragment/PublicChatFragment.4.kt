package com.jalrolix.mocha.module.community.fragment

import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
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

class PublicChatFragment : Fragment(),
    ICusKeyboard.ChangeListMessageSizeListener,
    BaseEmoGridAdapter.KeyClickListener,
    FilePickerListener,
    ICusKeyboard.SendReengClickListener,
    ICusKeyboard.OpenCusKeyboarListener,
    ICusKeyboard.CloseCusKeyboarListener,
    MessageInteractionListener,
    TagMocha.OnClickTag,
    View.OnClickListener,
    ClickListener.IconListener,
    OnSocketListener {

    private var mPopupListener: PopupListener? = null
    private var mKeyboardController: CusKeyboardController? = null
    private var lastCommentId: String? = null
    private var isLoadMore = false
    private var mPage = 0
    private var isLoading = false
    private var mCountDownTimer: CountDownTimer? = null
    private var sendQuickChat = false
    private var sizeListviewNoData = 0
    private var currentPost: PostModel? = null
    private var mustNotifyAdapter = false
    private var mustUpdateTotalComment = false
    private var tagModel: TagModel? = null
    private var threadAdapter: ThreadDetailAdapter? = null
    private var isPublicChat = false
    private var mThreadId = 0
    private val threadType: Int = 0
    private var isCanLoadMore = false
    private var listBlockContact: ArrayList<BlockContactModel>? = null
    private var positionAdapter = 0
    private var isAllowSendMessage: Boolean = false

    private fun convertToReengMessage(commentModel: CommentModel, gson: Gson): ReengMessage {
        val reengMessage = ReengMessage()

        val isImage = commentModel.listImage?.isNotEmpty() == true
        val isVideo = commentModel.listVideo?.isNotEmpty() == true
        val isSticker = commentModel.listSticker?.isNotEmpty() == true
        // Only one media kind is kept, in the order image, video, sticker, then text. Only the
        // first item of the matching list is used.
        if (isImage) {
            reengMessage.messageType = ReengMessageConstant.MessageType.image
            reengMessage.directLinkMedia = commentModel.listImage?.get(0)?.link
            reengMessage.filePath = commentModel.listImage?.get(0)?.filePath
            reengMessage.videoContentUri = commentModel.listImage?.get(0)?.ratio
        } else if (isVideo) {
            reengMessage.messageType = ReengMessageConstant.MessageType.shareVideo
            reengMessage.directLinkMedia = commentModel.listVideo?.get(0)?.link
            reengMessage.imageUrl = commentModel.listVideo?.get(0)?.link
        } else if (isSticker) {
            reengMessage.messageType = ReengMessageConstant.MessageType.voiceSticker
            reengMessage.fileName = commentModel.listSticker?.get(0)?.idCollection.toString()
            // A sticker comment must carry a non-null idSticker, or this throws.
            reengMessage.songId = commentModel.listSticker?.get(0)?.idSticker!!
            reengMessage.isPublicChat = isPublicChat
            reengMessage.messageType = ReengMessageConstant.MessageType.voiceSticker
        } else {
            reengMessage.messageType = ReengMessageConstant.MessageType.text
            reengMessage.isPublicChat = isPublicChat
            reengMessage.content =
                if (commentModel.content.isNullOrEmpty()) null else commentModel.content
        }
        // cmtInfo holds the replied-to comment as JSON. It is converted by the same rules, so its
        // content, media links and sender fill the reply block.
        if (!commentModel.cmtInfo.isNullOrEmpty()) {
            val replyComment = gson.fromJson(commentModel.cmtInfo, CommentModel::class.java)!!
            val msg = convertToReengMessage(replyComment, gson)
            val replyMsg = ReplyMessage()
            replyMsg.subType = when {
                msg.messageType == ReengMessageConstant.MessageType.image -> ReengMessagePacket.SubType.image
                msg.messageType == ReengMessageConstant.MessageType.shareVideo -> ReengMessagePacket.SubType.sharevideov2
                else -> ReengMessagePacket.SubType.text
            }
            replyMsg.body = TagHelper.getTextTagReply(
                msg.content,
                msg.listTagContent,
                mApplication
            )
            replyMsg.member = msg.sender
            if (msg.messageType == ReengMessageConstant.MessageType.shareVideo) {
                replyMsg.imgLink = msg.imageUrl
                replyMsg.linkFile = msg.directLinkMedia
                replyMsg.filePath = msg.filePath
            } else if (msg.messageType == ReengMessageConstant.MessageType.image) {
                replyMsg.imgLink = msg.directLinkMedia
                replyMsg.filePath = msg.filePath
            }
            replyMsg.msgId = msg.packetId
            replyMsg.bodyTag = msg.content
            replyMsg.tag = msg.tagContent
            reengMessage.replyMessage = replyMsg
        }
        reengMessage.sender = commentModel.createdBy?.msisdn
        reengMessage.senderName = commentModel.createdBy?.name
        reengMessage.time = commentModel.createdAt
        // Sent by the current account only when the author's msisdn is known and matches
        val isSend =
            commentModel.createdBy?.msisdn?.let { it == mApplication.reengAccountBusiness.jidNumber } ?: false

        reengMessage.threadId = mThreadId
        if (commentModel.tags != null) {
            reengMessage.tagContent = gson.toJson(commentModel.tags)
        }
        // This runs after the nested reply conversion above, so a quick-chat send is reset by
        // whichever conversion reaches this point first. Resetting it clears the tag, the input
        // text and the flag.
        if (sendQuickChat) {
            tagModel = null
            reengMessage.tagContent = ""
            binding.personChatDetailInputText.setText("")
            sendQuickChat = false
        } else if (!Utilities.isEmpty(reengMessage.tagContent) && !reengMessage.content.startsWith("@")) {
            reengMessage.content = "@" + reengMessage.content
        }
        // A new packet id is generated on every call, so converting the same comment twice gives
        // two different ids.
        reengMessage.packetId = PacketMessageId.getInstance()
            .genMessagePacketId(threadType, reengMessage.messageType.toString())
        // Comments without a known author msisdn count as received.
        reengMessage.direction =
            if (isSend) ReengMessageConstant.Direction.send else ReengMessageConstant.Direction.received
        reengMessage.rankCode = commentModel.createdBy?.rankCode
        // The large avatar is used only when avatar is null or empty.
        val avatarSender = if (TextUtils.isEmpty(commentModel.createdBy?.avatar)) {
            commentModel.createdBy?.lavatar
        } else {
            commentModel.createdBy?.avatar
        }
        reengMessage.senderAvatar = avatarSender
        // The author and its gender must be non-null here, or this throws.
        reengMessage.gender = commentModel.createdBy?.gender!!

        Log.d("LTV","convertToReengMessage: ${commentModel.createdBy?.msisdn} - ${reengMessage.rankCode}")
        return reengMessage
    }

    fun loadMore() {
        // The flag blocks a second load while one is already running.
        if (isLoadMore) return
        isLoadMore = true
        loadData()
    }

    override fun onResume() {
        super.onResume()
        if (isAdded && activity != null && mustNotifyAdapter) {
            mustNotifyAdapter = false
        }

        // Data is fetched only when the adapter is missing or empty, so returning to a filled list
        // does not reload it.
        if ((threadAdapter?.count ?: 0) <= 0) {
            loadData()
        }
        if (mKeyboardController != null && isPublicChat) {
            mKeyboardController?.onResume()
        }
    }

    override fun onDestroyView() {
        if (mustUpdateTotalComment) {
            // The event is posted sticky so a subscriber that registers after this view is gone
            // still gets the new total. A missing post is sent as an empty id and a count of 0.
            EventBus.getDefault().postSticky(
                UpdateTotalCommentEvent(
                    currentPost?.id
                        ?: "", positionAdapter, currentPost?.totalComment ?: 0
                )
            )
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

    val isPopupShowing: Boolean
        get() = mPopupListener?.isPopupShowing ?: false

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        mApplication.messageBusiness.threadPostCommunity = null
        super.onDestroy()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommunityModel) {
        event.id
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: BlockPublicChatDialog.BlockPublicChatEvent) {
        // Paging state is reset before the reload so the list is fetched again from the start,
        // using the updated blocked list.
        if (event.msisdn != null) {
            listBlockContact = mApplication.blockContactBusiness.listBlocked
            listComment.clear()
            if (threadAdapter != null) {
                threadAdapter?.messages?.clear()
                threadAdapter?.notifyDataSetChanged()
            }
            isLoadMore = false
            isCanLoadMore = false
            lastCommentId = null
            mPage = 0
            isLoading = false
            loadData()
            android.util.Log.d(
                "LTV",
                "onEvent: " + Gson().toJson(listBlockContact)
            )
        }

    }

    private fun addNewComment(comment: CommentModel, isScrollToBottom: Boolean = false) {

        // When the view is not jumped to the bottom, the unread-messages popup is offered instead.
        if (!isScrollToBottom) {
            showPopupMoreMsgUnread()
        }
        // Without an adapter the comment is dropped, not kept in listComment.
        if (threadAdapter != null) {

            listComment.add(comment)
            addNewMessage(convertToReengMessage(comment, gson), isScrollToBottom)

        }

    }

    private fun isListviewShowBottom(): Boolean {
        var isShowBottom = false
        try {
            if (binding.personChatDetailContent != null) {
                // Header rows shift the last visible position. For example, 10 messages and 1
                // header put the last message at position 10. The bottom counts as shown only if
                // that row also fits inside the list height.
                val lastItemBottom = (binding.personChatDetailContent.lastVisiblePosition
                        == threadAdapter!!.count - 1 + binding.personChatDetailContent.headerViewsCount
                        && binding.personChatDetailContent.getChildAt(binding.personChatDetailContent.childCount - 1).bottom <= binding.personChatDetailContent.height)
                isShowBottom = lastItemBottom
            }
        } catch (e: Exception) {
            Log.e(ThreadDetailFragment.TAG, "Exception", e)
        }

        return isShowBottom
    }

    override fun onChangeListMessageSize(sizeListMessage: Int) {
        // The size is kept so the no-data layout can reuse it.
        sizeListviewNoData = sizeListMessage
        val params = binding.personChatDetailContent.layoutParams
        params.height = sizeListMessage
        binding.personChatDetailContent.layoutParams = params
    }

    override fun emoClicked(emoPath: String?, emoText: String?, emoIndex: Int) {
        val emoSpan = EmoticonUtils.getSpanned(
            mApplication, emoText, binding.personChatDetailInputText.textSize
        )
        binding.personChatDetailInputText.text?.append(emoSpan)
        dismissStickerPopupWindow()
        mKeyboardController!!.showEditTextWhenSendEmo()
    }

    override fun stickerClicked(stickerItem: StickerItem?) {
        val intValue = stickerItem?.collectionId
        val itemId = stickerItem?.itemId

        val type = stickerItem?.type
        // A null sticker, collection id or item id throws here.
        sendMessageVoiceSticker(intValue!!, itemId!!, type)
    }


    private fun sendMessageVoiceSticker(collectionId: Int, itemId: Int, type: String?) {
        val commentModel = createCommentModel()
        // Sticker kind "1" is the default, and "2" is used for gif stickers.
        var stickerModel = StickerModel(itemId, collectionId, "1")
        if (!TextUtils.isEmpty(type) && type == "gif") {
            stickerModel = StickerModel(itemId, collectionId, "2")
        }
        val listSticker = ArrayList<StickerModel>()
        listSticker.add(stickerModel)
        commentModel.listSticker = listSticker
        commentModel.content = ""
        // Nothing is sent or stored as recent unless sending is allowed. The quick-chat layout
        // below is hidden either way.
        if (isAllowSendMessage) {
            sendComment(commentModel, "sticker")
            addNewComment(commentModel, false)
            scrollListViewToBottom()

            if (mKeyboardController != null) {
                // Resetting the sticker selection waits 150 ms, after the send and scroll have
                // been posted.
                Handler().postDelayed({ mKeyboardController!!.resetSelectSticker() }, 150)
            }

            // The recent-sticker panel is refreshed only when the recent store reports a change.
            if (mApplication.stickerBusiness.insertOrUpdateIfExistStickerRecent(
                    itemId,
                    collectionId
                )
            ) {
                if (mKeyboardController != null) {
                    mKeyboardController!!.notifyChangeRecentSticker(
                        mApplication.stickerBusiness.listRecentSticker
                    )
                }
            }
        }

        if (binding.layoutQuickChat.isVisible) {
            binding.layoutQuickChat.isVisible = false
        }
    }
}
