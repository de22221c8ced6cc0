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
import com.jalrolix.mocha.app.databinding.FragmentPublicChatBinding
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
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import pl.droidsonroids.gif.GifDrawable

/**
 * The fragment itself is the listener for keyboard, emoji, file picker, message, tag, click, icon
 * and socket callbacks.
 */
class PublicChatFragment : Fragment(), ICusKeyboard.ChangeListMessageSizeListener, BaseEmoGridAdapter.KeyClickListener, FilePickerListener, ICusKeyboard.SendReengClickListener, ICusKeyboard.OpenCusKeyboarListener, ICusKeyboard.CloseCusKeyboarListener, MessageInteractionListener, TagMocha.OnClickTag, View.OnClickListener, ClickListener.IconListener, OnSocketListener {
    /**
     * Inflated once per fragment instance on first access. layoutInflater needs the fragment
     * attached to a host, so that first access must come after attach.
     */
    val binding by lazy { FragmentPublicChatBinding.inflate(layoutInflater) }
    private val layoutManager by lazy { CustomLinearLayoutManager(requireActivity()) }

    private lateinit var threadAdapter: ThreadDetailAdapter

    private var bottomSheet: RelativeLayout? = null
    var chatMediaView: ChatMediaView? = null
    private var mBehavior: BottomSheetBehavior<*>? = null
    private var listBlockContact: ArrayList<BlockContactModel>? = null
    private var tagModel: TagModel? = null

    private var isCreated = false
    private var isLoadMore: Boolean = false
    private var isLoading: Boolean = false
    private var threadMessage: ThreadMessage? = null
    private var reengMesssageReply: ReengMessage? = null

    var mActivity: BaseSlidingFragmentActivity? = null

    private var gifDrawableDetail: GifDrawable? = null

    private var gifDrawable: GifDrawable? = null

    private var publicChatOptionDialog: PublicChatOptionDialog? = null

    var isViettel: Boolean = false
    private var checkReply: Boolean = false

    var mThreadType: Int = -1

    private var checkSendQuickChat = false

    private var mPage: Int = 0

    private var sendQuickChat = false

    var mKeyboardController: CusKeyboardController? = null

    var mGsmMode: Boolean = false

    var mThreadId: Int = -1

    val mApplication: ApplicationController by lazy { ApplicationController.self() }

    private var popupViewPreview: View? = null
    var popupWindowPreview: PopupWindow? = null
    private var imgPreview: ImageView? = null
    private var mLayoutPopupPreview: RelativeLayout? = null
    private var mProgressPreview: ProgressLoading? = null
    private var preCollectionIDSticker: Int? = 0
    private var prePositionSticker = 0
    private var mVoiceStickerPlayer: VoiceStickerPlayer? = null
    private var mPopupListener: PopupListener? = null
    private var isSubscribeTopic = false
    private var isPublicChat = false

    /**
     * Starts hidden, so the hidden check in onSlide holds until the first state change is
     * reported.
     */
    var stateBottomSheet: Int = BottomSheetBehavior.STATE_HIDDEN

    var isEnableAnimateViewInput: Boolean = true

    private val threadType: Int = 6

    private val liveDataAdapter by lazy { MutableLiveData<Any>() }
    private var isCanLoadMore = true
    private var currentPost: PostModel? = null
    private val topicId by lazy {
        MutableLiveData("")
    }
    private var isFistLoadData = true
    private var positionAdapter: Int = -1
    private var fullHeightRootView: Int = 0
    private var isAllowSendMessage = true
    private val TIME_TO_SEND_MESSAGE: Long = 10000
    private var checkDelayToSendMsg = true
    private var mHandlerUIThread: Handler? = null
    private var mustNotifyAdapter = false
    private var mustUpdateTotalComment = false

    private val listIdSocket by lazy {
        arrayListOf<String>()
    }
    private val listComment by lazy {
        // Iterators see a snapshot, so comments can be changed while the list is being iterated
        // without ConcurrentModificationException; each write copies the whole backing array.
        CopyOnWriteArrayList<Any>()
    }
    private val listCommentWaitingSending by lazy {
        arrayListOf<Any>()
    }

    private val gson: Gson by lazy {
        Gson()
    }

