package com.jalrolix.mocha.module.community.fragment

import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter
import com.jalrolix.mocha.adapter.TagOnMediaAdapter
import com.jalrolix.mocha.adapter.ThreadDetailAdapter
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.FragmentCommentPostBinding
import com.jalrolix.mocha.database.constant.ReengMessageConstant
import com.jalrolix.mocha.database.model.BlockContactModel
import com.jalrolix.mocha.database.model.PhoneNumber
import com.jalrolix.mocha.database.model.ReengMessage
import com.jalrolix.mocha.database.model.ThreadMessage
import com.jalrolix.mocha.database.model.onmedia.TagMocha
import com.jalrolix.mocha.fragment.message.ThreadDetailFragment
import com.jalrolix.mocha.helper.DeepLinkHelper
import com.jalrolix.mocha.helper.FileHelper
import com.jalrolix.mocha.helper.PopupHelper
import com.jalrolix.mocha.helper.TagHelper
import com.jalrolix.mocha.helper.TextHelper
import com.jalrolix.mocha.helper.UrlConfigHelper
import com.jalrolix.mocha.helper.sticker.VoiceStickerPlayer
import com.jalrolix.mocha.helper.video.ConvertVideoHelper
import com.jalrolix.mocha.listeners.BaseMessageInteractionListener
import com.jalrolix.mocha.listeners.ClickListener
import com.jalrolix.mocha.listeners.FilePickerListener
import com.jalrolix.mocha.listeners.ICusKeyboard
import com.jalrolix.mocha.listeners.MessageInteractionListener
import com.jalrolix.mocha.module.chat.message_long_press.StatusMessageBottomDialog
import com.jalrolix.mocha.module.community.listener.OnSocketListener
import com.jalrolix.mocha.module.community.model.PostModel
import com.jalrolix.mocha.module.community.model.TagModel
import com.jalrolix.mocha.module.community.model.UserModel
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager
import com.jalrolix.mocha.module.public_chat.dialog.PublicChatOptionDialog
import com.jalrolix.mocha.ui.CusKeyboardController
import com.jalrolix.mocha.ui.PopupListener
import com.jalrolix.mocha.ui.ProgressLoading
import com.jalrolix.mocha.ui.chatviews.ChatMediaView
import com.jalrolix.mocha.ui.tokenautocomplete.TagsCompletionView
import com.jalrolix.mocha.util.Log
import com.jalrolix.mocha.util.Utilities
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import pl.droidsonroids.gif.GifDrawable

/**
 * Fragments are re-created by the framework through the no-argument constructor, so all state here
 * must be restored from fields or arguments, never constructor parameters.
 */
