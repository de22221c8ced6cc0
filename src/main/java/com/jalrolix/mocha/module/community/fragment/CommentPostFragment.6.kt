package com.jalrolix.mocha.module.community.fragment

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.CollectionUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.activity.PreviewImageActivity
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.common.utils.screen.ScreenUtilsImpl
import com.jalrolix.mocha.database.constant.ReengMessageConstant
import com.jalrolix.mocha.database.model.PhoneNumber
import com.jalrolix.mocha.database.model.ReengMessage
import com.jalrolix.mocha.database.model.ThreadMessage
import com.jalrolix.mocha.database.model.onmedia.TagMocha
import com.jalrolix.mocha.fragment.message.ThreadDetailFragment
import com.jalrolix.mocha.helper.MessageHelper
import com.jalrolix.mocha.helper.NetworkHelper
import com.jalrolix.mocha.helper.TimeHelper
import com.jalrolix.mocha.helper.UrlConfigHelper
import com.jalrolix.mocha.helper.images.ImageInfo
import com.jalrolix.mocha.holder.message.BaseMessageHolder
import com.jalrolix.mocha.listeners.ClickListener
import com.jalrolix.mocha.listeners.FilePickerListener
import com.jalrolix.mocha.listeners.ICusKeyboard
import com.jalrolix.mocha.listeners.MessageInteractionListener
import com.jalrolix.mocha.module.chat.edit_image.EditImageActivity
import com.jalrolix.mocha.module.community.activity.CommunityActivity
import com.jalrolix.mocha.module.community.listener.OnSendMessageSocketListener
import com.jalrolix.mocha.module.community.listener.OnSocketListener
import com.jalrolix.mocha.module.community.model.CommentModel
import com.jalrolix.mocha.module.community.model.PostModel
import com.jalrolix.mocha.module.community.model.SocketModel
import com.jalrolix.mocha.module.community.model.UserModel
import com.jalrolix.mocha.module.community.utils.SocketBusiness
import com.jalrolix.mocha.ui.CusKeyboardController
import com.jalrolix.mocha.ui.PopupListener
import com.jalrolix.mocha.ui.ReactionPopup
import com.jalrolix.mocha.ui.chatviews.ChatMediaView
import com.jalrolix.mocha.util.Log
import com.jalrolix.mocha.v5.utils.ToastUtils
import java.util.ArrayList

/**
 * Shows a post's comments as chat rows and sends, deletes and attaches media to comments over the
 * community socket. Sending requires isSubscribeTopic; text comments made before that are queued.
 */