    private val hashMapConvertVideo = HashMap<String, ConvertVideoHelper>()
    private var lastCommentId: String? = null
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Built once from the account on first use, so later account changes are not picked up.
     * jidNumber and lastChangeAvatar are each passed twice.
     */
    private val myUserModel by lazy {
        UserModel(
            mApplication.reengAccountBusiness.userName,
            mApplication.reengAccountBusiness.lastChangeAvatar,
            mApplication.reengAccountBusiness.jidNumber,
            mApplication.reengAccountBusiness.jidNumber,
            mApplication.reengAccountBusiness.lastChangeAvatar
        )
    }
    private var sizeListviewNoData: Int = 0
    private var checkFirstLoadData: Int = 0
    /**
     * checkReply is set on every call, before the activity check. Type 5 starts a call, 4 opens a
     * schema link, 3 opens a URL, and any other type shows the smart-text context menu.
     */
    private val mSmartTextListener by lazy {
        { s: String, type: Int ->
            checkReply = true
            if (activity is BaseSlidingFragmentActivity) {
                if (type == 5) {
                    mApplication.callBusiness.checkAndStartCallContact(
                        requireActivity() as BaseSlidingFragmentActivity?,
                        fragmentManager,
                        type,
                        mIconListener,
                        s
                    )
                } else if (type == 4) {
                    Log.i(ThreadDetailFragment.TAG, "smarttext mocha: $s")
                    DeepLinkHelper.getInstance()
                        .openSchemaLink((requireActivity() as BaseSlidingFragmentActivity), s)
                } else if (type == 3) {
                    // A string without a host gives a null host, which matches neither name and
                    // goes to the generic link opener. Host matching is exact and case-sensitive.
                    val uri: Uri = Uri.parse(s)
                    // Links to the app's own hosts are opened as deep links
                    if (uri != null && ("deeplink-a.example" == uri.host
                            || "deeplink-b.example" == uri.host)
                    ) {
                        DeepLinkHelper.getInstance()
                            .openSchemaDeepLink(
                                (requireActivity() as BaseSlidingFragmentActivity),
                                uri
                            )
                    } else {
                        Utilities.processOpenLink(mApplication, (requireActivity() as BaseSlidingFragmentActivity), s)
                    }
                } else {
                    PopupHelper.getInstance().showContextMenuSmartText(
                        (requireActivity() as BaseSlidingFragmentActivity),
                        fragmentManager,
                        s,
                        s,
                        type,
                        mIconListener
                    )
                }
            }
        }
    }
    //Click handler
    val mIconListener: ClickListener.IconListener by lazy {
        // Each menu id expects a fixed entry type: String for 237, 238, 102, 107, 104 and 105,
        // PhoneNumber for 106, and ReengMessage for 244 and 117. Only the 244 branch catches a
        // failed cast. Ids not listed are ignored.
        ClickListener.IconListener { view, entry, menuId ->
            if (activity == null || activity !is BaseSlidingFragmentActivity) {
                return@IconListener
            }
            val mActivity = activity as BaseSlidingFragmentActivity
            when (menuId) {
                // 237 and 238 differ only in the second argument passed to handleStartCall.
                237 -> {
                    val mContact = mApplication.messageBusiness.findExistingOrCreateNewThread(entry as String)
                    mApplication.callBusiness.handleStartCall(mContact, mActivity, false, false, true)
                }

                238 -> {
                    val mContact = mApplication.messageBusiness.findExistingOrCreateNewThread(entry as String)
                    mApplication.callBusiness.handleStartCall(mContact, mActivity, true, false, true)
                }

                102 -> TextHelper.copyToClipboard(requireActivity(), entry as String)

                107 -> mListener.addNewContact(entry as String, null)
                104 -> {
                    mListener.navigateToSendEmail(entry as String)
                }

                105 -> UrlConfigHelper.gotoWebViewOnMedia(
                    mApplication, requireActivity() as BaseSlidingFragmentActivity,
                    entry as String
                )

                106 -> {
                    val number = entry as PhoneNumber
                    mListener.navigateToContactDetailActivity(number.id)
                }

                250 -> (requireActivity() as BaseSlidingFragmentActivity).showToast(R.string.msg_block_forward_message)
                // Any exception while sharing, including a failed cast of entry, is logged and not
                // rethrown.
                244 -> try {
                    val message = entry as ReengMessage
                    if (message.messageType === ReengMessageConstant.MessageType.text) {
                        val listTag = message.listTagContent
                        val plainText = TagHelper.getTextTagCopy(
                            message.content,
                            listTag,
                            mApplication
                        )
                        val sharingIntent = Intent()
                        sharingIntent.action = Intent.ACTION_SEND
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, plainText)
                        sharingIntent.type = "text/plain"
                        mActivity.startActivity(sharingIntent)
                    } else if (message.messageType === ReengMessageConstant.MessageType.image) {
                        val file: File? = File(message.filePath)
                        // Shares only when the path is non-empty and the file exists; otherwise an
                        // error toast is shown. Message types other than text and image do
                        // nothing.
                        if (!TextUtils.isEmpty(message.filePath) && file?.exists() == true) {
                            val share = Intent(Intent.ACTION_SEND)
                            share.type = "image/jpeg"
                            share.putExtra(Intent.EXTRA_STREAM, FileHelper.fromFile(mApplication, file!!))
                            mActivity.startActivity(
                                Intent.createChooser(
                                    share,
                                    ApplicationController.self().getString(R.string.share)
                                )
                            )
                        } else {
                            (requireActivity() as BaseSlidingFragmentActivity).showToast(R.string.e601_error_but_undefined)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(ThreadDetailFragment.TAG, e)
                }

                117 -> StatusMessageBottomDialog.newInstance(entry as ReengMessage)
                    .show(childFragmentManager, "StatusMessageBottomDialog")
            }
        }
    }

    // Thread actions are forwarded to the host activity
    private val mListener: ThreadDetailFragment.OnFragmentInteractionListener by lazy {
        // Every interface call is delegated to the host activity, cast on first access. A host
        // that does not implement the interface throws ClassCastException at that point, and the
        // same activity instance is kept afterwards.
        object : ThreadDetailFragment.OnFragmentInteractionListener by (requireActivity() as ThreadDetailFragment.OnFragmentInteractionListener) {}
    }

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Stored before the switch so that onSlide can tell whether the sheet is hidden.
            stateBottomSheet = newState
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    chatMediaView?.animateBottomSheetView(1.0f)
                    chatMediaView?.hideAction()
                }

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    if (!isEnableAnimateViewInput) {
                        isEnableAnimateViewInput = true
                    }
                    chatMediaView?.animateBottomSheetView(0.0f)
                }

                BottomSheetBehavior.STATE_HIDDEN -> {
                    // Turns off the input animation so that slides after hiding leave the input
                    // view alone; collapsing turns it back on.
                    isEnableAnimateViewInput = false
                    hideSelectImage()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Negative offsets lie between collapsed and hidden; they move the input view only
            // while the sheet is not hidden and input animation is enabled. Positive offsets lie
            // between collapsed and expanded and always animate. For example, 0.5 hides the
            // actions and animates to 0.5, while -0.3 shows the actions and animates to -0.3 only
            // when that gate passes.
            if (stateBottomSheet != BottomSheetBehavior.STATE_HIDDEN && slideOffset <= 0.0f && isEnableAnimateViewInput) {
                chatMediaView?.animateBottomSheetView(slideOffset)
            }
            if (slideOffset > 0.0f) {
                chatMediaView?.hideAction()
                chatMediaView?.animateBottomSheetView(slideOffset)
            } else {
                chatMediaView?.visibleAction()
            }
        }
    }

    /**
     * All three callbacks are empty, so page changes have no effect here.
     */
    private var changeListener: ViewPager.OnPageChangeListener? = object: ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}

    }

    /**
     * Read once, when the fragment is constructed.
     */
    private var domainSocket: String? = UrlConfigHelper.getInstance(ApplicationController.self()).socketCommunity
    /**
     * First access also inflates the binding if that has not happened yet, and throws
     * ClassCastException if the input view is not a TagsCompletionView.
     */
    val tagOnMediaAdapter by lazy {
        TagOnMediaAdapter(
            mApplication,
            getListMemberTag(),
            binding.personChatDetailInputText as TagsCompletionView?
        )
    }

}
