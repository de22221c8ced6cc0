/*
 * Shows either a community post's comment thread, with the post bound as a list header, or a
 * public chat room, and keeps both in step with a community socket topic. Reading works by request
 * and push: loadData asks the socket for a page, the page arrives later in onReceivedMessage as
 * type "4", and handleDataComment parses it off the main thread into CommentModel objects and
 * ReengMessage rows. liveDataAdapter then hands those rows to the ThreadDetailAdapter on the main
 * thread. Text, quick replies and stickers become a CommentModel through createCommentModel and go
 * out through sendComment, while picked images and videos become local rows that go to
 * uploadFileComment. listComment, commentMessages and the adapter's messages are shared by socket
 * callbacks, the background parser and the UI, and isSubscribeTopic gates every request, so
 * comments built before the topic is subscribed wait in a queue.
 */
package com.jalrolix.mocha.module.community.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.activity.PreviewImageActivity
import com.jalrolix.mocha.activity.VideoMochaActivity
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter
import com.jalrolix.mocha.adapter.TagOnMediaAdapter
import com.jalrolix.mocha.adapter.ThreadDetailAdapter
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.FragmentPublicChatBinding
import com.jalrolix.mocha.app.databinding.HolderPostCommunityBinding
import com.jalrolix.mocha.common.utils.SharedPrefs
import com.jalrolix.mocha.common.utils.screen.ScreenUtilsImpl
import com.jalrolix.mocha.database.constant.ReengMessageConstant
import com.jalrolix.mocha.database.model.BlockContactModel
import com.jalrolix.mocha.database.model.DocumentClass
import com.jalrolix.mocha.database.model.MediaModel
import com.jalrolix.mocha.database.model.NonContact
import com.jalrolix.mocha.database.model.PhoneNumber
import com.jalrolix.mocha.database.model.ReengMessage
import com.jalrolix.mocha.database.model.StickerItem
import com.jalrolix.mocha.database.model.ThreadMessage
import com.jalrolix.mocha.database.model.message.ReplyMessage
import com.jalrolix.mocha.database.model.message.SoloSendImageMessage
import com.jalrolix.mocha.database.model.message.SoloShareVideoMessage
import com.jalrolix.mocha.database.model.onmedia.TagMocha
import com.jalrolix.mocha.fragment.message.ThreadDetailFragment
import com.jalrolix.mocha.helper.ComparatorHelper
import com.jalrolix.mocha.helper.DeepLinkHelper
import com.jalrolix.mocha.helper.FileHelper
import com.jalrolix.mocha.helper.InputMethodUtils
import com.jalrolix.mocha.helper.MessageHelper
import com.jalrolix.mocha.helper.NavigateActivityHelper
import com.jalrolix.mocha.helper.NetworkHelper
import com.jalrolix.mocha.helper.PopupHelper
import com.jalrolix.mocha.helper.TagHelper
import com.jalrolix.mocha.helper.TextHelper
import com.jalrolix.mocha.helper.TimeHelper
import com.jalrolix.mocha.helper.UrlConfigHelper
import com.jalrolix.mocha.helper.emoticon.EmoticonUtils
import com.jalrolix.mocha.helper.images.ImageInfo
import com.jalrolix.mocha.helper.images.ImageLoaderManager
import com.jalrolix.mocha.helper.message.PacketMessageId
import com.jalrolix.mocha.helper.sticker.VoiceStickerPlayer
import com.jalrolix.mocha.helper.video.ConvertVideoHelper
import com.jalrolix.mocha.helper.video.Video
import com.jalrolix.mocha.holder.message.BaseMessageHolder
import com.jalrolix.mocha.listeners.ClickListener
import com.jalrolix.mocha.listeners.FilePickerListener
import com.jalrolix.mocha.listeners.ICusKeyboard
import com.jalrolix.mocha.listeners.MessageInteractionListener
import com.jalrolix.mocha.listeners.OnSingleClickListener
import com.jalrolix.mocha.listeners.SmartTextClickListener
import com.jalrolix.mocha.module.chat.edit_image.EditImageActivity
import com.jalrolix.mocha.module.chat.message_long_press.StatusMessageBottomDialog
import com.jalrolix.mocha.module.community.activity.CommunityActivity
import com.jalrolix.mocha.module.community.event.UpdateTotalCommentEvent
import com.jalrolix.mocha.module.community.holder.PostCommunityHolder
import com.jalrolix.mocha.module.community.listener.OnSendMessageSocketListener
import com.jalrolix.mocha.module.community.listener.OnSocketListener
import com.jalrolix.mocha.module.community.model.CommentModel
import com.jalrolix.mocha.module.community.model.CommunityModel
import com.jalrolix.mocha.module.community.model.FileModel
import com.jalrolix.mocha.module.community.model.PostModel
import com.jalrolix.mocha.module.community.model.SocketModel
import com.jalrolix.mocha.module.community.model.StickerModel
import com.jalrolix.mocha.module.community.model.TagModel
import com.jalrolix.mocha.module.community.model.UserModel
import com.jalrolix.mocha.module.community.utils.CommunityUtil
import com.jalrolix.mocha.module.community.utils.SocketBusiness
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager
import com.jalrolix.mocha.module.public_chat.PublicChatActivity
import com.jalrolix.mocha.module.public_chat.dialog.BlockPublicChatDialog
import com.jalrolix.mocha.module.public_chat.dialog.PublicChatOptionDialog
import com.jalrolix.mocha.module.share.ShareContentBusiness
import com.jalrolix.mocha.ui.CusKeyboardController
import com.jalrolix.mocha.ui.PopupListener
import com.jalrolix.mocha.ui.ProgressLoading
import com.jalrolix.mocha.ui.ReactionPopup
import com.jalrolix.mocha.ui.chatviews.ChatMediaView
import com.jalrolix.mocha.ui.tokenautocomplete.TagsCompletionView
import com.jalrolix.mocha.util.Log
import com.jalrolix.mocha.util.Utilities
import com.jalrolix.mocha.v5.dialog.DialogConfirm
import com.jalrolix.mocha.v5.home.base.BaseDialogFragment
import com.jalrolix.mocha.v5.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jivesoftware.smack.packet.ReengMessagePacket
import org.json.JSONObject
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifDrawableBuilder

/**
 * Hosts either a community post's comment thread (the post is shown as a list header) or a public
 * chat, chosen by the PUBLIC_CHAT argument, and listens to socket events for the community topic.
 * The fragment itself is the listener for keyboard, emoji, file picker, message, tag, click, icon
 * and socket callbacks.
 */