class CommentPostFragment() : Fragment() , ICusKeyboard.ChangeListMessageSizeListener, BaseEmoGridAdapter.KeyClickListener, FilePickerListener, ICusKeyboard.SendReengClickListener, ICusKeyboard.OpenCusKeyboarListener, ICusKeyboard.CloseCusKeyboarListener,MessageInteractionListener, TagMocha.OnClickTag, View.OnClickListener, ClickListener.IconListener,
    OnSocketListener {
    var mGsmMode = false
    var mThreadType = -1
    var mThreadId = -1
    var isViettel = false
    val mApplication: ApplicationController by lazy { ApplicationController.self() }
    var mKeyboardController: CusKeyboardController? = null
    var mActivity: BaseSlidingFragmentActivity? = null
    private var mHandlerUIThread: Handler? = null

    private var preCollectionIDSticker: Int? = 0
    private var prePositionSticker = 0


    private var threadMessage: ThreadMessage? = null

    var chatMediaView: ChatMediaView? = null
        private set
    /**
     * Starts as STATE_HIDDEN to match a sheet that has not been shown yet; onSlide relies on this
     * value before the first state callback arrives.
     */
    var stateBottomSheet: Int = BottomSheetBehavior.STATE_HIDDEN
    private var bottomSheet: RelativeLayout? = null

    private var mVoiceStickerPlayer: VoiceStickerPlayer? = null
    var isEnableAnimateViewInput = true

    private var fullHeightRootView = 0
    private var mLayoutPopupPreview: RelativeLayout? = null
    private var imgPreview: ImageView? = null
    private var mCountDownTimer: CountDownTimer? = null
    private var popupViewPreview: View? = null
    private var popupWindowPreview: PopupWindow? = null
    private var mProgressPreview: ProgressLoading? = null

    private var gifDrawable: GifDrawable? = null
    private var gifDrawableDetail: GifDrawable? = null
    private var reengMesssageReply: ReengMessage? = null

    private var publicChatOptionDialog: PublicChatOptionDialog? = null
    private var mPopupListener: PopupListener? = null
    private var checkReply = false

    private var sendQuickChat = false
    private var checkSendQuickChat = false
    private var isPublicChat = false
    private val threadType = 6
    /**
     * The first access calls layoutInflater, which needs the fragment attached to a host, so the
     * binding must not be touched before onAttach.
     */
    val binding by lazy {
        FragmentCommentPostBinding.inflate(layoutInflater)
    }
    private val liveDataAdapter by lazy {
        MutableLiveData<Any>()
    }
    private var isCanLoadMore = true
    private var isLoadMore = false
    private var isLoading = false
    private val topicId by lazy {
        MutableLiveData<String>("")
    }
    private var isSubscribeTopic = false
    private var isFistLoadData = true
    private var threadAdapter: ThreadDetailAdapter? = null
    private var positionAdapter: Int = -1
    private var isAllowSendMessage: Boolean = true
    /**
     * 10000 ms, that is 10 seconds.
     */
    private val TIME_TO_SEND_MESSAGE: Long = 10000
    private var checkDelayToSendMsg: Boolean = true
    private var tagModel: TagModel? = null
    private var listBlockContact :ArrayList<BlockContactModel>? = null
    private var sizeListviewNoData = 0
    private val listIdSocket by lazy { arrayListOf<String>() }
    /**
     * Iterators work on a snapshot, so looping over the comments does not throw
     * ConcurrentModificationException if another thread adds or removes an item meanwhile.
     */
    private val listComment by lazy { CopyOnWriteArrayList<Any>() }
    private var mustNotifyAdapter: Boolean = false
    private var mPage: Int = 0
    private var lastCommentId: String? = null
    private val listCommentWaitingSending by lazy { arrayListOf<Any>() }
    private val gson by lazy { Gson() }
    private val hashMapConvertVideo = HashMap<String, ConvertVideoHelper>()
    /**
     * Built once, on first access, from the account values at that moment; later account changes
     * are not picked up.
     */
    private val myUserModel by lazy {
        UserModel(mApplication.reengAccountBusiness.userName,mApplication.reengAccountBusiness.lastChangeAvatar,
            mApplication.reengAccountBusiness.jidNumber,mApplication.reengAccountBusiness.jidNumber,mApplication.reengAccountBusiness.lastChangeAvatar)
    }
    /**
     * Handles context-menu choices by numeric menu id. Nothing runs unless the host is a
     * BaseSlidingFragmentActivity, and ids with no branch are ignored.
     */
    val mIconListener by lazy {
        ClickListener.IconListener { view, entry, menuId ->
            if (activity != null
                && activity is BaseSlidingFragmentActivity
            ) {
                // This local shadows the fragment's activity property; the check above guarantees
                // the cast succeeds.
                val activity = activity as BaseSlidingFragmentActivity
                when (menuId) {


                    102
                    -> {
                        //copy to clipboard
                        TextHelper.copyToClipboard(
                            requireActivity(),
                            entry as String
                        )
                    }
                    244 -> {
                        try {
                            // A wrong entry type makes this cast throw; the catch below logs it
                            // instead of crashing.
                            val message = entry as ReengMessage
                            if (message.getMessageType() === ReengMessageConstant.MessageType.text) {
                                val listTagMocha =
                                    message.getListTagContent()
                                val content = message.getContent()
                                val contentNew = TagHelper.getTextTagCopy(
                                    content,
                                    listTagMocha,
                                    mApplication
                                )
                                val sendIntent = Intent()
                                sendIntent.action = Intent.ACTION_SEND
                                sendIntent.putExtra(Intent.EXTRA_TEXT, contentNew)
                                sendIntent.type = "text/plain"
                                activity.startActivity(sendIntent)
                            } else if (message.getMessageType() === ReengMessageConstant.MessageType.image) {
                                val file =
                                    File(message.getFilePath())
                                // Images are shared only when a path is set and the file is still
                                // on disk; otherwise an error toast is shown.
                                if (!TextUtils.isEmpty(message.getFilePath()) && file.exists()) {
                                    val shareIntent = Intent(Intent.ACTION_SEND)
                                    shareIntent.type = "image/jpeg"
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileHelper.fromFile(mApplication,file))
                                    activity.startActivity(
                                        Intent.createChooser(
                                            shareIntent,
                                            ApplicationController.self().getString(R.string.share)
                                        )
                                    )
                                } else {
                                    activity.showToast(R.string.e601_error_but_undefined)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e(ThreadDetailFragment.TAG, e)
                        }
                    }
                    250 ->
                        activity.showToast(R.string.msg_block_forward_message)
                    // 238 and 237 make the same call and differ only in the first boolean passed
                    // after the activity.
                    238 -> mApplication.getCallBusiness().handleStartCall(
                        mApplication.getMessageBusiness()
                            .findExistingOrCreateNewThread(entry as String), activity,
                        true, false, true
                    )
                    237 -> mApplication.getCallBusiness().handleStartCall(
                        mApplication.getMessageBusiness()
                            .findExistingOrCreateNewThread(entry as String), activity,
                        false, false, true
                    )
                    107 -> mListener!!.addNewContact(entry as String, null)
                    106 ->
                        mListener!!.navigateToContactDetailActivity((entry as PhoneNumber).id)
                    105 -> {
                        val mochaActivity = requireActivity() as BaseSlidingFragmentActivity
                        UrlConfigHelper.gotoWebViewOnMedia(
                            mApplication,
                            mochaActivity,
                            entry as String
                        )
                    }
                    104 -> mListener!!.navigateToSendEmail(entry as String)
                    117 ->
                    {
                        StatusMessageBottomDialog.newInstance(entry as ReengMessage)
                            .show(childFragmentManager, "StatusMessageBottomDialog")
                    }
                    else -> {

                    }
                }
            }
        }
    }

    private val mListener by lazy { object : ThreadDetailFragment.OnFragmentInteractionListener {
        override fun navigateToThreadDetail(threadId: Int) {
        }

        override fun navigateToSettingThreadDetail(threadID: Int, typeChat: Int?) {
        }

        override fun navigateToContactDetail(phoneNumber: String?) {
        }

        override fun navigateToContactDetailActivity(contactId: String?) {
            Log.d(ThreadDetailFragment.TAG, "navigateToContactDetailActivity: $contactId")
        }

        override fun navigateToShareContact(threadId: Int) {
        }

        override fun navigateToMessageFragmentById(threadId: Int) {
        }

        override fun navigateToCreateGroup(numbers: java.util.ArrayList<String>?) {
        }

        override fun navigateToAddMemberAvno(threadId: Int, threadName: String?) {
        }

        override fun navigateToAddPersonToGroup(threadId: Int, name: String?, listid: java.util.ArrayList<String>?) {
        }

        override fun addNewContact(phoneNumber: String?, alert: String?) {
        }

        override fun navigateToSendEmail(emailAddress: String?) {
        }
    } }
    private var isCreated = false
    private var mustUpdateTotalComment = false
    private var currentPost: PostModel?= null
    /**
     * The first access calls requireActivity, which throws IllegalStateException if the fragment
     * is not attached.
     */
    private val layoutManager by lazy {
        CustomLinearLayoutManager(
            requireActivity()
        )
    }
    /**
     * checkReply is set to true before the type check, so it flips even when the host is not a
     * BaseSlidingFragmentActivity and nothing else happens.
     */
    private val mSmartTextListener by lazy {
        BaseMessageInteractionListener.OnClickSmartTextListener { content, type ->
            checkReply = true
            run {
                if (activity is BaseSlidingFragmentActivity){
                    when (type) {
                        4 -> {
                            Log.i(
                                ThreadDetailFragment.TAG,
                                "smarttext mocha: $content"
                            )
                            DeepLinkHelper.getInstance().openSchemaLink(
                                requireActivity() as BaseSlidingFragmentActivity,
                                content
                            )
                        }
                        5 -> {
                            val fm = fragmentManager
                            // The smart-text type and mIconListener are passed through, so the
                            // chosen action is handled by the same listener as the other menus.
                            mApplication.callBusiness.checkAndStartCallContact(
                                requireActivity() as BaseSlidingFragmentActivity,
                                fm, type, mIconListener, content
                            )
                        }
                        3 -> {
                            val uri = Uri.parse(content)
                            // A null host (for example, no scheme) fails both comparisons because
                            // the literal is on the left. Links with either of these two hosts
                            // open as deep links, and any other link goes to processOpenLink.
                            if (uri != null && ("deeplink-one.example" == uri.host
                                        || "deeplink-two.example" == uri.host)
                            ) {
                                DeepLinkHelper.getInstance().openSchemaDeepLink(
                                    requireActivity() as BaseSlidingFragmentActivity,
                                    uri
                                )
                            } else {
                                Utilities.processOpenLink(
                                    mApplication,
                                    requireActivity() as BaseSlidingFragmentActivity,
                                    content
                                )
                            }
                        }
                        else -> {
                            // Any type without its own branch falls back to a context menu that
                            // reuses the content as both the text and the value.
                            val fm = fragmentManager
                            PopupHelper.getInstance().showContextMenuSmartText(
                                requireActivity() as BaseSlidingFragmentActivity,
                                fm, content, content, type,
                                mIconListener
                            )
                        }
                    }
                }
            }
        }
    }
    private var checkFirstLoadData = 0

    private val tagOnMediaAdapter: TagOnMediaAdapter by lazy {
        // The input view is cast to TagsCompletionView on first access; if the layout uses another
        // view type, this throws.
        TagOnMediaAdapter(
            mApplication,
            listMemberTag,
            binding.personChatDetailInputText as TagsCompletionView
        )
    }

    /**
     * Keeps stateBottomSheet in step with the sheet. It also toggles isEnableAnimateViewInput,
     * which controls whether negative slide offsets animate the input area.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: View,
            newState: Int
        ) {
            stateBottomSheet = newState
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // Fully expanded is an animation value of 1, and collapsed (below) is 0.
                    chatMediaView?.animateBottomSheetView(1f)
                    chatMediaView?.hideAction()
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    if (!isEnableAnimateViewInput) isEnableAnimateViewInput = true
                    chatMediaView?.animateBottomSheetView(0f)
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    // Turning animation off here keeps the slide toward hidden from moving the
                    // input view. Only reaching STATE_COLLAPSED turns it back on.
                    isEnableAnimateViewInput = false
                    hideSelectImage()
                }
            }
        }

        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float
        ) {
            // BottomSheetBehavior reports offsets from -1 (hidden) through 0 (collapsed) to 1
            // (expanded). Negative offsets animate only while the sheet is not hidden and
            // animation is enabled.
            if (stateBottomSheet != BottomSheetBehavior.STATE_HIDDEN) {
                if (slideOffset <= 0 && isEnableAnimateViewInput) {
                    chatMediaView?.animateBottomSheetView(slideOffset)
                }
            }
            // Positive offsets always animate and hide the actions. At exactly 0, the block above
            // may also animate before the actions are shown again.
            if (slideOffset > 0f) {
                chatMediaView?.hideAction()
                chatMediaView?.animateBottomSheetView(slideOffset)
            } else {
                chatMediaView?.visibleAction()
            }
        }
    }
    private var mBehavior: BottomSheetBehavior<RelativeLayout>? = null
    private var changeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
    /**
     * Evaluated once when the fragment instance is created. A socket address changed later is not
     * seen unless this field is reassigned.
     */
    private var domainSocket: String? = UrlConfigHelper
        .getInstance(ApplicationController.self()).getSocketCommunity()


}
