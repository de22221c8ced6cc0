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

class PublicChatFragment : Fragment(), ICusKeyboard.ChangeListMessageSizeListener,
    BaseEmoGridAdapter.KeyClickListener, FilePickerListener, ICusKeyboard.SendReengClickListener,
    ICusKeyboard.OpenCusKeyboarListener, ICusKeyboard.CloseCusKeyboarListener,
    MessageInteractionListener, TagMocha.OnClickTag, View.OnClickListener, ClickListener.IconListener,
    OnSocketListener {

    private var isCreated: Boolean = false
    private var fullHeightRootView = 0
    private var isAllowSendMessage = false
    private var bottomSheet: RelativeLayout? = null
    var mBehavior: BottomSheetBehavior<*>? = null
        private set
    private lateinit var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback
    var chatMediaView: ChatMediaView? = null
        private set
    private var mPopupListener: PopupListener? = null
    var isSubscribeTopic = false
        private set
    private var mustUpdateTotalComment = false
    private var currentPost: PostModel? = null
    private var isPublicChat = false
    var mActivity: BaseSlidingFragmentActivity? = null
        private set
    private var mHandlerUIThread: Handler? = null
    private var mKeyboardController: CusKeyboardController? = null
    private var threadMessage: ThreadMessage? = null
    private var domainSocket: String? = null
    /**
     * This is posted to the view so it runs on the UI thread after pending layout. It does nothing
     * when the view is gone or the message row is off screen.
     */
    internal fun updateHolder(reengMessage: ReengMessage) {
        view?.post {
            val v = findViewByPositionForUpdate(reengMessage)
            if (v != null) {
                val tag = v.tag
                if (tag is BaseMessageHolder) {
                    tag.setElemnts(reengMessage)
                }
            }
        }
    }

    // Returns the visible row that shows the given message, or null when it is not on screen
    private fun findViewByPositionForUpdate(reengMessage: ReengMessage): View? {
        val firstVisiblePosition = binding.personChatDetailContent.firstVisiblePosition
        val lastVisiblePosition = binding.personChatDetailContent.lastVisiblePosition
        // If first > last, for example on an empty list, nothing is visible and the result is
        // null.
        if (firstVisiblePosition <= lastVisiblePosition) {
            var i = firstVisiblePosition
            // Matching uses equals() through !=, not identity. The scan stops with null once the
            // last visible position has been checked without a match.
            while (reengMessage != binding.personChatDetailContent.getItemAtPosition(i)) {
                if (i == lastVisiblePosition) {
                    return null
                }
                i++
            }
            // getChildAt takes an index relative to the first visible row, not an adapter
            // position. For example, first visible 10 and a match at 12 gives child 2.
            return binding.personChatDetailContent.getChildAt(i - firstVisiblePosition)
        }
        return null
    }

    internal fun updateProgressMessage(message: ReengMessage) {
        view?.post {
            val v: View? = findViewByPositionForUpdate(message)
            if (v != null) {
                val tag = v.tag
                if (tag is BaseMessageHolder) {
                    tag.setProgress(message.progress)
                    Log.i(
                        ThreadDetailFragment.TAG, "updateProgressMessage by find view holder"
                    )
                }
            }
        }
    }

    internal fun sendComment(commentModel: CommentModel, messageType: String) {
        if (isSubscribeTopic) {
            val socketModel: SocketModel
            // Only public chat with sending allowed uses the public-chat call, which also carries
            // stickers and messageType. Every other case goes through sendCommentPost, which sends
            // neither.
            if (isPublicChat && isAllowSendMessage) {
                socketModel = SocketBusiness.getSocket(domainSocket).sendCommentPostPublicChat(
                    commentModel.content,
                    currentPost?.id,
                    currentPost?.communityId,
                    commentModel.cmtInfo,
                    commentModel.tags,
                    commentModel.listImage,
                    commentModel.listVideo,
                    commentModel.listSticker,
                    messageType,
                    object : OnSendMessageSocketListener {
                        override fun onSendMessageSuccess(
                            dest: String?, socketClientId: String?
                        ) {
                            super.onSendMessageSuccess(dest, socketClientId)
                            // update comment tren view
                            currentPost?.addComment()
                            // Records that the post's total comment count changed. The total is
                            // raised locally on success only, never on failure.
                            mustUpdateTotalComment = true
                            delayToSendMessage()
                            onSendMessage()
                            mApplication.setLastTimeExitPublicChat(TimeHelper.getCurrentTime())
                        }

                        override fun onSendMessageFailure(
                            dest: String?, socketClientId: String?
                        ) {
                            super.onSendMessageFailure(dest, socketClientId)
                            ToastUtils.showToast(
                                ApplicationController.self(),
                                ApplicationController.self().getString(R.string.e500_internal_server_error)
                            )
                        }

                        override fun onIdMessage(id: String) {
                            super.onIdMessage(id)
                            commentModel.messageId = id
                        }
                    })
                // This runs after the send call returns, so if onIdMessage fires before the call
                // returns, the id it stored is replaced by socketModel.id here; a later
                // onIdMessage overwrites this value again.
                commentModel.messageId = socketModel.id
            } else {
                socketModel = SocketBusiness.getSocket(domainSocket).sendCommentPost(
                    commentModel.content,
                    currentPost?.id,
                    currentPost?.communityId,
                    commentModel.cmtInfo,
                    commentModel.tags,
                    commentModel.listImage,
                    commentModel.listVideo,
                    object : OnSendMessageSocketListener {
                        override fun onSendMessageSuccess(
                            dest: String?, socketClientId: String?
                        ) {
                            super.onSendMessageSuccess(dest, socketClientId)
                            // update comment tren view
                            currentPost?.addComment()
                            mustUpdateTotalComment = true
                        }

                        override fun onSendMessageFailure(
                            dest: String?, socketClientId: String?
                        ) {
                            super.onSendMessageFailure(dest, socketClientId)
                            ToastUtils.showToast(
                                ApplicationController.self(),
                                ApplicationController.self().getString(R.string.e500_internal_server_error)
                            )
                        }

                        override fun onIdMessage(id: String) {
                            super.onIdMessage(id)
                            commentModel.messageId = id
                        }
                    })
                // As in the public branch, a synchronous onIdMessage would be overwritten by
                // socketModel.id here.
                commentModel.messageId = socketModel.id
            }
        } else {
            // Without a topic subscription the comment is not sent but queued in the waiting list.
            // The whole send path above is skipped, including the success bookkeeping.
            getListCommentWaitingSending().add(commentModel)
        }
    }

    internal fun sendDeleteComment(commentModel: CommentModel) {
        // When offline, the delete is dropped with no retry and no message. The empty listener
        // means the result is ignored either way.
        if (NetworkHelper.isConnectInternet(mActivity)) {
            SocketBusiness.getSocket(domainSocket).deleteCommentPost(
                commentModel.id,
                currentPost?.communityId,
                currentPost?.id,
                object : OnSendMessageSocketListener {}
            )
        }
    }

    /**
     * Null and empty input both return null, never an empty list. id and userId both come from
     * jidNumber, and avatarPath and avatarVer both come from lastChangeAvatar.
     */
    private fun convertToListUserModel(listPhone: ArrayList<PhoneNumber>?): ArrayList<UserModel>? {
        if (listPhone.isNullOrEmpty()) {
            return null
        }

        val listUser: ArrayList<UserModel> = ArrayList()

        for (phone in listPhone) {
            listUser.add(
                UserModel(
                    id = phone.jidNumber,
                    avatarPath = phone.lastChangeAvatar,
                    name = phone.nickName,
                    userId = phone.jidNumber,
                    avatarVer = phone.lastChangeAvatar
                )
            )
        }
        return listUser
    }

    override fun onSendImage(filePath: String?) {
        val fileImagePaths = ArrayList<String>()
        fileImagePaths.add(filePath!!)
    }

    override fun onOpenPreviewMedia() {
        // A null activity passes the check, but the nullable cast then makes the call a no-op. Any
        // activity other than CommunityActivity is skipped.
        if (mActivity == null || mActivity is CommunityActivity) {
            (mActivity as CommunityActivity?)?.dispatchPickPictureIntent()
        }
    }

    override fun onChatBarClick() {
        dismissStickerPopupWindow()
    }

    override fun onEditImage(filePath: String?) {
        mKeyboardController!!.hideSoftAndCustomKeyboard()
        val intent = Intent(mActivity, EditImageActivity::class.java)
        intent.putExtra("image_path", filePath)
        mActivity?.startActivityForResult(intent, 1046, true)
    }

    private fun animationBottomSheet(withPeek: Int) {
        // peekHeight is reassigned only when it differs from the requested value.
        if (mBehavior!!.peekHeight != withPeek) {
            mBehavior!!.peekHeight = withPeek
        }
        // Alpha is reset to 0 so every show fades in over 500 ms. Visibility turns VISIBLE right
        // after the animation starts.
        bottomSheet!!.alpha = 0f
        bottomSheet!!.animate().setDuration(500L).translationY(0f).alpha((1).toFloat())
            .setListener(null)
        bottomSheet!!.visibility = View.VISIBLE
    }

    override fun hidePreviewImage() {
        if (bottomSheet != null) {
            bottomSheet!!.visibility = View.GONE
            if (chatMediaView != null) {
                chatMediaView!!.resetState()
            }
        }
    }

    override fun showImages() {
        super.showImages()
        // Example: a root height of 2000, a chat bar top of 1400 and a bar height of 150 give
        // display 600 and a peek of 450.
        val display = fullHeightRootView - mKeyboardController!!.getTopChatBar()
        val withPeek = display - mKeyboardController!!.getChatBarHeight()
        // The first call inflates and wires the sheet once. Later calls reuse it and only replay
        // the fade-in when the sheet is hidden. The recomputed peek is applied only then.
        if (chatMediaView == null) {
            bottomSheet = LayoutInflater.from(
                mApplication
            ).inflate(R.layout.popup_chat_detail_media, binding.coordinatorLayout, false) as RelativeLayout
            mBehavior = BottomSheetBehavior.from(bottomSheet as View)
            mBehavior?.peekHeight = withPeek
            // bottomSheetCallback is lateinit, so it must be assigned before the first showImages
            // or this line throws.
            mBehavior?.addBottomSheetCallback(bottomSheetCallback)
            chatMediaView = ChatMediaView(mActivity, bottomSheet, object : ChatMediaView.OnMediaListener {
                override fun onOpenPreviewMedia() {}
                override fun onEditImageMessage(filePath: String) {

                    onEditImage(filePath)
                }

                override fun onSendImageMessage(filePath: String) {}
                override fun onSendVideo(fileImageInfo: ImageInfo) {

                }

                override fun cancelSendImages() {
                    if (mBehavior != null) mBehavior!!.state =
                        BottomSheetBehavior.STATE_COLLAPSED
                }

                override fun newOpenPreviewMedia(listSelectedImage: List<ImageInfo>) {
                    if (CollectionUtils.isNotEmpty(listSelectedImage)) {
                        val fileImagePaths = ArrayList<String>()
                        for (info in listSelectedImage) {
                            fileImagePaths.add(info.imagePath)
                        }
                        // The selection is cleared before the paths are handed to the activity.
                        chatMediaView?.resetSelect()
                        if (mActivity == null || mActivity is CommunityActivity) {
                            (mActivity as CommunityActivity?)?.dispatchPickPictureIntent(
                                fileImagePaths
                            )
                        }
                    } else {
                        if (mActivity == null || mActivity is CommunityActivity) {
                            (mActivity as CommunityActivity?)?.dispatchPickPictureIntent()
                        }
                    }
                }

                override fun sendImages(listSelectedImage: ArrayList<ImageInfo>) {
                    // The sheet collapses before the subscription check, so it collapses even when
                    // the send is refused.
                    if (mBehavior != null && mBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                        if (mBehavior != null) mBehavior!!.state =
                            BottomSheetBehavior.STATE_COLLAPSED
                    }
                    // Unlike text comments, picked media is not queued while unsubscribed. It is
                    // refused with an error toast.
                    if (!isSubscribeTopic) {
                        ToastUtils.showToast(
                            requireActivity(), getString(R.string.e500_internal_server_error)
                        )
                        return
                    }
                    transferPickedMedia(listSelectedImage)
                }
            }, layoutInflater)

            binding.coordinatorLayout.addView(bottomSheet)
            chatMediaView?.asyncLoadAsset()
            chatMediaView?.resetPositionAction(withPeek)
            animationBottomSheet(withPeek)
        } else {
            if (bottomSheet!!.visibility != View.VISIBLE) {
                animationBottomSheet(withPeek)
            }
        }
    }

    // region implement OpenCusKeyboarListener
    override fun onOpenCusKeyboard() {
        dismissPopupMoreMsgUnread()
    }

    // endregion

    override fun onClickCusKeyboard() {
        dismissPopupMoreMsgUnread()
    }

    // region implement CloseCusKeyboarListener
    override fun onCloseCusKeyboard() {
        dismissPopupMoreMsgUnread()
    }

    // endregion

    // region implement MessageInteractionListener
    override fun longClickBgrCallback(message: ReengMessage?, v: View?) {
        // Public chat offers no long-press context menu on messages.
        if (isPublicChat) {
            return
        }
        if (mKeyboardController != null) mKeyboardController!!.hideSoftAndCustomKeyboard()
        val listContext = MessageHelper.getListItemContextMenuComment(
            mApplication, message, threadMessage
        )
        val isSender = message!!.direction == ReengMessageConstant.Direction.send
        // The popup opens 300 ms after the keyboards are hidden. v is checked inside the delayed
        // block, so a null view shows nothing. mHandlerUIThread must be set or this throws.
        mHandlerUIThread!!.postDelayed({
            // Half the screen height is passed on, for example 1920 gives 960.
            val heightScreen = ScreenUtilsImpl.getScreenHeight(mApplication) / 2
            if (v != null) {
                mPopupListener = ReactionPopup.showReactionPopup(
                    mActivity,
                    v,
                    message,
                    listContext,
                    heightScreen,
                    null,
                    this,
                    isSender,
                    -1,
                    threadMessage
                )
            }
        }, 300)
    }

    override fun imageContentClickCallBack(message: ReengMessage) {
        val intent = Intent(mApplication, PreviewImageActivity::class.java)
        // The activity is started from the application context rather than an Activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("thread_message_id", message.threadId)
        // link_image is added only for a non-empty directLinkMedia. current_image is always put,
        // even when empty or null.
        if (!TextUtils.isEmpty(message.directLinkMedia)) intent.putExtra("link_image", UrlConfigHelper.getInstance(
            mApplication
        ).domainImage + message.directLinkMedia)
        intent.putExtra("current_image", message.directLinkMedia)
        mApplication.startActivity(intent)
    }

    // endregion

    fun scrollListViewToBottom() {
        // Every call clears isCreated before the scroll is queued on the UI thread.
        isCreated = false
        mActivity?.runOnUiThread {
            Log.i(ThreadDetailFragment.TAG, "[check_unread] running setSelectionFromTop")
            // The huge negative offset puts the last row's top far above the list top. The list
            // clamps this so its very end shows, even for a row taller than the screen.
            binding.personChatDetailContent.setSelectionFromTop(
                binding.personChatDetailContent.count - 1, -300000
            )
            dismissPopupMoreMsgUnread()
        }
    }
}