class PublicChatFragment : Fragment(), ICusKeyboard.ChangeListMessageSizeListener,
    BaseEmoGridAdapter.KeyClickListener, FilePickerListener, ICusKeyboard.SendReengClickListener,
    ICusKeyboard.OpenCusKeyboarListener, ICusKeyboard.CloseCusKeyboarListener, MessageInteractionListener,
    TagMocha.OnClickTag, View.OnClickListener, ClickListener.IconListener, OnSocketListener {
    /**
     * Inflated once on first access and kept for the fragment's lifetime, so every onCreateView
     * call returns the same root view and every later access reads the same views.
     */
    val binding by lazy { FragmentPublicChatBinding.inflate(layoutInflater) }
    private val layoutManager by lazy { CustomLinearLayoutManager(requireActivity()) }
    /**
     * Assigned in initAdapter, which runs from initView during onViewCreated. The ?. calls on it
     * elsewhere do not help before that point, because reading an unassigned lateinit property
     * throws.
     */
    private lateinit var threadAdapter: ThreadDetailAdapter
    private var bottomSheet: RelativeLayout? = null
    var chatMediaView: ChatMediaView? = null
    private var mBehavior: BottomSheetBehavior<*>? = null
    /**
     * Snapshot of blocked contacts taken in onViewCreated and refreshed on a BlockPublicChatEvent.
     * checkBlockComment walks it to drop comments by blocked senders, and does so only in public
     * chat mode.
     */
    private var listBlockContact: ArrayList<BlockContactModel>? = null
    /**
     * Tag for the user being replied to, built by replyPublicChatCallBack. createCommentModel
     * falls back to it when the input holds no token tags. Each successful send, and the
     * quick-chat branch in convertToReengMessage, set it back to null.
     */
    private var tagModel: TagModel? = null
    private var isCreated = false
    /**
     * isLoadMore marks the pending page as older history: handleDataComment then prepends it to
     * listComment, and the adapter observer skips the scroll to the bottom. isLoading is true from
     * the request's prepare callback until its success or failure callback, and turns loadData
     * into a no-op meanwhile.
     */
    private var isLoadMore: Boolean = false
    private var isLoading: Boolean = false
    private var threadMessage: ThreadMessage? = null
    /**
     * Message picked for reply by showFooterReplyMessage. createCommentModel serializes it into
     * the cmtInfo of the next comment, and hideReplyView clears it after a send.
     */
    private var reengMesssageReply: ReengMessage? = null
    var mActivity: BaseSlidingFragmentActivity? = null
    private var gifDrawableDetail: GifDrawable? = null
    private var gifDrawable: GifDrawable? = null
    private var publicChatOptionDialog: PublicChatOptionDialog? = null
    var isViettel: Boolean = false
    /**
     * Set by a smart-text tap and by OnClickUser. While it is true, the next
     * replyPublicChatCallBack only resets it to false and returns without inserting a reply tag.
     */
    private var checkReply: Boolean = false
    var mThreadType: Int = -1
    /**
     * Guards the three quick-chat buttons. A click sets it before calling sendQuickText, which
     * resets it at once, so it only blocks re-entry during that call.
     */
    private var checkSendQuickChat = false
    /**
     * Count of pages handled by handleDataComment. In public chat it caps paging, and it returns
     * to zero whenever the list is rebuilt.
     */
    private var mPage: Int = 0
    /**
     * True only while sendQuickText runs. convertToReengMessage checks it while building the local
     * row: it drops the tag, empties the message's tag content and the input, then resets the
     * flag.
     */
    private var sendQuickChat = false
    var mKeyboardController: CusKeyboardController? = null
    var mGsmMode: Boolean = false
    /**
     * Set to -5 in onViewCreated, the id given to the synthetic thread. The keyboard controller
     * receives it when initKeyboardController runs, and each converted message carries it as its
     * thread id.
     */
    var mThreadId: Int = -1
    val mApplication: ApplicationController by lazy { ApplicationController.self() }
    private var popupViewPreview: View? = null
    var popupWindowPreview: PopupWindow? = null
    private var imgPreview: ImageView? = null
    private var mLayoutPopupPreview: RelativeLayout? = null
    private var mProgressPreview: ProgressLoading? = null
    /**
     * Collection and item of the last previewed sticker. A second preview of the same pair sends
     * the sticker instead of showing it again.
     */
    private var preCollectionIDSticker: Int? = 0
    private var prePositionSticker = 0
    private var mVoiceStickerPlayer: VoiceStickerPlayer? = null
    private var mPopupListener: PopupListener? = null
    /**
     * Whether the socket topic held in topicId is subscribed. loadData, loadMore and sendComment
     * check it. It is refreshed by the topicId observer and by the subscribe success and failure
     * callbacks.
     */
    private var isSubscribeTopic = false
    /**
     * Read from the PUBLIC_CHAT argument. It switches the styling, the send checks, blocking, the
     * paging cap, the 10-second cooldown and which socket call sendComment uses.
     */
    private var isPublicChat = false

    /**
     * Last state reported by bottomSheetCallback. onSlide reads it so that a drag while the sheet
     * is hidden does not animate the input view.
     */
    var stateBottomSheet: Int = BottomSheetBehavior.STATE_HIDDEN
    /**
     * Cleared when the sheet hides and set again when it collapses. onSlide only animates the
     * input view for non-positive offsets while it is true.
     */
    var isEnableAnimateViewInput: Boolean = true
    /**
     * Fixed thread type. It is handed to the adapter, copied into the synthetic thread and
     * mThreadType, and passed to packet id generation for each converted message.
     */
    private val threadType: Int = 6

    /**
     * Carries each parsed page of rows from the background parser in handleDataComment to the main
     * thread. The observer registered in initAdapter adds the rows to the adapter.
     */
    val liveDataAdapter: MutableLiveData<CopyOnWriteArrayList<ReengMessage>> by lazy { MutableLiveData() }
    /**
     * Whether the server may hold older comments. handleDataComment sets it from the size of each
     * page, and the scroll listener only calls loadMore while it is true.
     */
    private var isCanLoadMore = true
    private var currentPost: PostModel? = null

    /**
     * Socket topic for the current community, "/user/community/<communityId>". Every socket
     * callback compares its topic with this value and ignores others, and its observer re-reads
     * the subscription state on each change.
     */
    private val topicId by lazy {
        MutableLiveData("")
    }
    /**
     * Lets the first successful subscribe trigger the initial load. It is cleared either there or
     * by the prepare callback of any load request, so the subscribe path starts at most one load.
     */
    private var isFistLoadData = true
    /**
     * List position passed in the POSITION argument, returned unchanged in
     * UpdateTotalCommentEvent.
     */
    private var positionAdapter: Int = -1
    /**
     * Root height measured after the first layout pass in initView. showImages subtracts the chat
     * bar's position from it to size the media sheet.
     */
    private var fullHeightRootView: Int = 0
    /**
     * False while the input is locked, that is during loading or during the countdown after a
     * public chat send. Sticker sending checks it, and sendComment only uses the public chat call
     * while it is true.
     */
    private var isAllowSendMessage = true
    /**
     * Length of the public chat cooldown in milliseconds, counted down in one-second ticks by
     * delayToSendMessage.
     */
    private val TIME_TO_SEND_MESSAGE: Long = 10000
    /**
     * False while the cooldown timer ticks and true again when it finishes. The quick-chat buttons
     * ignore clicks while it is false.
     */
    private var checkDelayToSendMsg = true
    /**
     * Main-looper handler, made once by checkAndCreateHandler and shared with the adapter. The
     * long-press and reply paths post delayed work to it.
     */
    private var mHandlerUIThread: Handler? = null
    private var mustNotifyAdapter = false
    /**
     * Set whenever the post's comment count changes. onDestroyView then posts a sticky
     * UpdateTotalCommentEvent with the new total.
     */
    private var mustUpdateTotalComment = false

    /**
     * Ids of socket payloads already handled. onReceivedMessage drops any payload whose id is
     * listed here. Ids are added after handling, except where a branch returns early.
     */
    private val listIdSocket by lazy {
        arrayListOf<String>()
    }

    /**
     * Comment models in display order, including those from blocked senders. It is a copy-on-write
     * list because handleDataComment writes to it on a computation thread while socket callbacks
     * and the UI read it.
     */
    internal val listComment by lazy {
        CopyOnWriteArrayList<CommentModel>()
    }

    /**
     * Links each shown comment to its row in the adapter's messages.
     */
    private val commentMessages: MutableMap<CommentModel, ReengMessage> =
        Collections.synchronizedMap(IdentityHashMap<CommentModel, ReengMessage>())

    /**
     * Comments built while the topic was not subscribed. onSubscribeTopicSuccess copies the list,
     * empties it and sends each comment again.
     */
    private val listCommentWaitingSending by lazy {
        ArrayList<CommentModel>()
    }

    private val gson: Gson by lazy {
        Gson()
    }
    /**
     * Video converters keyed by message packet id. Each entry is kept from the start of a
     * conversion until it finishes or fails.
     */
    private val hashMapConvertVideo = HashMap<String, ConvertVideoHelper>()
    /**
     * Paging cursor: the id of listComment's first element after each handled page, sent with the
     * next request. Null asks for the newest page.
     */
    private var lastCommentId: String? = null
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * Author profile built once from the account. It is the creator of every comment made here,
     * and OnClickUser compares against it to detect a tap on the user's own name.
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
    /**
     * Height last reported through onChangeListMessageSize.
     */
    private var sizeListviewNoData: Int = 0
    /**
     * Number of type "4" pages received. onLoadChatSuccess and showSoftKeyboard both run before it
     * is incremented, so both see 0 for the first page: showSoftKeyboard acts only then, and
     * onLoadChatSuccess shows the empty state only then.
     */
    private var checkFirstLoadData: Int = 0

    /**
     * Routes a tap on smart text by its type code: 5 goes to the call check, 4 to a schema deep
     * link and 3 to a URL, while any other type opens a context menu. It sets checkReply first,
     * which turns the next replyPublicChatCallBack into a no-op.
     */
    private val mSmartTextListener by lazy {
        { s: String, type: Int ->
            checkReply = true
            // Nothing happens when the host is not a BaseSlidingFragmentActivity, since every
            // branch needs one.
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
                        // Links to any other host go to Utilities.processOpenLink.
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
        // Handles menu actions by id. Each id expects a specific entry type, and a wrong type
        // throws a ClassCastException that only the 244 branch catches.
        ClickListener.IconListener { view, entry, menuId ->
            if (activity == null || activity !is BaseSlidingFragmentActivity) {
                return@IconListener
            }
            val mActivity = activity as BaseSlidingFragmentActivity
            when (menuId) {
                237 -> {
                    // Ids 237 and 238 both find or create a thread for the number in entry and
                    // start a call. They differ only in the second argument passed to
                    // handleStartCall.
                    val thread = mApplication.messageBusiness.findExistingOrCreateNewThread(entry as String)
                    mApplication.callBusiness.handleStartCall(thread, mActivity, false, false, true)
                }

                238 -> {
                    val thread = mApplication.messageBusiness.findExistingOrCreateNewThread(entry as String)
                    mApplication.callBusiness.handleStartCall(thread, mActivity, true, false, true)
                }

                // Ids 102, 107, 104 and 105 pass the string entry to copyToClipboard,
                // addNewContact, navigateToSendEmail and gotoWebViewOnMedia.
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
                // Shares a text message as plain text with its tags rendered by TagHelper, or an
                // image message as a JPEG stream when its local file exists. Other message types
                // do nothing, and any exception is only logged.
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
                        // A null filePath makes the File constructor throw, and the catch below
                        // logs it.
                        val file: File? = File(message.filePath)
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
        // The host activity is cast on first use, so a host that does not implement the interface
        // throws ClassCastException at the first forwarded call, not at attach time.
        object : ThreadDetailFragment.OnFragmentInteractionListener by (requireActivity() as ThreadDetailFragment.OnFragmentInteractionListener) {}
    }

    /**
     * Keeps the input view's animation in step with the media bottom sheet that showImages
     * creates.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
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
                    // Hiding disables the slide animation until the next collapse, so the negative
                    // offsets of the hide gesture do not animate the input view.
                    isEnableAnimateViewInput = false
                    hideSelectImage()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Negative offsets lie between collapsed and hidden; they animate only outside the
            // hidden state and while animation is enabled. Positive offsets always hide the action
            // and animate, and any non-positive offset shows the action again.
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
     * No-op page listener passed to the keyboard controller in initKeyboardController.
     */
    private var changeListener: ViewPager.OnPageChangeListener? = object: ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}

    }

    /**
     * Socket host key. Each SocketBusiness.getSocket call here uses it, so the listener, the
     * subscription checks and every request go to the same socket.
     */
    private var domainSocket: String? = UrlConfigHelper.getInstance(ApplicationController.self()).socketCommunity

    /**
     * Suggestion adapter for the tag dropdown. onTagClick removes each "@" not preceded by another
     * "@", appends the picked name and a newline, and moves the cursor to the end. For example "hi
     * @" becomes "hi Name\n", while in "@@" only the first "@" is removed.
     */
    val tagOnMediaAdapter: TagOnMediaAdapter by lazy {
        return@lazy TagOnMediaAdapter(
            mActivity, ArrayList(), object : TagOnMediaAdapter.ClickTag {
                override fun onTagClick(contactNumber: PhoneNumber) {
                    val contentText =
                        binding.personChatDetailInputText.text.toString()
                    val hashTag: String = contactNumber.name + "\n"
                    val contentTag: String =
                        contentText.replace("(?<!@)@".toRegex(), "")
                    binding.personChatDetailInputText.setText(contentTag + hashTag)
                    binding.personChatDetailInputText.setSelection(binding.personChatDetailInputText.length())
                    setViewTag()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding is not nullable, so the !! here cannot fail.
        return binding!!.root
    }

    /**
     * Only CommunityActivity and PublicChatActivity hosts set mActivity. With any other host it
     * stays null, and the many mActivity?. calls then do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (activity is CommunityActivity) {
            mActivity = activity as CommunityActivity
        } else if (activity is PublicChatActivity) {
            mActivity = activity as PublicChatActivity
        }
    }

    /**
     * The socket listener is added before any request, and the arguments are read before initView
     * so that isPublicChat and mThreadType are set when the keyboard controller is built. On a
     * fresh fragment isSubscribeTopic is still false at the loadData call below, so the first
     * request usually comes from onResume or onSubscribeTopicSuccess.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        TextHelper.getInstant().initBadWordPatterns(mApplication)
        SocketBusiness.getSocket(domainSocket).addListener(this)
        listBlockContact = mApplication.blockContactBusiness.listBlocked
        arguments?.let { bundle ->
            try {
                // The post is bound into a header row that is inflated against the fragment's root
                // for its layout params but not attached. Its divider and comment count are
                // hidden.
                val postData = bundle.getSerializable("DATA") as PostModel?
                postData?.let { post ->
                    val headerBinding = HolderPostCommunityBinding.inflate(
                        layoutInflater, view as ViewGroup, false
                    )
                    val holderHead = PostCommunityHolder(headerBinding)
                    holderHead.binding.root.setPadding(
                        Utilities.dpToPx(14f),
                        Utilities.dpToPx(16f),
                        Utilities.dpToPx(14f),
                        0
                    )
                    holderHead.bindData(post, 0)
                    holderHead.binding.line.visibility = View.GONE
                    holderHead.binding.tvNumComment.visibility = View.GONE
                    binding!!.personChatDetailContent.addHeaderView(holderHead.binding.root)
                }
                currentPost = postData
                positionAdapter = bundle.getInt("POSITION")
                // PUBLIC_CHAT turns on public chat mode: the input stays locked until the first
                // page, the public chat styling applies, and the length limit is 160 characters,
                // or 320 for sub users.
                isPublicChat = bundle.getBoolean("PUBLIC_CHAT")
                bundle.getString("KEY_BACKGROUND")
                if (isPublicChat) {
                    onLoadingChat()
                    binding!!.layoutEdtChat.setBackgroundResource(R.drawable.bg_chat_box_popup_bar_public_chat)
                    binding!!.personChatDetailSendReengText.setImageResource(R.drawable.ic_state_send_public_chat)
                    binding!!.personChatDetailSendReengText.drawable.level = 0
                    binding!!.personChatDetailInputText.hint =
                        mActivity?.getString(R.string.label_type_a_message)
                    binding!!.personChatDetailInputText.typeface =
                        ResourcesCompat.getFont(mActivity!!, R.font.quicksand_medium)
                    // sub users may type twice as many characters
                    binding!!.personChatDetailInputText.filters =
                        arrayOf<InputFilter>(
                            InputFilter.LengthFilter(
                                if (mApplication.reengAccountBusiness.isSubUser) 320 else 160
                            )
                        )
                }
                // Synthetic thread with id -5, registered as the business's current post thread;
                // onDestroy clears that registration. The adapter holds this thread, and every
                // converted message carries its id.
                threadMessage = ThreadMessage()
                threadMessage!!.threadType = threadType
                threadMessage!!.id = -5
                mThreadId = -5
                mApplication.messageBusiness.threadPostCommunity = threadMessage

                // When the community is cached, the bar shows a comment title with the community
                // name as its status. Otherwise the layout's defaults stay.
                val cache = CommunityUtil.mapCacheCommunity
                val communityId = currentPost?.communityId ?: ""
                val data = cache[communityId]
                data?.communityInfo?.let { communityInfo ->
                    binding!!.abTitle.text = getString(R.string.comment)
                    binding!!.abStatusText.visibility = View.VISIBLE
                    binding!!.abStatusText.text = communityInfo.name
                }
                mThreadType = threadType
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        initView()
        loadData()
        // The observer only becomes active once the view starts, so the value set below is first
        // delivered then, before onResume calls loadData with the fresh state.
        topicId.observe(viewLifecycleOwner) {
            isSubscribeTopic = SocketBusiness.isSubscribeTopic(domainSocket, topicId.value ?: "")
        }

        topicId.value = "/user/community/${currentPost?.communityId}"
    }

    /**
     * Socket callback that moves the screen to another community. The post's community id and
     * topicId change, and the observer re-reads the subscription for the new topic.
     */
    override fun updateInfoChannel(cId: String) {
        currentPost?.communityId = cId
        topicId.value = "/user/community/${cId}"
    }

    /**
     * In public chat only, it shows the loading cover and locks the input until the first page
     * arrives.
     */
    override fun onLoadingChat() {
        if (isPublicChat) {
            binding!!.viewNoData.visibility = View.VISIBLE
            binding!!.viewLoading.visibility = View.VISIBLE
            binding!!.viewEmptyMessage.visibility = View.GONE
            disableEditText(binding!!.personChatDetailInputText)
        }
    }

    private fun onLoadChatSuccess(data: String?) {
        if (isPublicChat) {
            // && binds tighter than ||, so the cover hides for a non-empty page other than "[]",
            // or for any page after the first. A first page of "[]" shows the empty state and
            // clears the saved last message, so the duplicate check in checkSendComment starts
            // fresh.
            if (!data.isNullOrEmpty() && data != "[]" || checkFirstLoadData != 0) {
                binding!!.viewNoData.visibility = View.GONE
            } else {
                binding!!.viewNoData.visibility = View.VISIBLE
                binding!!.viewLoading.visibility = View.GONE
                binding!!.viewEmptyMessage.visibility = View.VISIBLE
                SharedPrefs.getInstance().put(currentPost?.communityId, "")
            }
        }
    }

    /**
     * After a successful public send the no-data cover hides, since the room now has a message.
     */
    private fun onSendMessage() {
        if (isPublicChat) {
            binding!!.viewNoData.visibility = View.GONE
        }
    }

    /**
     * initAdapter needs threadMessage from the arguments, and the keyboard controller created
     * through initListener needs mThreadType and isPublicChat, so this runs after the arguments
     * are read.
     */
    fun initView() {
        setViewTag()
        binding!!.abBackLayout.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                activity?.onBackPressed()
            }
        })
        // Only a CommunityActivity host becomes the file picker target. For a null host the safe
        // cast makes this a no-op.
        if (mActivity == null || mActivity is CommunityActivity) {
            (mActivity as? CommunityActivity)?.filePicker = this
        }
        // The height is read in a posted runnable because it is zero until the first layout pass.
        binding!!.personChatDetailLayoutId.post {
            fullHeightRootView = binding!!.personChatDetailLayoutId.height

        }
        binding!!.viewCall.visibility = View.GONE
        binding!!.messageMenuAttach.visibility = View.GONE
        if (isPublicChat) {
            binding!!.appBar.visibility = View.GONE
        }
        initListener()
        initSticker()
        initAdapter()
    }

    /**
     * The back listener set here replaces the single-click one set in initView, because a view
     * holds only one click listener.
     */
    private fun initListener() {

        // back
        binding.abBackLayout.setOnClickListener {
            activity?.onBackPressed()
        }

        // Only a key-down ENTER is consumed and sends. Every other key, and the key-up of ENTER,
        // passes through to the edit text.
        binding.personChatDetailInputText.setOnKeyListener { _: View, keyCode: Int, keyEvent: KeyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_ENTER -> {
                        sendText()
                        return@setOnKeyListener true
                    }

                    else -> {}
                }
            }
            false
        }
        binding.personChatDetailInputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                onTextChange()
            }
        })
        // Each quick-chat button sends its own label. Clicks are ignored while a quick send runs
        // or the cooldown ticks.
        binding.txtQuickChat1.setOnClickListener {
            if (!checkSendQuickChat && checkDelayToSendMsg) {
                checkSendQuickChat = true
                sendQuickText(binding.txtQuickChat1.text.toString())
            }
        }
        binding.txtQuickChat2.setOnClickListener {
            if (!checkSendQuickChat && checkDelayToSendMsg) {
                checkSendQuickChat = true
                sendQuickText(binding.txtQuickChat2.text.toString())
            }
        }
        binding.txtQuickChat3.setOnClickListener {
            if (!checkSendQuickChat && checkDelayToSendMsg) {
                checkSendQuickChat = true
                sendQuickText(binding.txtQuickChat3.text.toString())
            }
        }

        // Tapping the unread pill hides it and jumps to the newest message.
        binding.layoutMoreMsgUnread.setOnClickListener {
            dismissPopupMoreMsgUnread()
            scrollListViewToBottom()
        }
        binding.abBackBtn.setOnClickListener(this)
        initKeyboardController()
    }

    /**
     * Merges parsed pages into the adapter. The first page sets the adapter's list and shares it
     * with the thread, later pages go in at index 0 as older history, and the list scrolls to the
     * bottom only when the page was not a load-more. handleDataComment emits no value for an empty
     * payload, so the observer never sees one.
     */
    private fun initAdapter() {
        liveDataAdapter.observe(
            viewLifecycleOwner,
            Observer {
                it?.let {
                    threadAdapter?.let { adapter ->
                        if (adapter.messages == null) {
                            adapter.setMessages(it)
                            threadMessage?.setAllMessages(it)
                        } else {
                            adapter.messages.addAll(0, it)
                        }

                        adapter.notifyDataSetChanged()

                        if (!isLoadMore) scrollListViewToBottom()
                    }

                    isLoadMore = false
                }
            }
        )

        // The fragment fills both listener arguments of the adapter, and smart-text taps go to
        // mSmartTextListener.
        threadAdapter = ThreadDetailAdapter(
            activity as BaseSlidingFragmentActivity,
            threadType,
            mSmartTextListener,
            this,
            this
        )
        threadAdapter?.mThreadMessage = threadMessage
        checkAndCreateHandler()
        // The adapter gets the shared main-thread handler. Message 200 posted on it refreshes the
        // list.
        threadAdapter!!.setHandler(mHandlerUIThread)
        try {
            binding.personChatDetailContent.adapter = threadAdapter
        } catch (e: ClassCastException) {
            Log.e("TAG", "ClassCastException " + e)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Pages in older history when scrolling stops with the first row fully in view; that row
        // may be the post header. The pause-on-scroll wrapper comes from the application.
        binding.personChatDetailContent.setOnScrollListener(
            mApplication.getPauseOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                    if (isCanLoadMore && binding.personChatDetailContent.firstVisiblePosition == 0 && binding.personChatDetailContent.getChildAt(
                            0
                        ).top >= 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    ) {
                        loadMore()
                    }
                }

                override fun onScroll(
                    view: AbsListView,
                    firstVisibleItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int
                ) {
                    // Reaching the bottom hides the unread pill.
                    if (isListviewShowBottom()) {
                        dismissPopupMoreMsgUnread()
                    }
                }
            })
        )
    }

    /**
     * Created once on the main looper and reused. A message that arrives after the view is gone is
     * ignored, and only what 200 has any effect.
     */
    private fun checkAndCreateHandler(): Handler {
        if (mHandlerUIThread == null) {
            mHandlerUIThread = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    if (view == null) return
                    when (msg.what) {
                        200 -> threadAdapter?.notifyDataSetChanged()
                        else -> {}
                    }
                }
            }
        }
        return mHandlerUIThread!!
    }

    /**
     * Builds a fresh controller on every call; deleteMessageRoomChat frees the old one first. The
     * fragment is passed as every listener, together with the thread type, the thread id and the
     * public chat mode read in onViewCreated.
     */
    private fun initKeyboardController() {
        mKeyboardController = CusKeyboardController(mApplication, mActivity)
        mKeyboardController!!.initKeyboardController(
            mActivity, binding.personChatDetailLayoutId, binding.drawer,
            this, this, mGsmMode, this, changeListener,
            this, mThreadType, mThreadId, isViettel, isPublicChat
        )
        mKeyboardController!!.setSendReengClickListener(this)
        mKeyboardController!!.setOpenCusKeyboarListener(this)
        mKeyboardController!!.setCloseCusKeyboarListener(this)
    }

    /**
     * Asks the socket for one page after lastCommentId. The page does not come back through this
     * listener: it arrives as a type "4" payload in onReceivedMessage. The listener only keeps
     * isLoading and isLoadMore in step, and it clears isFistLoadData so the subscribe callback
     * will not start a second first load.
     */
    fun loadData() {
        if (isLoading) {
            return
        }

        if (isSubscribeTopic) {
            return SocketBusiness.getSocket(
                domainSocket
            ).getListCommentOfPost(currentPost?.id,
                currentPost?.communityId,
                lastCommentId,
                object : OnSendMessageSocketListener {
                    override fun onPrepareSendMessage(socketClientId: String?) {
                        super.onPrepareSendMessage(socketClientId)
                        isLoading = true
                        isFistLoadData = false
                    }

                    override fun onSendMessageSuccess(
                        dest: String?,
                        socketClientId: String?,
                    ) {
                        super.onSendMessageSuccess(dest, socketClientId)
                        isLoading = false
                    }

                    override fun onSendMessageFailure(
                        dest: String?,
                        socketClientId: String?,
                    ) {
                        super.onSendMessageFailure(dest, socketClientId)
                        isLoading = false
                        isLoadMore = false
                    }
                })
        }
    }

    /**
     * Runs on a computation thread. An empty payload ends paging and clears isLoadMore. Otherwise
     * each JSON element becomes a CommentModel, the page count rises, and listComment grows at the
     * front for older pages or at the back for others. The cursor then moves to the first comment.
     */
    private fun handleDataComment(data: String) {
        Observable.fromCallable {
            if (data.isEmpty()) {
                isCanLoadMore = false
                isLoadMore = false
            } else {
                val listResult = ArrayList<CommentModel>()
                (JsonParser.parseString(data).asJsonArray)?.let {
                    it.map { elementItem ->
                        listResult.add(convertJsonToCommentModel(elementItem.asJsonObject))
                    }
                }

                mPage += 1

                // A full page of 20 means there may be more. Public chat also stops paging once
                // more than five pages are in: the sixth page sets mPage to 6, so 6 <= 5 fails and
                // no further load starts, even if that page held 20 items.
                isCanLoadMore = if (isPublicChat) {
                    listResult.size >= 20 && mPage <= 5
                } else {
                    listResult.size >= 20
                }

                if (isLoadMore) {
                    listComment.addAll(0, listResult)
                } else {
                    listComment.addAll(listResult)
                }

                if (listComment.size > 0) lastCommentId = listComment[0].id

                // Rows are built only for comments whose sender is not blocked. commentMessages
                // keeps each comment's row so that a later delete can find it. A comment that
                // fails to convert is dropped from listComment.
                return@fromCallable CopyOnWriteArrayList<ReengMessage>().let { elements ->
                    listResult.forEach {
                        try {
                            val message = convertToReengMessage(it, gson)
                            if (!checkBlockComment(message.sender)) {
                                commentMessages[it] = message
                                elements.add(message)
                            }
                        } catch (e: Exception) {
                            listComment.remove(it)
                            Log.e(ThreadDetailFragment.TAG, e)
                        }
                    }

                    elements
                }
            }

            // An empty payload returns null, which RxJava 2 turns into an error. The empty error
            // handler swallows it, so nothing is posted.
            return@fromCallable null
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread()) // Trả kết quả trên luồng chính
            .subscribe(
                { result ->
                    liveDataAdapter.value = result
                },
                { throwable ->
                }
            )
    }

    /**
     * Builds a CommentModel from one payload object. Each list field is parsed on its own, and a
     * malformed one is left unset instead of failing the whole comment. A missing user_info makes
     * Gson parse an empty string, which yields null, so createdBy stays null.
     */
    private fun convertJsonToCommentModel(jo: JsonObject): CommentModel {
        val commentModel = CommentModel().apply {
            this.id = jo.get("m_id")?.asString
            this.content = jo.get("content")?.asString

            try {
                val user = gson.fromJson(
                    jo.getAsJsonObject("user_info")?.toString() ?: "",
                    UserModel::class.java
                )
                this.createdBy = user
            } catch (e: Exception) {
            }

            var data = jo.get("list_image")?.toString()
            if (data != null) {
                try {
                    this.listImage = gson.fromJson(data, object : TypeToken<ArrayList<FileModel>>() {}.type)
                } catch (e: Exception) {
                }
            }

            data = jo.get("tags")?.toString()
            if (data != null) {
                try {
                    this.tags = gson.fromJson(data, object : TypeToken<ArrayList<TagMocha>>() {}.type)
                } catch (e: Exception) {
                }
            }

            data = jo.get("list_video")?.toString()
            if (data != null) {
                try {
                    this.listVideo = gson.fromJson(data, object : TypeToken<ArrayList<FileModel>>() {}.type)
                } catch (e: Exception) {
                }
            }

            data = jo.get("list_sticker")?.toString()
            if (data != null) {
                try {
                    this.listSticker = gson.fromJson(data, object : TypeToken<ArrayList<StickerModel>>() {}.type)
                } catch (e: Exception) {
                }
            }

            // cmtInfo, the serialized comment that this one replies to, is read only when it is
            // present and not JSON null.
            jo.get("cmtInfo")?.takeIf { !it.isJsonNull }?.asString?.let {
                this.cmtInfo = it
            }

            // A missing created_time gives 0.
            this.createdAt = jo.get("created_time")?.asLong ?: 0
        }

        // An author not known as a contact, non-contact or stranger is registered in memory as a
        // NonContact, built from the payload's name, avatar, rank and gender.
        val user = commentModel.createdBy
        if (user != null) {
            if (mApplication.contactBusiness.getPhoneNumberFromNumber(user.msisdn)
                    ?: (mApplication.contactBusiness.getExistNonContact(user.msisdn)
                        ?: mApplication.strangerBusiness.getExistStrangerPhoneNumberFromNumber(
                            user.msisdn
                        )) == null
            ) {
                val contact = NonContact()
                contact.jidNumber = user.msisdn
                contact.nickName = user.name
                contact.lAvatar = user.avatar ?: user.lavatar
                contact.rankCode = user.rankCode ?: user.rankCode
                contact.gender = user.gender
                mApplication.contactBusiness.insertNonContactOnMemory(contact)
            }
        }

        return commentModel
    }

    /**
     * Turns a local message back into a CommentModel for the reply payload built by
     * createCommentModel. Image, video and voice sticker messages keep only their media, and every
     * other type keeps only its text. The author is looked up locally, and the tags come from the
     * message's tag JSON.
     */
    private fun convertToCommentModel(message: ReengMessage): CommentModel {
        return CommentModel().apply {
            when (message.messageType) {
                ReengMessageConstant.MessageType.image -> {
                    listImage = arrayListOf(
                        FileModel(
                            message.directLinkMedia,
                            message.directLinkMedia,
                            message.videoContentUri
                        )
                    )
                }

                ReengMessageConstant.MessageType.shareVideo -> {
                    listVideo = arrayListOf(
                        FileModel(
                            message.directLinkMedia,
                            message.directLinkMedia,
                            "1"
                        )
                    )
                }

                ReengMessageConstant.MessageType.voiceSticker -> {
                    listSticker = arrayListOf(
                        StickerModel(
                            message.songId,
                            message.fileName.toInt(),
                            if (message.messageType == ReengMessageConstant.MessageType.gift) "2" else "1"
                        )
                    )
                }

                else -> {
                    content = message.content
                }
            }

            message.replyMessage

            var nickname: String? = null
            var lAvatar: String? = null

            // Example: a contact nicknamed "A" without an avatar, plus a non-contact "B" with one,
            // yields "B" and B's avatar. A contact that has an avatar keeps its own values.
            mApplication.contactBusiness.getPhoneNumberFromNumber(message.sender)?.let {
                nickname = it.nickName
                lAvatar = it.lastChangeAvatar ?: return@let
            }

            // Fall back to the non-contact only when the contact has no avatar
            if (lAvatar == null) {
                mApplication.contactBusiness.getExistNonContact(message.sender)?.let {
                    nickname = it.nickName
                    lAvatar = it.lAvatar
                }
            }

            createdBy = UserModel(
                nickname,
                lAvatar,
                message.sender,
                message.sender
            )

            createdAt = message.time

            message.tagContent?.let { tagContent ->
                try {
                    this.tags =
                        gson.fromJson(tagContent, object : TypeToken<ArrayList<TagMocha>>() {}.type)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Chooses the row type by priority (image, then video, then sticker, then text) and uses only
     * the first element of the chosen list. A non-empty cmtInfo is parsed and converted by a
     * recursive call, and the result becomes the reply preview. Author, time, tags and direction
     * come from the comment's author.
     */
    private fun convertToReengMessage(commentModel: CommentModel, gson: Gson): ReengMessage {
        val reengMessage = ReengMessage()

        val isImage = commentModel.listImage?.isNotEmpty() == true
        val isVideo = commentModel.listVideo?.isNotEmpty() == true
        val isSticker = commentModel.listSticker?.isNotEmpty() == true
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
            reengMessage.songId = commentModel.listSticker?.get(0)?.idSticker!!
            reengMessage.isPublicChat = isPublicChat
            reengMessage.messageType = ReengMessageConstant.MessageType.voiceSticker
        } else {
            reengMessage.messageType = ReengMessageConstant.MessageType.text
            reengMessage.isPublicChat = isPublicChat
            reengMessage.content =
                if (commentModel.content.isNullOrEmpty()) null else commentModel.content
        }
        // The nested call runs the quick-chat branch below as well, so during sendQuickText it
        // clears sendQuickChat before this outer call reaches that branch.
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

        // Every row gets the synthetic thread id, whether it was loaded or sent here.
        reengMessage.threadId = mThreadId
        if (commentModel.tags != null) {
            reengMessage.tagContent = gson.toJson(commentModel.tags)
        }
        // On a quick send the tag is dropped entirely. Otherwise tagged content gains a leading
        // "@": tagged content "hello" becomes "@hello", while "@hello" stays as it is.
        if (sendQuickChat) {
            tagModel = null
            reengMessage.tagContent = ""
            binding.personChatDetailInputText.setText("")
            sendQuickChat = false
        } else if (!Utilities.isEmpty(reengMessage.tagContent) && reengMessage.content != null && !reengMessage.content.startsWith("@")) {
            reengMessage.content = "@" + reengMessage.content
        }
        // A packet id is generated on each conversion from the fixed thread type and the row type.
        reengMessage.packetId = PacketMessageId.getInstance()
            .genMessagePacketId(threadType, reengMessage.messageType.toString())
        // Comments by the current account show as sent, and all others as received.
        reengMessage.direction =
            if (isSend) ReengMessageConstant.Direction.send else ReengMessageConstant.Direction.received
        reengMessage.rankCode = commentModel.createdBy?.rankCode
        val avatarSender = if (TextUtils.isEmpty(commentModel.createdBy?.avatar)) {
            commentModel.createdBy?.lavatar
        } else {
            commentModel.createdBy?.avatar
        }
        reengMessage.senderAvatar = avatarSender
        // A comment converted here needs an author with a gender, since the !! throws otherwise.
        // handleDataComment catches that throw and drops the comment.
        reengMessage.gender = commentModel.createdBy?.gender!!

        Log.d("LTV","convertToReengMessage: ${commentModel.createdBy?.msisdn} - ${reengMessage.rankCode}")
        return reengMessage
    }

    fun loadMore() {
        // The flag blocks a second load while one is already running; without a subscription
        // nothing would be sent to clear it.
        if (isLoadMore || !isSubscribeTopic) return
        isLoadMore = true
        loadData()
    }

    /**
     * Reloads whenever the adapter is empty. This also covers a subscription that was already
     * active before this view started.
     */
    override fun onResume() {
        super.onResume()
        if (isAdded && activity != null && mustNotifyAdapter) {
            mustNotifyAdapter = false
        }

        if ((threadAdapter?.count ?: 0) <= 0) {
            loadData()
        }
        if (mKeyboardController != null && isPublicChat) {
            mKeyboardController?.onResume()
        }
    }

    /**
     * The sticky event carries the post id, the list position and the current total, and stays
     * available to subscribers that register later. Popups, the cooldown timer and the keyboard
     * controller are then released, and mKeyboardController must exist at this point.
     */
    override fun onDestroyView() {
        if (mustUpdateTotalComment) {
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

    /**
     * The popup is the reaction popup stored by longClickBgrCallback.
     */
    fun dismissPopup() {
        mPopupListener?.dismissPopup()
    }

    /**
     * False when no reaction popup has been shown.
     */
    val isPopupShowing: Boolean
        get() = mPopupListener?.isPopupShowing ?: false

    /**
     * The EventBus registration made in onViewCreated lasts until here, and the thread registered
     * there is cleared as well.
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

    /**
     * Blocking someone rebuilds the list from scratch: a fresh block list, cleared comments and
     * rows, reset paging state, and a request for a new first page, which is sent only while
     * subscribed. isCanLoadMore stays false until that page arrives.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: BlockPublicChatDialog.BlockPublicChatEvent) {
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

    /**
     * Appends one comment at the end. It shows the unread pill unless the caller scrolls to the
     * bottom, records the comment and its row, and adds the row to the adapter.
     */
    private fun addNewComment(comment: CommentModel, isScrollToBottom: Boolean = false) {

        if (!isScrollToBottom) {
            showPopupMoreMsgUnread()
        }
        if (threadAdapter != null) {

            listComment.add(comment)
            val message = convertToReengMessage(comment, gson)
            commentMessages[comment] = message
            addNewMessage(message, isScrollToBottom)

        }

    }

    /**
     * Example: with one header and 10 rows, the last row's list position is 10 - 1 + 1 = 10, and
     * the last visible child must also end within the list's height. Any exception, such as a
     * missing child, yields false.
     */
    private fun isListviewShowBottom(): Boolean {
        var isShowBottom = false
        try {
            if (binding.personChatDetailContent != null) {
                isShowBottom = (binding.personChatDetailContent.lastVisiblePosition
                        == threadAdapter!!.count - 1 + binding.personChatDetailContent.headerViewsCount
                        && binding.personChatDetailContent.getChildAt(binding.personChatDetailContent.childCount - 1).bottom <= binding.personChatDetailContent.height)
            }
        } catch (e: Exception) {
            Log.e(ThreadDetailFragment.TAG, "Exception", e)
        }

        return isShowBottom
    }

    /**
     * The keyboard controller reports the height the message list should have, and it is applied
     * directly to the list's layout params.
     */
    override fun onChangeListMessageSize(sizeListMessage: Int) {
        sizeListviewNoData = sizeListMessage
        val params = binding.personChatDetailContent.layoutParams
        params.height = sizeListMessage
        binding.personChatDetailContent.layoutParams = params
    }

    /**
     * Appends the emoticon as a span sized to the input's text, closes any sticker preview and
     * returns the keyboard to the text input.
     */
    override fun emoClicked(emoPath: String?, emoText: String?, emoIndex: Int) {
        val emoSpan = EmoticonUtils.getSpanned(
            mApplication, emoText, binding.personChatDetailInputText.textSize
        )
        binding.personChatDetailInputText.text?.append(emoSpan)
        dismissStickerPopupWindow()
        mKeyboardController!!.showEditTextWhenSendEmo()
    }

    /**
     * A null sticker item or null ids throw on the !! below.
     */
    override fun stickerClicked(stickerItem: StickerItem?) {
        val collectionId = stickerItem?.collectionId
        val itemId = stickerItem?.itemId

        val type = stickerItem?.type
        sendMessageVoiceSticker(collectionId!!, itemId!!, type)
    }

    /**
     * Builds a sticker-only comment, with type "2" for gif stickers and "1" for all others. It is
     * sent, shown and recorded as recent only while sending is allowed, and the quick-chat bar
     * hides either way.
     */
    private fun sendMessageVoiceSticker(collectionId: Int, itemId: Int, type: String?) {
        val commentModel = createCommentModel()
        var stickerModel = StickerModel(itemId, collectionId, "1")
        if (!TextUtils.isEmpty(type) && type == "gif") {
            stickerModel = StickerModel(itemId, collectionId, "2")
        }
        val listSticker = ArrayList<StickerModel>()
        listSticker.add(stickerModel)
        commentModel.listSticker = listSticker
        commentModel.content = ""
        if (isAllowSendMessage) {
            sendComment(commentModel, "sticker")
            addNewComment(commentModel, false)
            scrollListViewToBottom()

            if (mKeyboardController != null) {
                // The reset waits 150 ms. Handler() binds to the calling thread's looper.
                Handler().postDelayed({ mKeyboardController!!.resetSelectSticker() }, 150)
            }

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

    /**
     * Two-step sticker send: the first tap on a sticker shows its preview and plays its voice, and
     * tapping the popup or the same sticker again sends it. Gif stickers load from the item's
     * image path with a loop count of 200, and the others go through the image loader.
     */
    private fun showPreviewStickerPopupFromStickerItem(item: StickerItem?) {
        if (item == null) {
            mActivity?.showToast(R.string.e601_error_but_undefined)
            return
        }
        val collectionId = item.collectionId
        val itemId = item.itemId
        val type = if (TextUtils.isEmpty(item.type)) "normal" else item.type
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
                    gifDrawable?.loopCount = 200
                } catch (e: IOException) {
                    Log.e(ThreadDetailFragment.TAG, "Exception", e)
                }
            } else {
                ImageLoaderManager.getInstance(mApplication)
                    .displayStickerImage(imgPreview, collectionId, itemId)
            }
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
                popupViewPreview?.setOnClickListener {
                    dismissStickerPopupWindow()
                    sendMessageVoiceSticker(collectionId, itemId, type)
                }
            }
        } else {
            // Same collection and item as the last preview, so this tap sends the sticker.
            dismissStickerPopupWindow()
            sendMessageVoiceSticker(collectionId, itemId, type)
        }
    }

    private fun dismissStickerPopupWindow() {
        if (popupWindowPreview != null && popupWindowPreview!!.isShowing) {
            popupWindowPreview!!.dismiss()
        }
    }

    /**
     * Builds the preview popup and the voice player once, during initView.
     * showPreviewStickerPopupFromStickerItem reuses them.
     */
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

    /**
     * Videos start conversion one at a time on the caller's thread. Images go to the application
     * executor: each becomes a sending image message, its ratio and file path are set, its row is
     * posted to the main thread, and its upload starts with type "1". None of these rows are added
     * to listComment.
     */
    override fun transferPickedMedia(listImage: ArrayList<ImageInfo>?) {
        val listFilePathSend = ArrayList<String>()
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
        mKeyboardController!!.resetSelectImage()
        mApplication.executorService.execute {
            for (filePath in listFilePathSend) {
                val message: ReengMessage =
                    SoloSendImageMessage(threadMessage, mApplication.reengAccountBusiness.jidNumber, "", filePath)
                message.status = ReengMessageConstant.STATUS_SENDING
                MessageHelper.setRatioForMessageImage(message, filePath)
                val file = MessageHelper.checkFile(message.filePath, MessageHelper.getNameFileImage(message.packetId), mApplication)
                if (file != null) {
                    // update lại đương dẫn file
                    message.filePath = file.path
                }
                // addNewMessage touches the adapter and views, which belong to the main thread,
                // while this loop runs on the executor.
                checkAndCreateHandler().post { addNewMessage(message, true) }
                uploadFileComment(filePath, "1", message)
            }
        }
    }

    /**
     * Creates the adapter's list on first use and shares it with the synthetic thread, appends the
     * row, and posts the refresh to the view so it runs on the main thread. With no view, the row
     * is added but the list is not refreshed.
     */
    private fun addNewMessage(reengMessage: ReengMessage, scrollBottom: Boolean = true) {

        threadAdapter?.run {
            if (messages == null) {
                messages = CopyOnWriteArrayList()
                threadMessage?.setAllMessages(messages)
            }
            messages.add(reengMessage)
            view?.post {
                notifyDataSetChanged()
                if (scrollBottom) scrollListViewToBottom()
            }
        }
    }

    /**
     * Documents are not sent from here. A missing document or description only shows an error.
     */
    override fun transferSelectedDocument(document: DocumentClass?) {
        if (document == null || TextUtils.isEmpty(document.desc)) {
            mActivity?.showToast(R.string.e601_error_but_undefined)
        }
    }

    /**
     * Shows a sending video row first, then converts the file into a new file named from the
     * packet id. Once conversion ends, the result is uploaded with type "2". On a failed
     * conversion the converter is released and the row stays as it is.
     */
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
            fileSize.toLong(),
            contentUri,
            ""
        )
        message.status = ReengMessageConstant.STATUS_SENDING
        message.chatMode = 1
        var convertedVideoPath: String? = ""
        try {
            // If the output file cannot be created, the path stays empty.
            val outputFile = FileHelper.createVideoFile(message.packetId)
            convertedVideoPath = outputFile.canonicalPath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        checkAndCreateHandler().post { addNewMessage(message) }
        val convertVideoHelper = ConvertVideoHelper(mApplication)
        hashMapConvertVideo[message.packetId] = convertVideoHelper
        convertVideoHelper.doConvertVideo(
            File(message.filePath),
            File(convertedVideoPath),
            object : ConvertVideoHelper.ConvertVideoListener {
                override fun onConvertVideoDone(realFile: File) {
                    hashMapConvertVideo.remove(message.packetId)
                    message.filePath = convertedVideoPath
                    val path = convertedVideoPath ?: realFile.path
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

    /**
     * A null comment throws here. The quick-chat flags are set before the check; sendQuickChat is
     * cleared again once the send path ends, even when the comment is rejected.
     */
    private fun sendQuickText(comment: String?) {
        val commentModel = createCommentModel()
        commentModel.content = comment
        sendQuickChat = true
        checkSendQuickChat = false
        // In community mode checkSendComment sends the comment itself and returns false, so the
        // block below runs only for public chat.
        if (checkSendComment(commentModel, binding.personChatDetailInputText, comment!!)) {
            sendComment(commentModel, TYPE_TEXT)
            tagModel = null
            // The pill shows only when the list was not at the bottom, though the next line
            // scrolls down in any case.
            addNewComment(commentModel, isListviewShowBottom())
            scrollListViewToBottom()
            hideReplyView()
            // The saved text is what checkSendComment compares against to reject an identical next
            // message.
            SharedPrefs.getInstance().put(currentPost?.communityId, commentModel.content)
            if (binding.layoutQuickChat.visibility == View.VISIBLE) {
                binding.layoutQuickChat.visibility = View.GONE
            }
        }
        sendQuickChat = false
    }

    override fun onSendReengClick() {
        // Both send buttons go through sendText.
        sendText()
        scrollListViewToBottom()
        stopCountDownTyping()
    }

    override fun onSendReengKeyboardClick() {
        sendText()
        scrollListViewToBottom()
        stopCountDownTyping()
    }

    /**
     * Sends the typed text. It stops with a toast when there is no network or the topic is not
     * subscribed, and in the latter case it asks a connected CommunityActivity to subscribe again.
     * Length is checked on the tagged text: 250 for thread type 3, 960 when mGsmMode is true, and
     * 3000 otherwise. For example, with mThreadType 6 and mGsmMode false, 3001 characters raise
     * the toast with 3000.
     */
    private fun sendText() {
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
        if (binding.personChatDetailInputText.text.trim().isNotEmpty()) {
            val s = binding.personChatDetailInputText.text
            TextHelper.getInstant().removeUnderlines(s)
            val msg = binding.personChatDetailInputText.textTag
            val msgLength = msg.length
            if (mThreadType == 3 && msgLength > 250 || mThreadType != 3 && mGsmMode && msgLength > 960 || mThreadType != 3 && !mGsmMode && msgLength > 3000) {
                val msgMax =
                    if (mThreadType == 3) 250 else if (mGsmMode) 960 else 3000
                val str = resources.getString(R.string.alert_max_length_msg)
                mActivity?.showToast(String.format(str, msgMax))
            } else {
                val commentModel = createCommentModel()
                commentModel.content = msg.trim()
                // In community mode checkSendComment sends the comment itself and returns false.
                // This block therefore runs only for a public chat message that passed its checks.
                if (checkSendComment(commentModel, binding.personChatDetailInputText, "")) {
                    sendComment(commentModel, TYPE_TEXT)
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

    /**
     * Builds a comment for the current post with tags, the account as author and the current time.
     * Tags come from the users tokenized in the input, and only when there are none does the reply
     * tag apply. A pending reply is serialized into cmtInfo.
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

    private fun convertToListTagCommunity(listUserInfo: ArrayList<PhoneNumber>?): ArrayList<TagModel>? {
        if (listUserInfo.isNullOrEmpty()) return null
        val listUserTag: ArrayList<TagModel> = ArrayList()
        for (phoneNumber in listUserInfo) {
            listUserTag.add(TagModel("@" + phoneNumber.name, phoneNumber.name, phoneNumber.jidNumber))
        }
        return listUserTag
    }

    /**
     * Uploads with the callers' type code, "1" for images and "2" for videos, and hands the
     * message, the fragment and the type to UploadFileCommentCallback.
     */
    private fun uploadFileComment(filePath: String, type: String, reengMessage: ReengMessage) {
        CommunityUtil.uploadFileApi.uploadFile(filePath, type, UploadFileCommentCallback(reengMessage, this, type))
    }

    companion object {
        const val TYPE_TEXT = "text"
    }

    /**
     * Refreshes a visible row in place on the main thread. A row that is off screen is left for
     * the next full refresh.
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
        // Scans the visible positions, which count header rows, for the message and turns the list
        // position into a child index. For example, a first visible position of 4 and a match at 6
        // give child 2. No match returns null.
        val firstVisiblePosition = binding.personChatDetailContent.firstVisiblePosition
        val lastVisiblePosition = binding.personChatDetailContent.lastVisiblePosition
        if (firstVisiblePosition <= lastVisiblePosition) {
            var i = firstVisiblePosition
            while (reengMessage != binding.personChatDetailContent.getItemAtPosition(i)) {
                if (i == lastVisiblePosition) {
                    return null
                }
                i++
            }
            return binding.personChatDetailContent.getChildAt(i - firstVisiblePosition)
        }
        return null
    }

    /**
     * Like updateHolder, but only pushes the message's progress value.
     */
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

    /**
     * When unsubscribed, the comment waits in listCommentWaitingSending. Public chat with sending
     * allowed uses the public call, which also carries stickers and the type; on success it counts
     * the comment, starts the cooldown, hides the no-data cover and stores the send time.
     * Otherwise sendCommentPost is used without stickers.
     */
    internal fun sendComment(commentModel: CommentModel, messageType: String) {
        if (isSubscribeTopic) {
            val socketModel: SocketModel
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
                            mustUpdateTotalComment = true
                            delayToSendMessage()
                            onSendMessage()
                            // checkSendComment compares the current time with this value to refuse
                            // a public message sent within 10 seconds.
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
                // messageId lets the echo of this comment, a type "5" or "9" payload in
                // onReceivedMessage, be matched so that the server's m_id can be filled in.
                // onIdMessage may replace it later.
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
                commentModel.messageId = socketModel.id
            }
        } else {
            listCommentWaitingSending.add(commentModel)
        }
    }

    /**
     * Sent only while there is an internet connection, and the listener ignores the outcome. Rows
     * are removed only when a type "6" payload arrives in onReceivedMessage.
     */
    internal fun sendDeleteComment(commentModel: CommentModel) {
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
     * Null or empty input gives null. Otherwise it makes one UserModel per number from its jid,
     * avatar and nickname.
     */
    private fun convertToListUserModel(listPhone: ArrayList<PhoneNumber>?): ArrayList<UserModel>? {
        if (listPhone.isNullOrEmpty()) {
            return null
        }

        val listUser: ArrayList<UserModel> = ArrayList()

        for (phone in listPhone) {
            listUser.add(
                UserModel(
                    phone.jidNumber,
                    phone.lastChangeAvatar,
                    phone.nickName,
                    phone.jidNumber,
                    phone.lastChangeAvatar
                )
            )
        }
        return listUser
    }

    override fun onSendImage(filePath: String?) {
        val fileImagePaths = ArrayList<String>()
        fileImagePaths.add(filePath!!)
    }

    /**
     * Only a CommunityActivity host opens the picker.
     */
    override fun onOpenPreviewMedia() {
        if (mActivity == null || mActivity is CommunityActivity) {
            (mActivity as CommunityActivity?)?.dispatchPickPictureIntent()
        }
    }

    override fun onChatBarClick() {
        dismissStickerPopupWindow()
    }

    /**
     * Hides both keyboards before opening the image editor with request code 1046.
     */
    override fun onEditImage(filePath: String?) {
        mKeyboardController!!.hideSoftAndCustomKeyboard()
        val intent = Intent(mActivity, EditImageActivity::class.java)
        intent.putExtra("image_path", filePath)
        mActivity?.startActivityForResult(intent, 1046, true)
    }

    /**
     * Applies the peek height only when it changed, then fades the sheet in from alpha 0 over 500
     * ms.
     */
    private fun animationBottomSheet(peekHeight: Int) {
        if (mBehavior!!.peekHeight != peekHeight) {
            mBehavior!!.peekHeight = peekHeight
        }
        bottomSheet!!.alpha = 0f
        bottomSheet!!.animate().setDuration(500L).translationY(0f).alpha((1).toFloat())
            .setListener(null)
        bottomSheet!!.visibility = View.VISIBLE
    }

    /**
     * Hides the media sheet and resets the media view, when the sheet exists.
     */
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
        // topPopup 600 and a peek of 450.
        val topPopup = fullHeightRootView - mKeyboardController!!.getTopChatBar()
        val peekHeight = topPopup - mKeyboardController!!.getChatBarHeight()
        // The first call inflates the sheet into the coordinator layout, wires its behavior and
        // media view, loads assets and animates it in. Later calls only animate it when it is
        // hidden, so the peek height computed above reaches the sheet only through
        // animationBottomSheet.
        if (chatMediaView == null) {
            bottomSheet = LayoutInflater.from(
                mApplication
            ).inflate(R.layout.popup_chat_detail_media, binding.coordinatorLayout, false) as RelativeLayout
            mBehavior = BottomSheetBehavior.from(bottomSheet as View)
            mBehavior?.peekHeight = peekHeight
            mBehavior?.addBottomSheetCallback(bottomSheetCallback)
            chatMediaView = ChatMediaView(mActivity, bottomSheet, object : ChatMediaView.OnMediaListener {
                override fun onOpenPreviewMedia() {}
                override fun onEditImageMessage(filePath: String) {

                    onEditImage(filePath)
                }

                override fun onSendImageMessage(filePath: String) {}
                override fun onSendVideo(fileImageInfo: ImageInfo) {

                }

                // Cancelling a selection collapses the sheet.
                override fun cancelSendImages() {
                    if (mBehavior != null) mBehavior!!.state =
                        BottomSheetBehavior.STATE_COLLAPSED
                }

                // Selected images are passed to the activity's picker and the selection is reset.
                // An empty selection opens the picker without them.
                override fun newOpenPreviewMedia(listSelectedImage: List<ImageInfo>) {
                    if (CollectionUtils.isNotEmpty(listSelectedImage)) {
                        val fileImagePaths = ArrayList<String>()
                        for (info in listSelectedImage) {
                            fileImagePaths.add(info.imagePath)
                        }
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

                // An expanded sheet collapses first. Without a subscription the images are refused
                // with an error toast.
                override fun sendImages(listSelectedImage: ArrayList<ImageInfo>) {
                    if (mBehavior != null && mBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                        if (mBehavior != null) mBehavior!!.state =
                            BottomSheetBehavior.STATE_COLLAPSED
                    }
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
            chatMediaView?.resetPositionAction(peekHeight)
            animationBottomSheet(peekHeight)
        } else {
            if (bottomSheet!!.visibility != View.VISIBLE) {
                animationBottomSheet(peekHeight)
            }
        }
    }

    // region implement OpenCusKeyboarListener
    override fun onOpenCusKeyboard() {
        // Opening, tapping or closing the custom keyboard hides the unread pill.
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
        if (isPublicChat) {
            return
        }
        if (mKeyboardController != null) mKeyboardController!!.hideSoftAndCustomKeyboard()
        val listContext = MessageHelper.getListItemContextMenuComment(
            mApplication, message, threadMessage
        )
        val isSender = message!!.direction == ReengMessageConstant.Direction.send
        mHandlerUIThread!!.postDelayed({
            val maxYPopup = ScreenUtilsImpl.getScreenHeight(mApplication) / 2
            if (v != null) {
                mPopupListener = ReactionPopup.showReactionPopup(
                    mActivity,
                    v,
                    message,
                    listContext,
                    maxYPopup,
                    null,
                    this,
                    isSender,
                    -1,
                    threadMessage
                )
            }
        }, 300)
    }

    /**
     * Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required. link_image
     * joins the image domain and the relative path, while current_image keeps the relative path.
     */
    override fun imageContentClickCallBack(message: ReengMessage) {
        val intent = Intent(mApplication, PreviewImageActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("thread_message_id", message.threadId)
        if (!TextUtils.isEmpty(message.directLinkMedia)) intent.putExtra("link_image", UrlConfigHelper.getInstance(
            mApplication
        ).domainImage + message.directLinkMedia)
        intent.putExtra("current_image", message.directLinkMedia)
        mApplication.startActivity(intent)
    }

    // endregion

    fun scrollListViewToBottom() {
        isCreated = false
        mActivity?.runOnUiThread {
            Log.i(ThreadDetailFragment.TAG, "[check_unread] running setSelectionFromTop")
            binding.personChatDetailContent.setSelectionFromTop(
                binding.personChatDetailContent.count - 1, -300000
            )
            dismissPopupMoreMsgUnread()
        }
    }

    /**
     * Opens VideoMochaActivity with the message's direct media link.
     */
    override fun videoContentClickCallBack(message: ReengMessage?, convertView: View?) {
        val suggestIntent = Intent(
            activity, VideoMochaActivity::class.java
        )
        suggestIntent.putExtra("DIRECT_LINK_MEDIA", message?.directLinkMedia)
        activity?.startActivity(suggestIntent)
    }

    /**
     * Resolves a tapped author in order: the user's own number opens the user's profile, then a
     * saved contact, then a known stranger, then a stranger made from the number and name, and
     * last a non-contact screen. checkReply is set first.
     */
    override fun OnClickUser(msisdn: String?, name: String?) {
        Log.e("LTV123", "CLICK_USER")
        checkReply = true
        if (msisdn == myUserModel.msisdn) {
            NavigateActivityHelper.navigateToMyProfilePublicChat(mActivity)
        } else {
            val contact = mApplication.contactBusiness.getPhoneNumberFromNumber(
                msisdn
            )
            if (contact != null) {
                mListener.navigateToContactDetailActivity(contact.id)
            } else {
                val strangerPhoneNumber = mApplication.strangerBusiness
                    .getExistStrangerPhoneNumberFromNumber(msisdn)
                if (strangerPhoneNumber != null) {
                    mListener.navigateToStrangerDetail(strangerPhoneNumber, null, null)
                } else if (!Utilities.isEmpty(msisdn) && !Utilities.isEmpty(name)) {
                    mListener.navigateToStrangerDetail(null, msisdn, name)
                } else {
                    mListener.navigateToNonContactDetailActiviy(msisdn)
                }
            }
        }
    }

    /**
     * Tag suggestions show from the first character and span the screen width. Their height is
     * capped once there are more than two.
     */
    private fun setViewTag() {
        tagOnMediaAdapter.isTagCommunity = true
        binding.personChatDetailInputText.setAdapter(tagOnMediaAdapter)
        binding.personChatDetailInputText.threshold = 0
        binding.personChatDetailInputText.dropDownWidth = mApplication.widthPixels
        binding.personChatDetailInputText.setDropDownBackgroundResource(com.ipccsupportsdk.R.color.white)
        tagOnMediaAdapter.setListener {
            if (it > 2) {
                binding.personChatDetailInputText.dropDownHeight =
                    mApplication.resources.getDimensionPixelOffset(R.dimen.scale_level_1_height_local_video)
            } else {
                binding.personChatDetailInputText.dropDownHeight =
                    ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * Text starting with "@" reopens the dropdown anchored to the input, and any other text closes
     * it. In public chat the send icon switches to level 1 whenever there is text.
     */
    private fun onTextChange() {
        val text: String = binding.personChatDetailInputText.text.toString()
        if (text.startsWith("@")) {
            binding.personChatDetailInputText.dismissDropDown()
            binding.personChatDetailInputText.setDropDownAnchor(R.id.person_chat_detail_input_text)
            binding.personChatDetailInputText.showDropDown()
        } else {
            binding.personChatDetailInputText.dismissDropDown()
        }
        if (text.isNotEmpty() && isPublicChat) {
            binding.personChatDetailSendReengText.drawable.level = 1
        } else {
            binding.personChatDetailSendReengText.drawable.level = 0
        }
    }

    /**
     * Members for tagging, resolved from the cached community's other-member list and sorted by
     * name.
     */
    private val listMemberTag: ArrayList<PhoneNumber>
        private get() {
            val listPhoneNumberModels = ArrayList<PhoneNumber>()
            val communityMap = CommunityUtil.mapCacheCommunity
            val communityProvisional = communityMap.get(currentPost?.communityId ?: "")
            var listAdmin: ArrayList<String>? = null
            var listMember: ArrayList<String>? = null
            var listMemberMocha: ArrayList<UserModel>? = null
            if (communityProvisional != null) {
                listAdmin = communityProvisional.communityInfo?.listPhoneNumberAdmin
                listMember = communityProvisional.communityInfo?.listPhoneNumberMember
                listMemberMocha = communityProvisional.communityInfo?.listOtherMember
            }
            if (listAdmin == null)
                listAdmin = arrayListOf()
            if (listMember == null)
                listMember = arrayListOf()
            val listUserMocha = HashSet<String>()
            listUserMocha.addAll(listAdmin)
            val listUserSms = HashSet<String>()
            listUserSms.addAll(listMember)
            listUserSms.removeAll(listUserMocha)

            val myNumber =
                ApplicationController.self().reengAccountBusiness.jidNumber
            if (!TextUtils.isEmpty(myNumber)) {
                listUserSms.remove(myNumber)
            }
            val listPhoneNumberModelTemp: ArrayList<PhoneNumber> =
                mApplication.contactBusiness.getListPhoneNumbersFromMemberCommunity(
                    listMemberMocha,
                    true
                )
            listPhoneNumberModels.addAll(listPhoneNumberModelTemp)
            if (CollectionUtils.isNotEmpty(listPhoneNumberModels)) {
                val comparatorNumberByName =
                    ComparatorHelper.getComparatorNumberByName()
                Collections.sort(listPhoneNumberModels, comparatorNumberByName)
            }
            return listPhoneNumberModels
        }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.ab_back_btn) {
            activity?.onBackPressed()
        }
    }

    /**
     * Menu id 114 copies the text with its tags rendered, 140 forwards it through
     * ShareContentBusiness with sharing type 2, 147 opens the reply footer, and 115 shows a delete
     * confirmation. Each of these ids expects a ReengMessage entry.
     */
    override fun onIconClickListener(view: View?, entry: Any?, menuId: Int) {
        when (menuId) {
            114 -> {
                val comment = entry as ReengMessage
                val listTagContent = comment.listTagContent
                val textCopyFeed: String = TagHelper.getTextTagCopy(
                    comment.content,
                    listTagContent,
                    mApplication
                )
                TextHelper.copyToClipboard(mActivity, textCopyFeed)
                mActivity?.showToast(R.string.copy_to_clipboard)
            }

            140 -> {
                val message = entry as ReengMessage
                message.isForwardingMessage = true
                val shareContentBusiness = ShareContentBusiness(mActivity, message)
                shareContentBusiness.setTypeSharing(2)
                shareContentBusiness.showPopupForwardMessage()
            }

            147 -> {
                val message = entry as ReengMessage
                showFooterReplyMessage(message)
            }

            115 -> {
                val message = entry as ReengMessage
                val deleteConfirmDialog = DialogConfirm.newInstance(
                    null, getString(R.string.delete_comment_message_confirm),
                    0,
                    R.string.cancel,
                    R.string.delete,
                    R.color.bg_mocha
                )
                deleteConfirmDialog.isCancelable = true
                deleteConfirmDialog.setSelectListener(object : BaseDialogFragment.DialogListener {
                    override fun onNegative(result: Any?) {
                        deleteConfirmDialog.dismiss()
                    }

                    override fun onPositive(result: Any?) {
                        deleteConfirmDialog.dismiss()
                    }
                })
                deleteConfirmDialog.show(childFragmentManager, "")
            }
        }
    }

    private fun hideReplyView() {
        // Dropping the reply here keeps the next comment from carrying it in cmtInfo.
        reengMesssageReply = null
        if (mKeyboardController != null) mKeyboardController!!.hideFooterReplyView()
    }

    private fun showFooterReplyMessage(message: ReengMessage) {
        // Stored so that createCommentModel attaches it to the next comment.
        reengMesssageReply = message
        if (mKeyboardController != null) mKeyboardController!!.showFooterReplyView(
            message,
            threadMessage
        )
    }

    override fun onDetach() {
        // Removes the socket listener that onViewCreated added.
        SocketBusiness.getSocket(domainSocket).removeListener(this)
        super.onDetach()
    }

    override fun onSubscribeTopicSuccess(url: String, topicId: String) {
        // Only the current topic counts. The first success loads the first page when no load has
        // been made yet.
        if (topicId == this.topicId.value) {
            isSubscribeTopic = true
            if (isFistLoadData) {
                isFistLoadData = false
                loadData()
            }
            // Comments queued while the topic was not subscribed are sent here once, on the next
            // successful subscribe, stickers with type "sticker" and others with type "text".
            val waitingComments = ArrayList(listCommentWaitingSending)
            listCommentWaitingSending.clear()
            for (comment in waitingComments) {
                sendComment(comment, if (comment.listSticker.isNullOrEmpty()) TYPE_TEXT else "sticker")
            }
        }
    }

    override fun onSubscribeTopicFailure(url: String, topicId: String) {
        // A failed subscribe makes loading and sending queue or stop until the next success.
        if (topicId == this.topicId.value) {
            isSubscribeTopic = false
        }
    }

    /**
     * Handles pushes for the current topic. A payload needs an id and a c_id equal to the post's
     * community, and an id already handled is skipped. Type "3" presses back, "4" is a comment
     * page, "6" a delete, "9" a new public chat comment and "5" a new community comment.
     */
    override fun onReceivedMessage(url: String, topicId: String, payload: String) {
        if (topicId == this.topicId.value) {
            Log.i("onReceivedMessage", topicId, payload)
            try {
                val jo = JSONObject(payload)
                val id = jo.optString("id")
                val cId = jo.optString("c_id")
                if (TextUtils.isEmpty(id)) {
                    return
                }
                if (TextUtils.isEmpty(cId) || cId != currentPost?.communityId) {
                    return
                }
                if (listIdSocket.contains(id)) {
                    return
                }
                val type = jo.optString("type")
                val data = jo.optString("data")

                when (type) {
                    "3" -> {
                        activity?.onBackPressed()
                    }

                    "4" -> {
                        // handleDataComment parses off the main thread, so the cover and keyboard
                        // updates here run before the page appears. The counter rises last, so
                        // both of those calls see the first page as 0.
                        handleDataComment(data)
                        listIdSocket.add(id)
                        onLoadChatSuccess(data)
                        showSoftKeyboard(data)
                        checkFirstLoadData++
                    }

                    "6" -> {
                        try {
                            // The payload holds the deleted comment's id as a JSON string.
                            val commentIdDeleteObj: JsonElement? = JsonParser.parseString(data)
                            if (commentIdDeleteObj != null) {
                                val commentIdDelete = commentIdDeleteObj.asString
                                if (commentIdDelete != null) {
                                    // Removes only the first comment with that id. listComment and
                                    // the adapter's messages are not index-aligned (blocked
                                    // senders, images), so the row is found through commentMessages.
                                    for (i in listComment.indices) {
                                        if (commentIdDelete == listComment[i].id) {
                                            val row = commentMessages.remove(listComment.removeAt(i))
                                            if (threadAdapter != null && row != null) {
                                                threadAdapter!!.messages.remove(row)
                                                threadAdapter!!.notifyDataSetChanged()
                                            }
                                            break
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                        listIdSocket.add(id)
                    }

                    "9" -> {
                        // Type "9" applies only to public chat. In community mode it is ignored
                        // without recording its id.
                        if (!isPublicChat) return
                        try {
                            val jsonObject = JsonParser.parseString(data).asJsonObject
                            if (currentPost?.id == jsonObject.get("p_id").asString) {
                                //check create comment other user && block Comment
                                val comment = convertJsonToCommentModel(jsonObject)
                                // Another user's comment that is not blocked is appended and
                                // counted. For the current user's own comment, the matching
                                // pending comment is found, newest first, by the messageId set in
                                // sendComment and takes the server id; the early return then skips
                                // recording the payload id. A blocked sender's comment goes
                                // through the same search instead of being shown.
                                if (mApplication.reengAccountBusiness.jidNumber != comment.createdBy?.msisdn && !checkBlockComment(
                                        comment.createdBy?.msisdn!!
                                    )
                                ) {
                                    addNewComment(comment, isListviewShowBottom())
                                    currentPost?.addComment()
                                    mustUpdateTotalComment = true
                                } else {
                                    for (i in listComment.size - 1 downTo 0) {
                                        val pendingComment = listComment[i]
                                        if (id == pendingComment.messageId) {
                                            pendingComment.id = jsonObject["m_id"]?.asString
                                            return
                                        }
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        listIdSocket.add(id)
                    }

                    "5" -> {
                        try {
                            val jsonObject = JsonParser.parseString(data).asJsonObject
                            // Handled like type "9" but without the block check, and in either
                            // mode.
                            if (currentPost?.id == jsonObject.get("p_id").asString) {
                                //check create comment other user
                                val comment = convertJsonToCommentModel(jsonObject)
                                if (mApplication.reengAccountBusiness.jidNumber != comment.createdBy?.msisdn) {
                                    addNewComment(comment, isListviewShowBottom())
                                    currentPost?.addComment()
                                    mustUpdateTotalComment = true
                                } else {
                                    for (i in listComment.size - 1 downTo 0) {
                                        val comment = listComment[i]
                                        if (id == comment.messageId) {
                                            comment.id = jsonObject["m_id"]?.asString
                                            return
                                        }
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        listIdSocket.add(id)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resets the room: it clears comments and rows, the paging state, the first-page counter and
     * the quick-chat and cooldown flags, then rebuilds the keyboard controller.
     */
    override fun deleteMessageRoomChat() {
        if (threadAdapter != null) {
            listComment.clear()
            if (threadAdapter != null) {
                threadAdapter!!.messages.clear()
                threadAdapter!!.notifyDataSetChanged()
            }
            isLoadMore = false
            isCanLoadMore = false
            lastCommentId = null
            mPage = 0
            checkFirstLoadData = 0
            isLoading = false
        }
        checkSendQuickChat = false
        checkDelayToSendMsg = true
        if (mKeyboardController != null && mKeyboardController != null) {
            mKeyboardController!!.freeController()
        }
        initKeyboardController()
    }

    /**
     * Stops and frees the controller but keeps the reference. enableKeyboardController only
     * resumes it.
     */
    fun disableKeyboardController() {
        if (mKeyboardController != null) {
            if (mKeyboardController != null) {
                mKeyboardController!!.onStop()
            }
            if (mKeyboardController != null) {
                mKeyboardController!!.freeController()
            }
        }
    }

    fun enableKeyboardController() {
        if (mKeyboardController != null && mKeyboardController != null) {
            mKeyboardController!!.onResume()
        }
    }

    /**
     * Opens the public chat options dialog for the tapped message and member.
     */
    override fun onOpenViewOptionPublicChat(
        anchorView: View?, reengMessage: ReengMessage?,
        jidNumber: String?, friendName: String?
    ) {
        super.onOpenViewOptionPublicChat(anchorView, reengMessage, jidNumber, friendName)
        publicChatOptionDialog = PublicChatOptionDialog(
            anchorView,
            mActivity, reengMessage, jidNumber, friendName
        )
        publicChatOptionDialog?.show()
    }

    /**
     * Public chat cooldown after a successful send. Any running timer is cancelled, the input is
     * locked, and for 10 seconds the hint counts down in whole seconds; a tick with 7400 ms left
     * shows 7. onFinish restores the hint and unlocks the input, which also clears its text.
     */
    private fun delayToSendMessage() {
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }
        if (!isPublicChat) return
        disableEditText(binding.personChatDetailInputText)
        mCountDownTimer = object : CountDownTimer(TIME_TO_SEND_MESSAGE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                checkDelayToSendMsg = false
                binding.personChatDetailInputText.hint =
                    TextHelper.fromHtml(
                        activity!!.getString(
                            R.string.wait_to_send_message,
                            millisUntilFinished / 1000
                        )
                    )
            }

            override fun onFinish() {
                checkDelayToSendMsg = true
                binding.personChatDetailInputText.hint =
                    getString(R.string.label_type_a_message)
                enableEditText(binding.personChatDetailInputText)
            }
        }
        (mCountDownTimer as CountDownTimer).start()
    }

    /**
     * Runs only for the first page of a public chat. After 100 ms the input is unlocked and
     * focused and the quick-chat and destruct bars are shown. An empty page also shows the empty
     * view and clears the saved last message.
     */
    private fun showSoftKeyboard(data: String) {
        if (isPublicChat && checkFirstLoadData == 0) {
            binding.personChatDetailInputText.postDelayed({
                binding.personChatDetailInputText.clearFocus()
                binding.personChatDetailInputText.requestFocus()
                enableEditText(binding.personChatDetailInputText)
                binding.layoutDestruct.visibility = View.VISIBLE
                binding.layoutQuickChat.visibility = View.VISIBLE
                binding.viewLineDestruct.visibility = View.GONE
                binding.tvTimeDestruct.visibility = View.GONE
                binding.layoutDestruct.setBackgroundColor(
                    ContextCompat.getColor(mApplication, R.color.light_mode_color)
                )
            }, 100)
            if (data.isEmpty() || data == "[]") {
                binding.viewEmptyMessage.visibility = View.VISIBLE
                SharedPrefs.getInstance()
                    .put(currentPost?.communityId, "")
            }
        }
    }

    fun hideSoftKeyboard() {
        InputMethodUtils.hideSoftKeyboard(binding.personChatDetailInputText, mActivity)
    }

    fun disableEditText() {
        disableEditText(binding.personChatDetailInputText)
    }

    fun enableEditText() {
        enableEditText(binding.personChatDetailInputText)
    }

    /**
     * Locks typing by dropping the key listener and input type without disabling the view. It also
     * disables the emoji button and blocks sends through isAllowSendMessage.
     */
    private fun disableEditText(v: EditText) {
        v.inputType = 0
        v.keyListener = null
        binding.ivEmojiInText2.setEnabled(false)
        binding.ivEmojiInText2.setClickable(false)
        isAllowSendMessage = false
    }

    /**
     * Undoes disableEditText and focuses the input. It also clears any text, so unlocking discards
     * a draft.
     */
    private fun enableEditText(v: EditText) {
        v.isEnabled = true
        v.inputType = InputType.TYPE_CLASS_TEXT
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        v.isSelected = true
        v.requestFocus()
        v.requestFocusFromTouch()
        v.setTextIsSelectable(true)
        v.setText("")
        v.setSelection(v.text.toString().length)
        binding.ivEmojiInText2.setEnabled(true)
        binding.ivEmojiInText2.setClickable(true)
        isAllowSendMessage = true
    }

    /**
     * Community mode skips the checks: the comment is sent and shown, the input and reply are
     * cleared, and false is returned so the caller does nothing more. Public chat rejects a
     * message equal to the last one saved for this community, one with a bad word, and one sent
     * within 10 seconds of the last send.
     */
    private fun checkSendComment(model: CommentModel, edtComment: EditText, quickChatContent: String?): Boolean {
        if (!isPublicChat) {
            sendComment(model, "text")
            binding.personChatDetailInputText.setText("")
            addNewComment(model)
            binding.personChatDetailInputText.resetObject()
            hideReplyView()
            return false
        }
        val contentLastTime = SharedPrefs.getInstance().get(currentPost?.communityId, String::class.java)
        // The typed text is what gets compared. When the input is empty, as for a quick chat, the
        // quick-chat text is used.
        var contentChange: String? = edtComment.text.toString().trim()
        if (Utilities.isEmpty(contentChange)) {
            contentChange = quickChatContent
        }
        if (contentChange == contentLastTime) {
            mActivity!!.showToast(R.string.msg_warning_duplicate_comment)
            return false
        }
        if (TextHelper.getInstant().checkBadWordToSendComment(edtComment)) {
            mActivity!!.showToast(R.string.msg_warning_bad_word)
            return false
        } else {
            // Example: a send 9.6 s after the last one truncates to 9 s, which is under 10, so it
            // is refused.
            val diff = TimeHelper.getCurrentTime() - mApplication.lastTimeExitPublicChat
            val diffToSeconds = TimeUnit.MILLISECONDS.toSeconds(diff)
            if (diffToSeconds < 10L) {
                if (mActivity != null) mActivity!!.showToast(
                    if (mActivity != null) mActivity!!.getString(R.string.label_need_to_wait_time_to_send) else null
                )
                return false
            }
        }
        return true
    }

    private fun checkBlockComment(msisdn: String): Boolean {
        // Blocking filters only in public chat. Community mode shows every sender.
        if (!listBlockContact.isNullOrEmpty() && isPublicChat) {
            for (contactModel in listBlockContact!!) {
                if (contactModel.msisdn == msisdn) {
                    Log.d("LTV", "checkBlockComment: $msisdn")
                    return true
                }
            }
        }
        return false
    }

    /**
     * The pill is laid out over the list's bottom edge, centred, with a margin taken from a
     * dimension resource. It is placed on the main thread.
     */
    private fun showPopupMoreMsgUnread() {
        if (mActivity != null) {
            mActivity!!.runOnUiThread {
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.addRule(RelativeLayout.ALIGN_BOTTOM, binding.personChatDetailContent.id)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)
                params.bottomMargin = Utilities.dpToPixel(
                    R.dimen.margin_more_content_15,
                    mActivity?.resources
                )
                binding.layoutMoreMsgUnread.layoutParams = params
                binding.layoutMoreMsgUnread.visibility = View.VISIBLE
            }
        }
    }

    private fun dismissPopupMoreMsgUnread() {
        if (mActivity != null) {
            mActivity!!.runOnUiThread {
                binding.layoutMoreMsgUnread.visibility =
                    View.GONE
            }
        }
    }

    /**
     * Prefills the input with a tag for the tapped sender, unless checkReply is set, in which case
     * only that flag is cleared. The contact's name wins over the sender's name, the length limit
     * grows by the tag's length, and an existing tag at the start of the text is replaced. The
     * keyboard opens after 300 ms.
     */
    override fun replyPublicChatCallBack(message: ReengMessage?) {
        super.replyPublicChatCallBack(message)
        Log.e("LTV123", "REPLY")
        if (checkReply) {
            checkReply = false
            return
        }
        val phoneTag = Html.fromHtml(/* html = */
            if (mActivity != null) mActivity!!.getString(
            R.string.label_tag_name,
            message?.senderName
        ) else null
        )
        val phoneNumber =
            mApplication.contactBusiness.getPhoneNumberFromNumber(
                message?.sender
            )
        var tagName = phoneTag
        if (phoneNumber != null) {
            tagName = Html.fromHtml(/* html = */
                if (mActivity != null) mActivity!!.getString(
                    R.string.label_tag_name,
                    phoneNumber.name
                ) else null
            )
        }
        // Example: an 8-character tag for a regular user allows 168 characters.
        if (tagName != null) {
            // Sub users get a longer content limit on top of the tag length
            binding.personChatDetailInputText.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(
                    tagName.length + if (mApplication.reengAccountBusiness.isSubUser) 320
                    else 160
                )
            )
        }
        var textContent =
            binding.personChatDetailInputText.text.toString()
        if (tagModel != null && !TextUtils.isEmpty(textContent)) {
            if (textContent.startsWith(tagModel!!.name!!)) {
                textContent = textContent
                    .replaceFirst(tagModel?.name!!, "")
                    .trim()
            }
        }
        val text = SpannableStringBuilder()
        text.append(tagName)
        text.append(textContent)
        binding.personChatDetailInputText.setText(text)
        // The filter may cut the text, so the cursor goes to the shorter of the built text and the
        // text the input kept.
        binding.personChatDetailInputText
            .setSelection(
                if (text.length > binding.personChatDetailInputText.text.toString().length)
                    binding.personChatDetailInputText.text.toString().length
                else text.length
            )

        // Stored so that createCommentModel attaches it as the tag when the input has no token
        // tags, and so that the next reply can strip it from the text.
        tagModel = TagModel(
            "@" + (if (phoneNumber != null) phoneNumber.name else message!!.senderName),
            if (phoneNumber != null) phoneNumber.name else message!!.senderName,
            message?.sender
        )
        mHandlerUIThread?.postDelayed({
            InputMethodUtils.showSoftKeyboard(
                mActivity,
                binding.personChatDetailInputText
            )
        }, 300)
    }

    private fun stopCountDownTyping() {}

    /**
     * The interface callbacks from here to the end of the class have empty bodies, so those events
     * have no effect on this screen.
     */
    override fun onSwitchSendButtonComplete(isSendSms: Boolean) {}

    override fun onClickInviteMusic() {
    }

    override fun onCancelInviteMusicClick(reengMessage: ReengMessage?) {
    }

    override fun onAcceptInviteMusicClick(reengMessage: ReengMessage?) {
    }

    override fun onInviteMusicViaFBClick(reengMessage: ReengMessage?) {
    }

    override fun reportClickCallBack(message: ReengMessage?) {

    }

    override fun fileContentClickCallBack(message: ReengMessage?, isClickDownload: Boolean) {

    }

    override fun transferPickedPhoto(filePath: ArrayList<String>) {}

    override fun transferTakenPhoto(filePath: String) {}

    override fun onSendVoicemail(
        filePath: String,
        elapsedTimeSecs: Int,
        fileName: String
    ) {
    }

    override fun transferShareLocation(
        content: String,
        latitude: String,
        longitude: String
    ) {
    }

    override fun transferSelectedContact(
        contactName: String,
        contactNumber: String
    ) {
    }

    override fun transferSelectListContact(listContact: ArrayList<PhoneNumber>) {}

    override fun sendVideo(
        filePath: String,
        fileName: String,
        duration: Int,
        fileSize: Int
    ) {
    }

    override fun transferTakenVideo1(
        filePath: String, fileName: String,
        duration: Int, fileSize: Int, video: Video
    ) {
    }

    override fun textContentClickCallBack(message: ReengMessage?) {
    }

    override fun voicemailContentClickCallBack(message: ReengMessage?) {
    }

    override fun voiceStickerClickCallBack(reengMessage: ReengMessage?, convertView: View?) {
    }

    override fun shareContactClickCallBack(reengMessage: ReengMessage?) {
    }

    override fun shareLocationClickCallBack(reengMessage: ReengMessage?) {
    }

    override fun onMyAvatarClick() {}

    override fun onFriendAvatarClick(friendJid: String?, friendName: String?) {}

    override fun retryClickCallBack(message: ReengMessage?) {}

    override fun replyClickCallBack(message: ReengMessage?) {}

    override fun transferPickedFile(
        filePath: String?,
        fileName: String?,
        extension: String?
    ) = Unit

    override fun gifContentClickCallBack(reengMessage: ReengMessage?) {}

    override fun onAcceptCrbtGift(message: ReengMessage?, songModel: MediaModel?) {}

    override fun onAcceptMusicGroupClick(reengMessage: ReengMessage?) {}

    override fun onBplus(message: ReengMessage?) {}

    override fun onCall(message: ReengMessage?) {}

    override fun onChatBarClickBottomAction(action: Int) {}

    override fun onClearReplyClick() {}

    override fun onClickActionChangeNumber(
        message: ReengMessage?,
        actionChangeNumber: ReengMessageConstant.ActionChangeNumber?
    ) {
    }

    override fun onClickHyperLink(content: String?) {}

    override fun onClickImageReply(replyMessage: ReplyMessage?, pos: Int) {}

    override fun onClickOpenGiftLixi(message: ReengMessage?) {}

    override fun onClickPinMessage(content: String?) {}

    override fun onClickPreviewUrl(message: ReengMessage?, url: String?) {}

    override fun onClickReaction(reengMessage: ReengMessage?, viewReact: View?) {}

    override fun onClickReplyLixi(message: ReengMessage?) {}

    override fun onClickRestartChatbot() {}

    override fun onClickSurvey() {}

    override fun onClickWatchVideo() {}

    override fun onDeepLinkClick(message: ReengMessage?, link: String?) {}

    override fun onFakeMoClick(message: ReengMessage?) {}

    override fun onFollowRoom(reengMessage: ReengMessage?) {}

    override fun onGreetingStickerPreviewCallBack(stickerItem: StickerItem?) {}

    override fun onInfoMessageCallBack() {}

    override fun onLuckyWheelHelpClick(message: ReengMessage?) {}

    override fun onOpenListReaction(reengMessage: ReengMessage?, viewReact: View?) {}

    override fun onOpenViewReaction(anchorView: View?, reengMessage: ReengMessage?) {}

    override fun onPollDetail(message: ReengMessage?, pollUpdate: Boolean) {}

    override fun onReinviteShareMusicClick(reengMessage: ReengMessage?) {}

    override fun onSendCrbtGift(message: ReengMessage?, songModel: MediaModel?) {}

    override fun onSmartTextClick(content: String?, type: Int) {}

    override fun onTryPlayMusicClick(reengMessage: ReengMessage?) {}

    override fun onWatchVideoClick(message: ReengMessage?, isUser: Boolean) {}

    override fun payMytelPay(amount: Long, message: String?, isPay: Boolean) {}
}