class CommentPostFragment : Fragment(), View.OnClickListener, TagMocha.OnClickTag, ClickListener.IconListener,
    OnSocketListener, ICusKeyboard.OpenCusKeyboarListener, ICusKeyboard.CloseCusKeyboarListener,
    ICusKeyboard.SendReengClickListener, ICusKeyboard.ChangeListMessageSizeListener, FilePickerListener,
    BaseEmoGridAdapter.KeyClickListener, MessageInteractionListener {
    var mActivity: BaseSlidingFragmentActivity? = null
    var mBehavior: BottomSheetBehavior<*>? = null
    private var bottomSheet: RelativeLayout? = null
    private var currentPost: PostModel? = null
    private var mHandlerUIThread: Handler? = null
    private var threadMessage: ThreadMessage? = null
    var chatMediaView: ChatMediaView? = null
    private var mKeyboardController: CusKeyboardController? = null
    private var mPopupListener: PopupListener? = null
    private var isCreated = false
    var isSubscribeTopic = false
    private var isPublicChat = false
    private var isAllowSendMessage = false
    private var mustUpdateTotalComment = false
    private var fullHeightRootView = 0
    private var domainSocket: String? = null

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    private fun updateHolder(reengMessage: ReengMessage) {
        // Runs after pending layout; if the view is already gone the update is dropped, and
        // off-screen messages are refreshed only when their row is bound again.
        view?.post {
            findViewByPositionForUpdate(reengMessage)?.let {
                val holder = it.tag
                if (holder != null && holder is BaseMessageHolder) {
                    holder.setElemnts(reengMessage)
                }
            }
        }
    }

    private fun updateProgressMessage(message: ReengMessage) {
        view?.post {
            findViewByPositionForUpdate(message)?.let {
                val holder = it.tag
                if (holder != null && holder is BaseMessageHolder) {
                    holder.setProgress(message.progress)
                    Log.i(ThreadDetailFragment.TAG, "updateProgressMessage by find view holder")
                }
            }
        }
    }

    /**
     * Only rows on screen have a child view, and getChildAt takes an index counted from the first
     * visible row. For example, first = 10 and a match at 12 gives child 2. Returns null when the
     * message is scrolled off or the list has no rows (first > last).
     */
    private fun findViewByPositionForUpdate(reengMessage: ReengMessage): View? {
        val first = binding.personChatDetailContent.firstVisiblePosition
        val last = binding.personChatDetailContent.lastVisiblePosition
        if (first <= last) {
            for (i in first..last) {
                if (reengMessage == binding.personChatDetailContent.getItemAtPosition(i)) {
                    return binding.personChatDetailContent.getChildAt(i - first)
                }
            }
        }
        return null
    }

    private fun sendComment(
        commentModel: CommentModel,
        messageType: String
    ) {
        // Three outcomes: public chat with sending allowed uses the public-chat call (which also
        // carries stickers), any other subscribed state uses the plain call, and unsubscribed
        // queues the comment and returns without an id.
        val socketModel: SocketModel = if (isSubscribeTopic) {
            if (isPublicChat && isAllowSendMessage) {
                SocketBusiness.getSocket(domainSocket).sendCommentPostPublicChat(
                    commentModel.content, currentPost?.id, currentPost?.communityId,
                    commentModel.cmtInfo, commentModel.tags, commentModel.listImage,
                    commentModel.listVideo, commentModel.listSticker,
                    messageType, object : OnSendMessageSocketListener {
                        override fun onPrepareSendMessage(socketClientId: String?) {
                            super.onPrepareSendMessage(socketClientId)
                        }

                        override fun onSendMessageSuccess(dest: String?, socketClientId: String?) {
                            super.onSendMessageSuccess(dest, socketClientId)
                            currentPost?.addComment()
                            mustUpdateTotalComment = true
                            // Only the public-chat path throttles the next send, runs the local
                            // send hook and records the exit time; the plain path just counts the
                            // comment.
                            delayToSendMessage()
                            onSendMessage()
                            mApplication.lastTimeExitPublicChat = TimeHelper.getCurrentTime()
                        }

                        override fun onSendMessageFailure(
                            dest: String?,
                            socketClientId: String?
                        ) {
                            super.onSendMessageFailure(dest, socketClientId)
                            // Uses the application context, so the toast still shows if the
                            // fragment has been detached by the time the failure arrives.
                            ToastUtils.showToast(
                                ApplicationController.self(),
                                ApplicationController.self()
                                    .getString(R.string.e500_internal_server_error)
                            )
                        }

                        override fun onIdMessage(id: String) {
                            super.onIdMessage(id)
                            commentModel.messageId = id
                        }
                    })
            } else {
                SocketBusiness.getSocket(domainSocket).sendCommentPost(
                    commentModel.content, currentPost?.id, currentPost?.communityId,
                    commentModel.cmtInfo, commentModel.tags, commentModel.listImage,
                    commentModel.listVideo, object : OnSendMessageSocketListener {
                        override fun onPrepareSendMessage(socketClientId: String?) {
                            super.onPrepareSendMessage(socketClientId)
                        }

                        override fun onSendMessageSuccess(dest: String?, socketClientId: String?) {
                            super.onSendMessageSuccess(dest, socketClientId)
                            currentPost?.addComment()
                            mustUpdateTotalComment = true
                        }

                        override fun onSendMessageFailure(
                            dest: String?,
                            socketClientId: String?
                        ) {
                            super.onSendMessageFailure(dest, socketClientId)
                            ToastUtils.showToast(
                                ApplicationController.self(),
                                ApplicationController.self()
                                    .getString(R.string.e500_internal_server_error)
                            )
                        }

                        override fun onIdMessage(id: String) {
                            super.onIdMessage(id)
                            commentModel.messageId = id
                        }
                    })
            }
        } else {
            // The queued comment gets no messageId here, so anything matching by id must wait
            // until it is actually sent.
            listCommentWaitingSending.add(commentModel)
            return
        }
        // The id is taken from the returned socket model right away; onIdMessage may replace it
        // later with the id reported by the socket.
        commentModel.messageId = socketModel.id
    }

    private fun sendDeleteComment(commentModel: CommentModel) {
        // With no connection the delete is dropped silently, and the empty listener means a
        // server-side failure is not reported either.
        if (NetworkHelper.isConnectInternet(mActivity)) {
            SocketBusiness.getSocket(domainSocket).deleteCommentPost(
                commentModel.id,
                currentPost?.communityId,
                currentPost?.id,
                object : OnSendMessageSocketListener {}
            )
        }
    }

    private fun convertToListUserModel(listPhoneNumbers: ArrayList<PhoneNumber>?): ArrayList<UserModel>? {
        // Null or empty input yields null, not an empty list, so callers must handle null.
        if (listPhoneNumbers.isNullOrEmpty()) {
            return null
        }
        val list = ArrayList<UserModel>()
        for (phone in listPhoneNumbers) {
            list.add(
                UserModel(
                    phone.jidNumber,
                    phone.lastChangeAvatar,
                    phone.nickName,
                    phone.jidNumber,
                    phone.lastChangeAvatar
                )
            )
        }
        return list
    }

    override fun onSendImage(filePath: String?) {
        val arrayPaths = ArrayList<String>()
        arrayPaths.add(filePath!!)
    }

    override fun onOpenPreviewMedia() {
        // The cast is only reached for a null or CommunityActivity host; with null the safe call
        // does nothing, and any other host type is ignored.
        if (mActivity == null || mActivity is CommunityActivity) {
            (mActivity as CommunityActivity?)?.dispatchPickPictureIntent()
        }
    }

    override fun onChatBarClick() {
        this.dismissStickerPopupWindow()
    }

    override fun onEditImage(filePath: String?) {
        mKeyboardController!!.hideSoftAndCustomKeyboard()
        val intent = Intent(mActivity, EditImageActivity::class.java)
        intent.putExtra("image_path", filePath)
        if (mActivity != null)
            mActivity!!.startActivityForResult(intent, 1046, true)
    }

    override fun showImages() {
        super.showImages()
        // Worked example: fullHeightRootView 2000 and topChatBar 1400 give topPopup 600; a
        // chatBarHeight of 120 gives a peek height of 480.
        val topPopup: Int = fullHeightRootView - mKeyboardController!!.topChatBar
        val peekHeight = topPopup - mKeyboardController!!.chatBarHeight
        // The media sheet is built once and reused; later calls only re-show it when it is hidden.
        if (chatMediaView == null) {
            // Inflating with the coordinator as parent, without attaching, gives the sheet
            // CoordinatorLayout layout params, which BottomSheetBehavior.from needs or it throws.
            bottomSheet = LayoutInflater.from(mApplication).inflate(
                R.layout.popup_chat_detail_media,
                binding.coordinatorLayout, false
            ) as RelativeLayout
            mBehavior = BottomSheetBehavior.from(bottomSheet as View)
            mBehavior?.peekHeight = peekHeight
            mBehavior?.addBottomSheetCallback(bottomSheetCallback)

            chatMediaView = ChatMediaView(
                mActivity, bottomSheet,
                object : ChatMediaView.OnMediaListener {
                    override fun onSendImageMessage(filePath: String) {
                    }

                    override fun onSendVideo(imageInfo: ImageInfo) {
                    }

                    override fun sendImages(listImage: ArrayList<ImageInfo>) {
                        // The sheet is collapsed before checking subscription, so it closes even
                        // when the send is refused.
                        if (mBehavior != null && mBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                            mBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                        // Unlike text comments, picked media is not queued while unsubscribed; the
                        // selection is dropped after the error toast.
                        if (!isSubscribeTopic) {
                            ToastUtils.showToast(
                                requireActivity(), getString(R.string.e500_internal_server_error)
                            )
                            return
                        }
                        transferPickedMedia(listImage)
                    }

                    override fun cancelSendImages() {
                        mBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }

                    override fun newOpenPreviewMedia(list: List<ImageInfo>) {
                        if (CollectionUtils.isNotEmpty(list)) {
                            val listURL = ArrayList<String>()
                            for (imageInfo in list) {
                                listURL.add(imageInfo.imagePath)
                            }
                            chatMediaView?.resetSelect()
                            if (mActivity == null || mActivity is CommunityActivity) {
                                (mActivity as CommunityActivity?)?.dispatchPickPictureIntent(
                                    listURL
                                )
                            }
                        } else {
                            if (mActivity == null || mActivity is CommunityActivity) {
                                (mActivity as CommunityActivity?)?.dispatchPickPictureIntent()
                            }
                        }
                    }

                    override fun onEditImageMessage(filePath: String) {
                        onEditImage(filePath)
                    }

                    override fun onOpenPreviewMedia() {}
                }, layoutInflater
            )
            // Added only after the behavior and peek height are set, so the first layout already
            // uses them.
            binding.coordinatorLayout.addView(bottomSheet as View)

            chatMediaView?.asyncLoadAsset()
            chatMediaView?.resetPositionAction(peekHeight)
            animationBottomSheet(peekHeight)
        } else {
            val mBottomSheet: RelativeLayout? = bottomSheet
            if (mBottomSheet!!.visibility != View.VISIBLE) {
                animationBottomSheet(peekHeight)
            }
        }
    }

    override fun hidePreviewImage() {
        // The sheet is only hidden, not removed, so showImages can bring back the same view and
        // its loaded assets.
        if (bottomSheet != null) {
            bottomSheet?.visibility = View.GONE
            chatMediaView?.resetState()
        }
    }

    private fun animationBottomSheet(peekHeight: Int) {
        if (mBehavior!!.peekHeight != peekHeight) mBehavior!!.peekHeight = peekHeight
        // Starts fully transparent so the 500 ms animation fades the sheet in; it becomes visible
        // at once and the fade runs on it.
        bottomSheet!!.alpha = 0f
        bottomSheet!!.animate().setDuration(500L).translationY(0f).alpha(1f)
            .setListener(null)
        bottomSheet!!.visibility = View.VISIBLE
    }

    override fun onOpenCusKeyboard() {
        dismissPopupMoreMsgUnread()
    }

    override fun onClickCusKeyboard() {
        dismissPopupMoreMsgUnread()
    }

    override fun onCloseCusKeyboard() {
        dismissPopupMoreMsgUnread()
    }

    fun scrollListViewToBottom() {
        isCreated = false
        // Posted to the UI thread because the list is touched here and this may be called from
        // another thread.
        mActivity?.runOnUiThread {
            Log.i(ThreadDetailFragment.TAG, "[check_unread] running setSelectionFromTop")
            // The large negative offset pushes the last row's top far above the list, so the list
            // rests at its very bottom even when the last row is taller than the screen.
            binding.personChatDetailContent.setSelectionFromTop(
                binding.personChatDetailContent.count - 1, -300000
            )
            dismissPopupMoreMsgUnread()
        }
    }

    override fun longClickBgrCallback(
        message: ReengMessage?,
        view: View?
    ) {
        // Long press does nothing in public chat, so no context menu or reaction popup appears
        // there.
        if (isPublicChat) {
            return
        }
        mKeyboardController?.hideSoftAndCustomKeyboard()
        val listItem =
            MessageHelper.getListItemContextMenuComment(mApplication, message, threadMessage)
        val isSender = message!!.direction === ReengMessageConstant.Direction.send
        // The popup appears 300 ms after the keyboard hide is requested; the popup's vertical
        // limit is half the screen height, for example 960 on a 1920 px screen.
        mHandlerUIThread!!.postDelayed(
            {
                val maxYPopup = ScreenUtilsImpl.getScreenHeight(mApplication) / 2
                view?.let {
                    mPopupListener =
                        ReactionPopup.showReactionPopup(
                            mActivity,
                            view,
                            message,
                            listItem,
                            maxYPopup,
                            null,
                            this@CommentPostFragment,
                            isSender,
                            -1,
                            threadMessage
                        )
                }
            }, 300L
        )
    }

    override fun imageContentClickCallBack(message: ReengMessage) {
        val intent = Intent(mApplication, PreviewImageActivity::class.java)
        // Required because the activity is started from the application context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("thread_message_id", message.threadId)
        // The full link is only added when the message has a media path; current_image is always
        // put, even if empty.
        if (!TextUtils.isEmpty(message.directLinkMedia)) {
            intent.putExtra(
                "link_image",
                UrlConfigHelper.getInstance(mApplication).domainImage + message.directLinkMedia
            )
        }
        intent.putExtra("current_image", message.directLinkMedia)

        mApplication.startActivity(intent)
    }
}
