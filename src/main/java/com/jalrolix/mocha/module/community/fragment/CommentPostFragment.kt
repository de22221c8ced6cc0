/*
 * Runs the comment thread of one community post as a chat list, listening on a socket topic made
 * of /user/community/ followed by the post's community id. loadData only asks the socket for a
 * page; rows appear when onReceivedMessage handles a type 4 payload, which handleDataComment
 * parses on a computation thread into CommentModel and ReengMessage pairs and hands to the
 * ThreadDetailAdapter through liveDataAdapter. Outgoing comments are built by createCommentModel,
 * drawn at once through addNewComment or addNewMessage, then sent by sendComment or uploaded by
 * uploadFileComment; a later type 5 or 9 echo of the user's own comment gives it its server id.
 * listComment, commentMessages and the adapter's messages are changed together, because echoes,
 * deletes and the block reload find rows through them. The isPublicChat argument turns on a
 * stricter mode: a 160 character limit, duplicate and bad-word checks, a ten second wait between
 * sends, hiding of blocked senders and a cap on older pages.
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
import android.text.Spanned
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
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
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
import com.jalrolix.mocha.app.databinding.FragmentCommentPostBinding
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
import com.jalrolix.mocha.listeners.BaseMessageInteractionListener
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
import com.jalrolix.mocha.util.Log
import com.jalrolix.mocha.util.Utilities
import com.jalrolix.mocha.v5.dialog.DialogConfirm
import com.jalrolix.mocha.v5.home.base.BaseDialogFragment
import com.jalrolix.mocha.v5.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jivesoftware.smack.packet.ReengMessagePacket
import org.json.JSONObject
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifDrawableBuilder
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Fragments are re-created by the framework through the no-argument constructor, so all state here
 * must be restored from fields or arguments, never constructor parameters.
 *
 * Shows a post's comments as chat rows and sends, deletes and attaches media to comments over the
 * community socket. Sending requires isSubscribeTopic; text and sticker comments made before that
 * are queued and sent once, with their own type, on the next subscribe.
 */
class CommentPostFragment() : Fragment() , ICusKeyboard.ChangeListMessageSizeListener, BaseEmoGridAdapter.KeyClickListener, FilePickerListener, ICusKeyboard.SendReengClickListener, ICusKeyboard.OpenCusKeyboarListener, ICusKeyboard.CloseCusKeyboarListener,MessageInteractionListener, TagMocha.OnClickTag, View.OnClickListener, ClickListener.IconListener,
    OnSocketListener {
    /**
     * Picks between the 960 and 3000 character limits in sendText when mThreadType is not 3, and
     * is handed to CusKeyboardController by value at setup, so a later change only reaches the
     * controller when initKeyboardController runs again.
     */
    var mGsmMode = false

    /**
     * Starts at -1 and is set to threadType (6) in onViewCreated when arguments are present, so
     * sendText then uses the 960 or 3000 limit rather than the 250 one kept for type 3;
     * initKeyboardController reads it, which is why initView runs after the arguments are read.
     */
    var mThreadType = -1

    /**
     * Set to -5 together with threadMessage.id in onViewCreated; convertToReengMessage stamps it
     * into every row's threadId, and imageContentClickCallBack passes that value on to
     * PreviewImageActivity.
     */
    var mThreadId = -1

    var isViettel = false

    val mApplication: ApplicationController by lazy { ApplicationController.self() }

    /**
     * Created by initKeyboardController and rebuilt by deleteMessageRoomChat after freeController;
     * onDestroyView, emoClicked, transferPickedMedia, onEditImage and showImages dereference it
     * with !!, so those paths rely on initView having run.
     */
    var mKeyboardController: CusKeyboardController? = null

    /**
     * Set in onAttach only when the host is a CommunityActivity or PublicChatActivity; for any
     * other host it stays null, calls made through ?. are skipped, and the public-chat checks that
     * use mActivity!! need one of those two hosts.
     */
    var mActivity: BaseSlidingFragmentActivity? = null

    /**
     * Main-looper handler built on demand by checkAndCreateHandler, which initAdapter calls;
     * longClickBgrCallback uses it with !!, so it relies on initAdapter having created it.
     */
    private var mHandlerUIThread: Handler? = null

    /**
     * With prePositionSticker, remembers the sticker last shown in the preview popup;
     * showPreviewStickerPopupFromStickerItem sends instead of previewing when the same collection
     * and item are tapped again.
     */
    private var preCollectionIDSticker: Int? = 0

    private var prePositionSticker = 0

    /**
     * Thread object with id -5 and type 6 that onViewCreated registers as
     * messageBusiness.threadPostCommunity until onDestroy clears it; the adapter, the reply footer
     * and outgoing image and video messages are all given this same instance.
     */
    private var threadMessage: ThreadMessage? = null

    /**
     * Built on the first showImages call together with bottomSheet and mBehavior, then reused; it
     * stays null until the media sheet has been opened once, which is why every use goes through
     * ?.
     */
    var chatMediaView: ChatMediaView? = null
        private set

    /**
     * Last state reported by bottomSheetCallback; onSlide skips the collapse-range animation while
     * this is STATE_HIDDEN.
     */
    var stateBottomSheet: Int = BottomSheetBehavior.STATE_HIDDEN

    private var bottomSheet: RelativeLayout? = null

    private var mVoiceStickerPlayer: VoiceStickerPlayer? = null

    /**
     * Cleared when the sheet becomes hidden and set again on the next collapse; while false,
     * onSlide does not animate the media view for negative slide offsets, which is the range
     * between collapsed and hidden.
     */
    var isEnableAnimateViewInput = true

    /**
     * Height of the root layout, read in a post after the first layout pass; showImages derives
     * the sheet's peek height from it, so before that pass it is 0.
     */
    private var fullHeightRootView = 0

    private var mLayoutPopupPreview: RelativeLayout? = null

    private var imgPreview: ImageView? = null

    private var mCountDownTimer: CountDownTimer? = null

    private var popupViewPreview: View? = null

    private var popupWindowPreview: PopupWindow? = null

    private var mProgressPreview: ProgressLoading? = null

    private var gifDrawable: GifDrawable? = null

    private var gifDrawableDetail: GifDrawable? = null

    /**
     * Message being replied to: set by showFooterReplyMessage and cleared by hideReplyView after a
     * send; createCommentModel turns it into the cmtInfo JSON of the next comment.
     */
    private var reengMesssageReply: ReengMessage? = null

    private var publicChatOptionDialog: PublicChatOptionDialog? = null

    /**
     * Handle of the reaction popup opened by longClickBgrCallback; onDestroyView dismisses it and
     * drops the reference.
     */
    private var mPopupListener: PopupListener? = null

    /**
     * Set by smart-text and user-name taps so the next replyPublicChatCallBack returns early once
     * instead of filling in a reply tag; that callback clears it again.
     */
    private var checkReply = false

    /**
     * Raised by sendQuickText just before the comment is checked and converted, so
     * convertToReengMessage treats that conversion as a quick-chat send; sendQuickText lowers it
     * again when the check rejects the comment.
     */
    private var sendQuickChat = false

    /* quick chat */
    private var checkSendQuickChat = false

    /**
     * Read from the PUBLIC_CHAT argument; it also steers keyboard controller setup, which socket
     * call sendComment uses, whether long presses open a menu and whether type 9 socket messages
     * are handled.
     */
    private var isPublicChat = false

    /**
     * Thread type used for the adapter, threadMessage and every generated packet id; mThreadType
     * is copied from it.
     */
    private val threadType = 6

    /**
     * Inflated once on first use, so every onCreateView returns the same root view for the life of
     * this fragment instance.
     */
    val binding by lazy {
        FragmentCommentPostBinding.inflate(layoutInflater)
    }

    /**
     * Carries one parsed page of rows from handleDataComment to the adapter; each value replaces
     * the previous one, and the observer in initAdapter merges it into the adapter's list.
     */
    private val liveDataAdapter by lazy {
        MutableLiveData<CopyOnWriteArrayList<ReengMessage>>()
    }

    /**
     * Recomputed after each page: true only when the page held at least 20 comments and, in public
     * chat, only while mPage is at most 5. A sixth public-chat page of 20 makes mPage 6 and stops
     * further loads; a page of 19 stops them at once.
     */
    private var isCanLoadMore = true

    /**
     * True from loadMore until the requested page is delivered or fails; handleDataComment then
     * puts the page in front of listComment instead of after it, and the adapter observer skips
     * its scroll to the bottom.
     */
    private var isLoadMore = false

    /**
     * Set when a page request is prepared and cleared by its success or failure callback; while
     * true, loadData returns at once, so only one page request is in flight.
     */
    private var isLoading = false

    /**
     * Topic path this fragment listens on; each new value makes the observer in onViewCreated
     * re-check isSubscribeTopic, and socket callbacks for any other topic are ignored.
     */
    private val topicId by lazy {
        MutableLiveData<String>("")
    }

    /**
     * Whether the socket is subscribed to topicId; loadData, loadMore, picture sending and
     * sendComment check it, and sendComment queues comments in listCommentWaitingSending while it
     * is false.
     */
    private var isSubscribeTopic = false

    /**
     * Lets onSubscribeTopicSuccess start the first load only once; loadData's onPrepareSendMessage
     * also clears it, so a load already under way is not started a second time.
     */
    private var isFistLoadData = true

    private var threadAdapter: ThreadDetailAdapter? = null

    /**
     * Position of the post from the POSITION argument, sent back unchanged in
     * UpdateTotalCommentEvent next to the post id and its comment total.
     */
    private var positionAdapter: Int = -1

    /**
     * Cleared by disableEditText and set by enableEditText; sendMessageVoiceSticker sends nothing
     * while it is false, and sendComment only takes its public-chat branch while it is true.
     */
    private var isAllowSendMessage: Boolean = true

    /**
     * Length in milliseconds of the public-chat countdown that delayToSendMessage starts after
     * each successful send.
     */
    private val TIME_TO_SEND_MESSAGE: Long = 10000

    /**
     * check delay auto chat
     */
    private var checkDelayToSendMsg: Boolean = true

    /**
     * Single tag built by replyPublicChatCallBack for the replied-to sender; createCommentModel
     * uses it only when the input holds no tagged users, and each send or quick chat clears it.
     */
    private var tagModel: TagModel? = null

    /**
     * Snapshot of blocked contacts taken in onViewCreated and re-read by the block event;
     * checkBlockComment reads it to hide rows in public chat.
     */
    private var listBlockContact :ArrayList<BlockContactModel>? = null

    private var sizeListviewNoData = 0

    /**
     * Ids of socket messages already handled, checked in onReceivedMessage so a repeated delivery
     * is dropped; types 4, 5, 6 and 9 add their id, except when a type 5 or 9 echo returns early
     * after matching a pending comment.
     */
    private val listIdSocket by lazy { arrayListOf<String>() }

    /**
     * Every loaded or sent comment: older pages are inserted at index 0 and new comments appended,
     * and index 0 supplies lastCommentId. Comments from blocked senders stay here even though they
     * get no row, so indices here do not line up with the adapter's.
     */
    private val listComment by lazy { CopyOnWriteArrayList<CommentModel>() }

    /**
     * Links each shown comment to its row in the adapter's messages.
     */
    private val commentMessages: MutableMap<CommentModel, ReengMessage> =
        Collections.synchronizedMap(IdentityHashMap<CommentModel, ReengMessage>())

    private var mustNotifyAdapter: Boolean = false

    /**
     * Count of non-empty pages parsed since the last reset; the block event and
     * deleteMessageRoomChat set it back to 0.
     */
    private var mPage: Int = 0

    /**
     * Id at index 0 of listComment after each page, passed to getListCommentOfPost as the paging
     * cursor; it is null before the first page and after each reset.
     */
    private var lastCommentId: String? = null

    /**
     * Comments made while the topic was not subscribed; onSubscribeTopicSuccess sends them in
     * order and empties the list.
     */
    private val listCommentWaitingSending by lazy { arrayListOf<CommentModel>() }

    private val gson by lazy { Gson() }

    /**
     * Video converters keyed by message packet id, held while a conversion runs and removed when
     * it finishes or fails.
     */
    private val hashMapConvertVideo = HashMap<String, ConvertVideoHelper>()

    /**
     * Current user's profile, built once on first use from the account; it becomes createdBy of
     * every outgoing comment, and OnClickUser compares tapped numbers with its msisdn.
     */
    private val myUserModel by lazy {
        UserModel(mApplication.reengAccountBusiness.userName,mApplication.reengAccountBusiness.lastChangeAvatar,
            mApplication.reengAccountBusiness.jidNumber,mApplication.reengAccountBusiness.jidNumber,mApplication.reengAccountBusiness.lastChangeAvatar)
    }

    /**
     * Handler for smart-text context menus; it acts only when the host is a
     * BaseSlidingFragmentActivity and ignores menu ids it does not list.
     */
    val mIconListener by lazy {
        ClickListener.IconListener { view, entry, menuId ->
            if (activity != null
                && activity is BaseSlidingFragmentActivity
            ) {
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
                    // Shares the message: text goes out as plain text with its tags rewritten by
                    // TagHelper, an image as a JPEG stream only if its local file still exists,
                    // otherwise an error toast; any failure, such as an entry of the wrong type,
                    // is only logged.
                    244 -> {
                        try {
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
                    // Both call branches open or create the thread for the number; they differ
                    // only in the first boolean passed to handleStartCall.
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
                        // Shows the message status sheet as a child dialog of this fragment, so it
                        // goes away with the fragment.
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

    private val layoutManager by lazy {
        CustomLinearLayoutManager(
            requireActivity()
        )
    }

    /**
     * Handles taps on smart text in a row: the type picks between opening a schema link, starting
     * a call, opening a URL or showing a context menu. checkReply is set first so the next
     * replyPublicChatCallBack is skipped.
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
                            mApplication.callBusiness.checkAndStartCallContact(
                                requireActivity() as BaseSlidingFragmentActivity,
                                fm, type, mIconListener, content
                            )
                        }
                        // A URL whose host is one of the two fixed hosts opens through
                        // DeepLinkHelper; any other URL, including one with no host, goes to
                        // Utilities.processOpenLink.
                        3 -> {
                            val uri = Uri.parse(content)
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
                            // Every other type shows the smart-text context menu, whose choices
                            // come back through mIconListener.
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

    /**
     * Number of type 4 payloads handled since the last reset; 0 marks the first, the only one that
     * may show the empty-chat view and unlock the public-chat input.
     */
    private var checkFirstLoadData = 0

    /**
     * Mention adapter for the input field; its member list is read from the community cache once,
     * on first use in setViewTag, so later cache changes do not reach it.
     */
    private val tagOnMediaAdapter: TagOnMediaAdapter by lazy {
        TagOnMediaAdapter(
            mApplication,
            getListMemberTag(),
            binding.personChatDetailInputText
        )
    }

    /**
     * Keeps stateBottomSheet in step with the media sheet: expanding hides the action bar,
     * collapsing re-enables input animation and resets the view, and hiding calls hideSelectImage.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: View,
            newState: Int
        ) {
            stateBottomSheet = newState
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    chatMediaView?.animateBottomSheetView(1f)
                    chatMediaView?.hideAction()
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    if (!isEnableAnimateViewInput) isEnableAnimateViewInput = true
                    chatMediaView?.animateBottomSheetView(0f)
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    isEnableAnimateViewInput = false
                    hideSelectImage()
                }
            }
        }

        // Offsets above 0 mean the sheet is pulled above its peek height, so the action bar hides
        // and the view follows the offset; at 0 or below the action bar returns and the view only
        // follows while the sheet is not hidden and animation is enabled.
        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float
        ) {
            if (stateBottomSheet != BottomSheetBehavior.STATE_HIDDEN) {
                if (slideOffset <= 0 && isEnableAnimateViewInput) {
                    chatMediaView?.animateBottomSheetView(slideOffset)
                }
            }
            if (slideOffset > 0f) {
                chatMediaView?.hideAction()
                chatMediaView?.animateBottomSheetView(slideOffset)
            } else {
                chatMediaView?.visibleAction()
            }
        }
    }

    private var mBehavior: BottomSheetBehavior<RelativeLayout>? = null

    /**
     * Reacts to sticker page changes: hides the sticker content view, unselects the emoji button
     * and, in public chat on any page but the first, shows the recent-sticker icon instead of the
     * default one.
     */
    var changeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            binding.viewContentSticker?.visibility = View.GONE
            binding.btnEmo?.isSelected = false
            if (position != 0 && isPublicChat) {
                binding.txtOtherSticker?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ResourcesCompat.getDrawable(
                        this@CommentPostFragment.resources,
                        R.drawable.ic_sticker_recently_used,
                        null
                    )?.apply {
                        setBounds(
                            0, 0,
                            intrinsicWidth,
                            intrinsicHeight
                        )
                    },
                    null
                )
            } else {
                binding.txtOtherSticker?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ResourcesCompat.getDrawable(
                        this@CommentPostFragment.resources,
                        R.drawable.ic_otther_sticker,
                        null
                    )?.apply {
                        setBounds(
                            0, 0,
                            intrinsicWidth,
                            intrinsicHeight
                        )
                    },
                    null
                )
            }
        }
    }

    /**
     * Socket domain read once when the fragment is constructed; every SocketBusiness call here,
     * including adding and removing the listener, uses this same key.
     */
    private var domainSocket: String? = UrlConfigHelper
        .getInstance(ApplicationController.self()).getSocketCommunity()

    fun getThreadAdapter(): ThreadDetailAdapter? {
        return threadAdapter
    }

    fun setThreadAdapter(threadAdapter: ThreadDetailAdapter?) {
        this.threadAdapter = threadAdapter
    }

    /*===================================================================*/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the lazily inflated binding, so the layout is built on the first call and reused
        // afterwards.
        return binding.root
    }

    /**
     * mActivity is set only for the two host types this screen handles; any other host leaves it
     * null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is CommunityActivity) {
            mActivity = activity as CommunityActivity?
        } else if (activity is PublicChatActivity) {
            mActivity = activity as PublicChatActivity?
        }
    }

    /**
     * Order matters here: arguments are read before initView, because initKeyboardController uses
     * isPublicChat and mThreadType and initAdapter hands threadMessage to the adapter. The topic
     * observer is registered after loadData, so that first loadData usually finds isSubscribeTopic
     * false; LiveData delivers the topic once the view is started, before onResume, whose loadData
     * then sees the updated flag.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is guarded because unregistering happens only in onDestroy, while
        // onViewCreated runs again whenever the view is recreated. Sticky events already posted,
        // such as a block event, are delivered right away on registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Prepares the bad-word patterns that checkSendComment uses in public chat.
        TextHelper.getInstant().initBadWordPatterns(mApplication)
        // Adds this fragment as a socket listener for subscribe and message callbacks; onDetach
        // removes it.
        SocketBusiness.getSocket(domainSocket).addListener(this)
        listBlockContact = mApplication.blockContactBusiness.listBlocked

        arguments?.let { bundle ->
            try {
                // The post is optional: without DATA no header is added and currentPost stays
                // null, so the post and community ids passed to the socket are null too.
                val post = bundle.getSerializable("DATA") as PostModel?
                post?.let {
                    // Binds the post as a header above the comments with its divider and comment
                    // counter hidden; being a ListView header, it shifts every row position by
                    // one, which isListviewShowBottom accounts for with headerViewsCount.
                    val holder = PostCommunityHolder(
                        HolderPostCommunityBinding.inflate(
                            layoutInflater,
                            view as ViewGroup,
                            false
                        )
                    )
                    holder.binding.root.setPadding(
                        Utilities.dpToPx(14f),
                        Utilities.dpToPx(16f),
                        Utilities.dpToPx(14f),
                        0
                    )
                    holder.bindData(it, 0)
                    holder.binding.line.visibility = View.GONE
                    holder.binding.tvNumComment.visibility = View.GONE
                    binding.personChatDetailContent.addHeaderView(holder.binding.root)
                }
                currentPost = post
                // Echoed in UpdateTotalCommentEvent; getInt gives 0 when the key is missing.
                positionAdapter = bundle.getInt("POSITION")
                isPublicChat =
                    bundle.getBoolean("PUBLIC_CHAT")
                bundle.getString("KEY_BACKGROUND")
                // Public chat starts in the loading state with input locked and caps input at 160
                // characters; replyPublicChatCallBack later widens the cap by the length of the
                // tag it inserts.
                if (isPublicChat) {
                    onLoadingChat()
                    binding.layoutEdtChat.setBackgroundResource(R.drawable.bg_chat_box_popup_bar_public_chat)
                    binding.personChatDetailSendReengText.setImageResource(R.drawable.ic_state_send_public_chat)
                    binding.personChatDetailSendReengText.drawable.level = 0
                    binding.personChatDetailInputText.hint =
                        mActivity?.getString(R.string.label_type_a_message)
                    binding.personChatDetailInputText.typeface =
                        ResourcesCompat.getFont(mActivity!!, R.font.quicksand_medium)
                    binding.personChatDetailInputText.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(160)
                    )
                }
                // From here threadMessage, mThreadId and the application's threadPostCommunity all
                // share id -5 and type 6.
                threadMessage = ThreadMessage()
                threadMessage?.threadType = threadType
                threadMessage?.id = -5
                mThreadId = -5
                mApplication.messageBusiness.threadPostCommunity = threadMessage

                // Title and community name are shown only when the community is already in the
                // cache.
                CommunityUtil.mapCacheCommunity[currentPost?.communityId ?: ""]?.communityInfo?.let {
                    binding.abTitle.text = getString(R.string.comment)
                    binding.abStatusText.visibility = View.VISIBLE
                    binding.abStatusText.text = it.name
                }
                mThreadType = threadType
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        initView()
        loadData()

        // Re-checks the subscription whenever the topic changes, so isSubscribeTopic also follows
        // a topic switched by updateInfoChannel.
        topicId.observe(viewLifecycleOwner) {
            isSubscribeTopic =
                SocketBusiness.isSubscribeTopic(domainSocket, topicId.value ?: "")
        }

        // With no post the template prints null, giving a topic path that ends in null.
        topicId.value = "/user/community/${currentPost?.communityId}"
    }

    /**
     * Moves the fragment to another community: the post's communityId is updated first, so later
     * sends and the community filter in onReceivedMessage use the new id, then the topic change
     * re-checks the subscription.
     */
    override fun updateInfoChannel(cId: String) {
        currentPost?.let {
            it.communityId = cId
        }
        topicId.value = "/user/community/${cId}"
    }

    /**
     * Shows the loading overlay and locks input, only in public chat; showSoftKeyboard unlocks it
     * after the first page arrives.
     */
    override fun onLoadingChat() {
        if (isPublicChat) {
            binding.viewNoData.visibility = View.VISIBLE
            binding.viewLoading.visibility = View.VISIBLE
            binding.viewEmptyMessage.visibility = View.GONE
            disableEditText(binding.personChatDetailInputText)
        }
    }

    /**
     * load data chat
     */
    private fun onLoadChatSuccess(data: String?) {
        // Only the first payload can show the empty-chat view; an empty or [] payload then also
        // clears the stored last-sent content for the community, so the duplicate check starts
        // afresh. Later payloads, empty or not, just hide the no-data overlay.
        if (isPublicChat) {
            if ((TextUtils.isEmpty(data) || data == "[]") && checkFirstLoadData == 0) {
                binding.viewNoData.visibility = View.VISIBLE
                binding.viewLoading.visibility = View.GONE
                binding.viewEmptyMessage.visibility = View.VISIBLE
                SharedPrefs.getInstance().put(currentPost?.communityId, "")
            } else {
                binding.viewNoData.visibility = View.GONE
            }
        }
    }

    /**
     * A successful public-chat send hides the no-data overlay.
     */
    private fun onSendMessage() {
        if (isPublicChat) {
            binding.viewNoData.visibility = View.GONE
        }
    }

    /**
     * setViewTag wires the mention adapter into the input first; initAdapter runs last and needs
     * threadMessage, which onViewCreated prepares from the arguments.
     */
    fun initView() {
        setViewTag()

        binding.abBackLayout.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                activity?.onBackPressed()
            }
        })

        // A null mActivity passes the check but the safe call then does nothing, so only a
        // CommunityActivity host receives this fragment as its file picker.
        if (mActivity == null || mActivity is CommunityActivity) {
            (mActivity as CommunityActivity?)?.filePicker = this
        }

        // Height is only known after layout, hence the post.
        binding.personChatDetailLayoutId.post {
            fullHeightRootView = binding.personChatDetailLayoutId.height
        }

        binding.viewCall.visibility = View.GONE
        binding.messageMenuAttach.visibility = View.GONE
        // Public chat hides the action bar entirely.
        if (isPublicChat) {
            binding.appBar.visibility = View.GONE
        }

        initListener()
        initSticker()
        initAdapter()
    }

    private fun initListener() {
        // This plain listener replaces the single-click listener set in initView, since a view
        // holds only one click listener.
        binding.abBackLayout.setOnClickListener { view: View ->
            activity?.onBackPressed()
        }

        // Enter sends the text; the event is consumed so the key does nothing else in the input.
        binding.personChatDetailInputText.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                sendText()
                return@setOnKeyListener true
            }
            false
        }

        binding.personChatDetailInputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                onTextChange()
            }
        })

        // Each quick-chat button ignores taps while a public-chat countdown is running
        // (checkDelayToSendMsg false); checkSendQuickChat is raised here and lowered inside
        // sendQuickText.
        binding.txtQuickChat1.setOnClickListener { view ->
            if (!checkSendQuickChat && checkDelayToSendMsg) {
                checkSendQuickChat = true
                sendQuickText(binding.txtQuickChat1.text.toString())
            }
        }

        binding.txtQuickChat2.setOnClickListener { view ->
            if (!checkSendQuickChat && checkDelayToSendMsg) {
                checkSendQuickChat = true
                sendQuickText(binding.txtQuickChat2.text.toString())
            }
        }

        binding.txtQuickChat3.setOnClickListener { view ->
            if (!checkSendQuickChat && checkDelayToSendMsg) {
                checkSendQuickChat = true
                sendQuickText(binding.txtQuickChat3.text.toString())
            }
        }

        // Tapping the unread banner hides it and jumps to the newest row.
        binding.layoutMoreMsgUnread.setOnClickListener { view ->
            dismissPopupMoreMsgUnread()
            scrollListViewToBottom()
        }

        binding.abBackBtn.setOnClickListener(this)

        initKeyboardController()
    }

    /**
     * Must run after the arguments are read, since it passes mThreadType, mThreadId and
     * isPublicChat by value; deleteMessageRoomChat calls it again to rebuild the controller.
     */
    private fun  initKeyboardController() {
        mKeyboardController = CusKeyboardController(mApplication, mActivity)
        mKeyboardController!!.initKeyboardController(
            mActivity, binding!!.personChatDetailLayoutId,
            binding!!.drawer, this, this, mGsmMode, this,
            changeListener, this, mThreadType, mThreadId,
            isViettel, isPublicChat
        )
        mKeyboardController?.setSendReengClickListener(this)
        mKeyboardController?.setOpenCusKeyboarListener(this)
        mKeyboardController?.setCloseCusKeyboarListener(this)
    }

    /**
     * Creates the main-looper handler once and returns it; the adapter posts to it, and
     * transferPickedMedia and transferTakenVideo1 use it to add rows on the main thread.
     */
    private fun checkAndCreateHandler(): Handler {
        if (mHandlerUIThread == null) {
            mHandlerUIThread = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    // 200 asks for the comment list to be redrawn
                    if (view != null && msg.what == 200) {
                        threadAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        return mHandlerUIThread!!
    }

    /**
     * The observer runs on the main thread with each parsed page. On the first page the adapter
     * has no list, so the page list itself becomes both the adapter's messages and
     * threadMessage.allMessages; any later page is inserted at index 0, ahead of the rows already
     * shown.
     */
    private fun  initAdapter() {
        liveDataAdapter.observe(viewLifecycleOwner) { list ->
            if (list != null){
                threadAdapter?.let {
                    if (it.messages == null) {
                        it.setMessages(list)
                        threadMessage?.allMessages = (list)
                    } else {
                        it.messages.addAll(0, list)
                    }
                    it.notifyDataSetChanged()
                    // A load-more page keeps the scroll position, any other page scrolls to the
                    // newest row; isLoadMore is then reset so the next scroll to the top may load
                    // again.
                    if(!isLoadMore)scrollListViewToBottom()
                }
                isLoadMore = false
            }
        }

        // The adapter requires a BaseSlidingFragmentActivity host; this fragment is passed as both
        // of its interaction listeners.
        val adapter = ThreadDetailAdapter(
            activity as BaseSlidingFragmentActivity,
            threadType,
            mSmartTextListener,
            this,
            this
        )
        adapter.mThreadMessage = threadMessage
        threadAdapter = adapter
        // The adapter gets the handler whose message 200 triggers a redraw.
        checkAndCreateHandler()
        threadAdapter!!.setHandler(mHandlerUIThread)
        try {
            binding!!.personChatDetailContent.adapter = threadAdapter
        } catch (e: ClassCastException) {
            Log.e("TAG", "ClassCastException " + e)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Loads older comments when the list comes to rest with its first child fully at the top;
        // scroll state 0 is AbsListView's idle state.
        val scrollListener: AbsListView.OnScrollListener = object : AbsListView.OnScrollListener{
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (isCanLoadMore && binding!!.personChatDetailContent.firstVisiblePosition == 0 && binding!!.personChatDetailContent.getChildAt(0).top >= 0) {
                    if (scrollState == 0) {
                        loadMore()
                    }
                }
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Reaching the bottom while scrolling hides the unread banner.
                if (isListviewShowBottom()) {
                    dismissPopupMoreMsgUnread()
                }
            }
        }
        binding!!.personChatDetailContent.setOnScrollListener(
            mApplication.getPauseOnScrollListener(
                scrollListener
            )
        )
    }

    /**
     * Requests one page from the socket and returns; parsed rows only arrive through a later type
     * 4 message. Nothing is sent while a request is in flight or the topic is not subscribed, and
     * lastCommentId selects which page is asked for.
     */
    fun  loadData() {
        if (isLoading) {
            return
        }
        if (isSubscribeTopic) {
            SocketBusiness.getSocket(domainSocket).getListCommentOfPost(
                currentPost?.id,
                currentPost?.communityId,
                lastCommentId,
                object : OnSendMessageSocketListener {
                    override fun onIdMessage(id: String?) {
                        super.onIdMessage(id)
                    }

                    override fun onPrepareSendMessage(id: String?) {
                        super.onPrepareSendMessage(id)
                        // Marks the request in flight and rules out a second first-load start from
                        // onSubscribeTopicSuccess.
                        isLoading = true
                        isFistLoadData = false
                    }

                    override fun onSendMessageSuccess(command: String?, result: String?) {
                        super.onSendMessageSuccess(command, result)
                        isLoading = false
                    }

                    override fun onSendMessageFailure(command: String?, result: String?) {
                        super.onSendMessageFailure(command, result)
                        isLoading = false
                        isLoadMore = false
                    }
                }, )
        }
    }

    /**
     * Parses a page on a computation thread, so listComment, commentMessages, mPage and the paging
     * flags are written off the main thread; listComment is a CopyOnWriteArrayList and
     * commentMessages a synchronized map. Only the resulting row list crosses back to the main
     * thread, where liveDataAdapter delivers it.
     */
    private fun handleDataComment(data: String) {
        Observable.fromCallable {
            val pageComments = arrayListOf<CommentModel>()
            // An empty payload stops paging. Returning null from fromCallable makes RxJava signal
            // an error, which the empty error handler swallows, so nothing reaches the adapter.
            if (data.length == 0) {
                isCanLoadMore = false
                isLoadMore = false
                null
            } else {
                // A payload that is not a JSON array throws here and also ends in the empty error
                // handler; a single bad element is only logged and skipped.
                val result = JsonParser.parseString(data).asJsonArray
                for (obj in result) {
                    try {
                        val jsonObject = obj.asJsonObject
                        pageComments.add(convertJsonToCommentModel(jsonObject))
                    } catch (e: Exception) {
                        Log.e(ThreadDetailFragment.TAG, e)
                    }
                }
                // Worked example: in public chat a third page of 20 items makes mPage 3 and keeps
                // isCanLoadMore true; a page of 12 turns it off whatever mPage is.
                mPage++

                isCanLoadMore =
                    (if (isPublicChat) (result.size() >= 20 && mPage <= 5) else result.size() >= 20)


                // Older pages go in front and others at the end; lastCommentId is taken from index
                // 0 whenever the list is not empty.
                if (isLoadMore) {
                    listComment.addAll(0, pageComments)
                } else {
                    listComment.addAll(pageComments)
                }
                if (listComment.size > 0) {
                    lastCommentId = listComment[0].id
                }
                // Only this page's comments are converted. Blocked senders in public chat get no
                // row and no commentMessages entry, and a comment that fails to convert is logged
                // and left without a row while staying in listComment.
                val messages = CopyOnWriteArrayList<ReengMessage>()
                for (entry in pageComments) {
                    try {
                        val message = convertToReengMessage(entry, gson)
                        if (!checkBlockComment(message.sender)) {
                            commentMessages[entry] = message
                            messages.add(message)
                        }
                    } catch (e: Exception) {
                        Log.e(ThreadDetailFragment.TAG, e)
                    }
                }
                messages

            }
        }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { list ->
                liveDataAdapter.value = list
            }
        ) { }
    }

    /**
     * Maps one socket JSON object to a CommentModel. Each field is read on its own, and a list
     * that fails to parse is left unset while the others still load.
     */
    private fun convertJsonToCommentModel(jo: JsonObject): CommentModel{
        val model = CommentModel()
        model.id = (jo.get("m_id")?.asString)
        model.content = (jo.get("content")?.asString )
        // A missing or unreadable user_info leaves createdBy null, which also skips the contact
        // lookup below.
        model.createdBy = (try {
            gson.fromJson(
                jo.getAsJsonObject("user_info")?.toString().orEmpty(),
                UserModel::class.java
            )
        } catch (ex: Exception) {
            null
        })

        jo.get("list_image")?.toString()?.apply {
            try {
                model.listImage =
                    gson.fromJson<ArrayList<FileModel>>(
                        this,
                        object : TypeToken<ArrayList<FileModel?>?>() {}.type
                    )
            }
            catch (ex:Exception){

            }
        }
        jo.get("tags")?.toString()?.apply {
            try {
                model.tags =
                    gson.fromJson<ArrayList<TagMocha>>(
                        this,
                        object : TypeToken<ArrayList<TagMocha?>?>() {}.type
                    )
            }
            catch (ex:Exception){

            }
        }
        jo.get("list_video")?.toString()?.apply {
            try {
                model.listVideo =
                    gson.fromJson<ArrayList<FileModel>>(
                        this,
                        object : TypeToken<ArrayList<FileModel?>?>() {}.type
                    )
            }
            catch (ex:Exception){

            }
        }
        jo.get("list_sticker")?.toString()?.apply {
            try {
                model.listSticker =
                    gson.fromJson<ArrayList<StickerModel>>(
                        this,
                        object : TypeToken<ArrayList<StickerModel?>?>() {}.type
                    )
            }
            catch (ex:Exception){

            }
        }
        // cmtInfo is kept as the raw JSON of the replied-to comment; convertToReengMessage decodes
        // it into the reply preview.
        jo.get("cmtInfo")?.asString?.apply {
            model.cmtInfo = (this)
        }
        // A missing created_time becomes 0.
        model.createdAt = (jo.get("created_time")?.asLong ?: 0)
        // Resolves the author through saved contacts, then known non-contacts, then strangers; if
        // none match, a NonContact is built from user_info and inserted into contactBusiness's
        // in-memory store.
        if (model.createdBy != null) {
            var phoneNumber: Serializable? =
                mApplication.contactBusiness.getPhoneNumberFromNumber(model.createdBy?.msisdn)
            if (phoneNumber == null) {
                phoneNumber = mApplication.contactBusiness.getExistNonContact(model.createdBy?.msisdn)
                if (phoneNumber == null) {
                    phoneNumber =
                        mApplication.strangerBusiness.getExistStrangerPhoneNumberFromNumber(model.createdBy?.msisdn)
                    if (phoneNumber == null) {
                        phoneNumber = NonContact()
                        phoneNumber.jidNumber = (model.createdBy?.msisdn)
                        phoneNumber.nickName = (model.createdBy?.name)
                        phoneNumber.lAvatar = (model.createdBy?.avatar ?: model.createdBy?.lavatar)
                        phoneNumber.rankCode = (model.createdBy?.rankCode ?: model.createdBy?.rankCode)
                        phoneNumber.gender = (model.createdBy?.gender)
                        mApplication.contactBusiness.insertNonContactOnMemory(phoneNumber)
                    }
                }
            }
        }
        return model
    }

    /**
     * Reverse mapping, used here only to build cmtInfo for a reply. Images, videos and stickers
     * fill their list with one entry and leave content unset; every other type keeps only the
     * text.
     */
    private fun convertToCommentModel(message: ReengMessage): CommentModel {
        val model = CommentModel()
        when {
            message.messageType == ReengMessageConstant.MessageType.image -> {
                model.listImage?.apply {
                    this.add(FileModel(message.directLinkMedia,message.directLinkMedia,message.videoContentUri))
                } ?: run {
                    model.listImage = arrayListOf(FileModel(message.directLinkMedia,message.directLinkMedia,message.videoContentUri))
                }
            }

            message.messageType == ReengMessageConstant.MessageType.shareVideo -> {
                model.listVideo?.apply {
                    this.add(FileModel(message.directLinkMedia,message.directLinkMedia,"1"))
                } ?: run {
                    model.listVideo = arrayListOf(FileModel(message.directLinkMedia,message.directLinkMedia,"1"))
                }
            }
            message.messageType == ReengMessageConstant.MessageType.voiceSticker -> {
                // fileName must be a numeric string; toInt throws otherwise.
                val  stickerModel = StickerModel(message.songId,message.fileName.toInt(),if(message.messageType == ReengMessageConstant.MessageType.gift) "2" else "1")
                model.listSticker?.apply {
                    this.add(stickerModel)
                } ?: run {
                    model.listSticker = arrayListOf(stickerModel)
                }
            }
            else -> {
                model.content = (message.content)
            }
        }
        val replyMessage = message.replyMessage
        // Name and avatar come from the saved contact when there is one, otherwise from a known
        // non-contact; with neither, both stay null and only the number is kept.
        var phoneNumber: PhoneNumber? =
            mApplication.contactBusiness.getPhoneNumberFromNumber(message.sender)

        var name = phoneNumber?.nickName
        var avatar = phoneNumber?.lastChangeAvatar ?: run {
            val nonContact = mApplication.contactBusiness.getExistNonContact(message.sender)
            if (nonContact != null) {
                name = nonContact.nickName
                nonContact.lAvatar
            } else null

        }
        model.createdBy = (UserModel(name,avatar,message.sender,message.sender))
        model.createdAt = (message.time)
        // Tags are copied from the message's JSON tag content; tags that fail to parse are left
        // out.
        if (message.tagContent != null) {
            try {
                model.tags =
                    gson.fromJson<java.util.ArrayList<TagMocha>>(
                        message.tagContent,
                        object :
                            TypeToken<java.util.ArrayList<TagMocha?>?>() {}.type
                    )
            } catch (ex: java.lang.Exception) {
            }
        }
        return model
    }

    /**
     * Builds the row for a comment. Only one kind is shown, chosen in this order: images, videos,
     * stickers, text; a comment with two images and a sticker becomes an image row for the first
     * image. A non-empty cmtInfo is decoded and converted recursively into the reply preview.
     */
    private fun convertToReengMessage(commentModel: CommentModel, gson: Gson): ReengMessage {
        val reengMessage = ReengMessage()

        if (!commentModel.listImage.isNullOrEmpty()) {
            reengMessage.messageType = ReengMessageConstant.MessageType.image
            reengMessage.directLinkMedia = commentModel.listImage?.get(0)?.link
            reengMessage.filePath = commentModel.listImage?.get(0)?.filePath
            reengMessage.videoContentUri = commentModel.listImage?.get(0)?.ratio

        } else if (!commentModel.listVideo.isNullOrEmpty()) {
            reengMessage.messageType = ReengMessageConstant.MessageType.shareVideo
            reengMessage.directLinkMedia = commentModel.listVideo?.get(0)?.link
            reengMessage.imageUrl = commentModel.listVideo?.get(0)?.link

        } else if (!commentModel.listSticker.isNullOrEmpty())  {
            reengMessage.messageType = ReengMessageConstant.MessageType.voiceSticker
            reengMessage.fileName = commentModel.listSticker?.get(0)?.idCollection.toString()
            // A sticker entry must carry idSticker, otherwise the !! throws.
            reengMessage.songId = commentModel.listSticker?.get(0)?.idSticker!!
            reengMessage.isPublicChat = isPublicChat
            reengMessage.messageType = ReengMessageConstant.MessageType.voiceSticker

        } else {
            reengMessage.messageType = ReengMessageConstant.MessageType.text
            reengMessage.isPublicChat = isPublicChat
            reengMessage.content = commentModel.content.takeIf { !it.isNullOrEmpty() }
        }

        if (!commentModel.cmtInfo.isNullOrEmpty()) {
            val replyComment = gson.fromJson(commentModel.cmtInfo, CommentModel::class.java)
            val replyMsg = convertToReengMessage(replyComment, gson)

            val replyMessage = ReplyMessage()
            // Reply subtype follows the replied-to row; sticker and text rows both map to text.
            replyMessage.subType = when (replyMsg.messageType) {
                ReengMessageConstant.MessageType.image -> ReengMessagePacket.SubType.image
                ReengMessageConstant.MessageType.shareVideo -> ReengMessagePacket.SubType.sharevideov2
                else -> ReengMessagePacket.SubType.text
            }
            replyMessage.body = TagHelper.getTextTagReply(replyMsg.content, replyMsg.listTagContent, mApplication)

            replyMessage.member = replyMsg.sender
            if (replyMsg.messageType == ReengMessageConstant.MessageType.shareVideo) {
                replyMessage.imgLink = replyMsg.imageUrl
                replyMessage.linkFile = replyMsg.directLinkMedia
                replyMessage.filePath = replyMsg.filePath

            } else if (replyMsg.messageType == ReengMessageConstant.MessageType.image) {
                replyMessage.imgLink = replyMsg.directLinkMedia
                replyMessage.filePath = replyMsg.filePath
            }
            // The reply's msgId is the packet id freshly generated by the nested conversion, not
            // an id of the original message.
            replyMessage.msgId = replyMsg.packetId
            replyMessage.bodyTag = replyMsg.content
            replyMessage.tag = replyMsg.tagContent

            reengMessage.replyMessage = replyMessage
        }

        reengMessage.sender = commentModel.createdBy?.msisdn
        reengMessage.senderName = commentModel.createdBy?.name
        reengMessage.time = commentModel.createdAt
        reengMessage.threadId = mThreadId

        // Tags are stored as JSON, the same form convertToCommentModel reads back.
        commentModel.tags?.let {
                reengMessage.tagContent = gson.toJson(it)
        }

        // Consumed once: a quick-chat send drops tags and clears the input, then resets the flag.
        // For a reply, the nested cmtInfo call above runs first, so it reaches this block before
        // the outer comment does.
        if (sendQuickChat) {
            tagModel = null
            reengMessage.tagContent = ""
            binding.personChatDetailInputText.setText("")
            sendQuickChat = false
        }else if (!Utilities.isEmpty(reengMessage.tagContent)) {
            // A tagged comment is shown with a leading @: content hi becomes @hi, while @hi stays
            // as it is.
            if (!reengMessage.content.startsWith("@")) {
                reengMessage.content = "@" + reengMessage.content
            }
        }

        // A new packet id is generated on every conversion, so converting the same comment twice
        // gives two different ids; the message type is part of its input.
        reengMessage.packetId = PacketMessageId.getInstance().genMessagePacketId(threadType, reengMessage.messageType.toString())
        // Comments whose author number matches the account's jid are drawn as sent, all others as
        // received.
        val isSelf = commentModel.createdBy?.msisdn?.equals(mApplication.reengAccountBusiness.jidNumber) == true
        reengMessage.setDirection(if (isSelf) ReengMessageConstant.Direction.send else ReengMessageConstant.Direction.received)

        reengMessage.rankCode = commentModel.createdBy?.rankCode
        // An empty avatar falls back to lavatar.
        reengMessage.senderAvatar = if (TextUtils.isEmpty(commentModel.createdBy?.avatar)) {
            commentModel.createdBy?.lavatar
        } else commentModel.createdBy?.avatar
        commentModel.createdBy?.gender?.let { reengMessage.gender = it }
        Log.d("LTV", "convertToReengMessage: ${commentModel.createdBy?.msisdn} - ${reengMessage.rankCode}")
        return reengMessage
    }

    /**
     * Does nothing while another load-more is pending or the topic is not subscribed. isLoadMore
     * is raised before loadData so the returning page goes in front; if loadData returns early
     * because a request is in flight, the flag stays up until a page or a failure resets it.
     */
    fun loadMore() {
        if (isLoadMore || !isSubscribeTopic) {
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

        // An empty list, or no adapter at all, triggers a reload each time the fragment resumes.
        if ((threadAdapter?.count ?: 0) <= 0) {
            loadData()
        }

        // The keyboard controller is resumed only in public chat.
        if (mKeyboardController != null && isPublicChat) {
            mKeyboardController!!.onResume()
        }
    }

    override fun onDestroyView() {
        // Reports the new comment total with a sticky event, so a subscriber that registers later
        // still receives it.
        if (mustUpdateTotalComment) {
            EventBus.getDefault().postSticky(UpdateTotalCommentEvent(currentPost?.id?: "", positionAdapter,
                currentPost?.totalComment ?: 0))
        }
        mPopupListener?.dismissPopup()
        mPopupListener = null

        mCountDownTimer?.cancel()

        // Relies on initView having built the controller.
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
     * Clears the shared thread reference set in onViewCreated.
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
        // The blocked list is re-read before the reload so checkBlockComment hides the newly
        // blocked sender. Paging is reset as for a fresh screen, with lastCommentId null, and
        // loadData then asks for a page again provided the topic is subscribed.
        if (event.msisdn != null) {
                listBlockContact = mApplication.blockContactBusiness.getListBlocked()
                listComment.clear()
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
     * When the list is not already at the bottom the unread banner is shown instead. The comment
     * is recorded and converted only when an adapter exists, and its row is linked in
     * commentMessages so a later delete can find it.
     */
    private fun addNewComment(comment: CommentModel, isScrollToBottom: Boolean = false) {
        if (!isScrollToBottom) {
            showPopupMoreMsgUnread()
        }
        threadAdapter?.let {
            listComment.add(comment)
            val message = convertToReengMessage(comment, gson)
            commentMessages[comment] = message
            addNewMessage(message, isScrollToBottom)
        }
    }

    /**
     * True when the last row is visible and its bottom edge fits inside the list. With 10 rows
     * plus the post header, position 10 must be the last visible one. Any exception, such as an
     * empty list with no child, gives false.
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

    /**
     * Applies the list height the keyboard controller computes and remembers it.
     */
    override fun onChangeListMessageSize(sizeListMessage: Int) {
        sizeListviewNoData = sizeListMessage
        val params = binding.personChatDetailContent.layoutParams
        params.height = sizeListMessage
        binding.personChatDetailContent.layoutParams = params
    }

    /**
     * Appends the emoticon as a span sized to the input text, closes the sticker preview and lets
     * the controller show the input again.
     */
    override fun emoClicked(emoPath: String?, emoText: String?, emoIndex: Int) {
        val text = EmoticonUtils.getSpanned(
            mApplication, emoText,
            binding.personChatDetailInputText.textSize
        )
        binding.personChatDetailInputText.text?.append(text)
        dismissStickerPopupWindow()
        mKeyboardController!!.showEditTextWhenSendEmo()
    }

    /**
     * The sticker and both of its ids must be non-null; the !! throws otherwise.
     */
    override fun stickerClicked(stickerItem: StickerItem?) {
        val collectionId = stickerItem?.collectionId
        val itemId = stickerItem?.itemId
        val type = stickerItem?.type
        sendMessageVoiceSticker(collectionId!!, itemId!!, type)
    }

    /**
     * Builds a sticker comment with empty content; a gif sticker is marked with 2, any other with
     * 1. It is sent and shown only while isAllowSendMessage is true, and the quick-chat bar is
     * hidden either way.
     */
    private fun sendMessageVoiceSticker(collectionId: Int, itemId: Int, type: String?) {
        val commentModel = createCommentModel()
        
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

        if (isAllowSendMessage) {
            sendComment(commentModel, "sticker")
            addNewComment(commentModel)
            scrollListViewToBottom()
            if (mKeyboardController != null) {
                // Resets the keyboard's sticker selection 150 ms later.
                Handler().postDelayed({ mKeyboardController!!.resetSelectSticker() }, 150)
            }
            // The recent-sticker strip is refreshed only when insertOrUpdateIfExistStickerRecent
            // reports a change.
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

    /**
     * Show sticker which was chosen in popup window
     *
     * @param stickerItem item sticker
     */
    private fun showPreviewStickerPopupFromStickerItem(stickerItem: StickerItem?) {
        // First tap on a sticker previews it; a second tap on the same collection and item, or a
        // tap on the preview, sends it. A null item only shows an error toast.
        if (stickerItem == null) {
            if (mActivity != null) {
                mActivity!!.showToast(R.string.e601_error_but_undefined)
            }
            return
        }
        val collectionId = stickerItem.getCollectionId()
        val itemId = stickerItem.getItemId()
        val type = if (TextUtils.isEmpty(stickerItem.getType())) "normal" else stickerItem.getType()
        // Example: after previewing item 7 of collection 3, tapping item 7 of collection 3 again
        // sends it, while item 8 replaces the preview.
        if (preCollectionIDSticker == null || collectionId != preCollectionIDSticker || prePositionSticker != itemId) {
            preCollectionIDSticker = collectionId
            prePositionSticker = itemId
            if (!TextUtils.isEmpty(stickerItem.getType()) && stickerItem.getType() == "gif") {
                try {
                    gifDrawable = GifDrawableBuilder().from(stickerItem.getImagePath()).build()
                    if (imgPreview != null) {
                        imgPreview!!.setImageDrawable(gifDrawable)
                    }
                    if (gifDrawable != null) {
                        // GIF previews loop up to 200 times; a GIF that cannot be read is logged
                        // and the popup is still shown.
                        gifDrawable!!.setLoopCount(200)
                    }
                } catch (e: IOException) {
                    Log.e(ThreadDetailFragment.TAG, "Exception", e)
                }

            } else {
                ImageLoaderManager.getInstance(mApplication).displayStickerImage(imgPreview, collectionId, itemId)
            }
            if (popupWindowPreview != null) {
                if (!popupWindowPreview!!.isShowing()) {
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
                    // The click handler captures this sticker's ids, so tapping the preview sends
                    // exactly what is shown.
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

    /**
     * Builds the preview popup and the voice sticker player once; the popup is inflated from
     * mActivity.
     */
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

    /**
     * Videos go one by one to transferTakenVideo1, which converts before uploading; images are
     * processed on the application's executor, and each gets a sending-state row and an upload of
     * type 1.
     */
    override fun transferPickedMedia(listImage: ArrayList<ImageInfo>) {
        val listImageSend = ArrayList<String>()
        for (info in listImage) {
            if (info.isVideo) {
                transferTakenVideo1(info.imagePath, FileHelper.getNameFileFromURL(info.imagePath), info.durationInSecond, 0)
            } else {
                listImageSend.add(info.imagePath)
            }
        }
        mKeyboardController!!.resetSelectImage()
        // Ratio and local file are worked out off the main thread; a found copy replaces the
        // message's file path before the row is added.
        mApplication.getExecutorService().execute(Runnable {
            for (imagePath in listImageSend) {
                val message = SoloSendImageMessage(threadMessage,
                        mApplication.getReengAccountBusiness().getJidNumber(), "", imagePath)
                message.setStatus(ReengMessageConstant.STATUS_SENDING)
                MessageHelper.setRatioForMessageImage(message, imagePath)
                val image = MessageHelper.checkFile(message.filePath,
                        MessageHelper.getNameFileImage(message.packetId), mApplication)
                if (image != null) {
                    message.filePath = image.path
                }
                // The row is added on the main thread, while the upload starts from the executor
                // right away without waiting for it.
                checkAndCreateHandler().post {
                    addNewMessage(message)
                }
                uploadFileComment(imagePath, "1", message)
            }
        })
    }

    /**
     * Adds one row. If the adapter has no list yet, a new one is created and also set as
     * threadMessage.allMessages so both share it. The redraw is posted to the view, so without a
     * view the row is stored but not drawn.
     */
    private fun addNewMessage(reengMessage: ReengMessage, scrollBottom: Boolean = true) {
        if (threadAdapter != null) {
            if (threadAdapter!!.messages == null) {
                threadAdapter!!.messages = CopyOnWriteArrayList()
                if (threadMessage != null) {
                    threadMessage!!.allMessages = threadAdapter!!.messages
                }
            }
            threadAdapter!!.messages.add(reengMessage)
            view?.post {
                threadAdapter!!.notifyDataSetChanged()
                if(scrollBottom) {
                    scrollListViewToBottom()
                }
            }
        }
    }

    override fun transferSelectedDocument(document: DocumentClass?) {
        if (document == null || TextUtils.isEmpty(document.desc)) {
            if (mActivity != null) {
                mActivity!!.showToast(R.string.e601_error_but_undefined)
            }
            return
        }
    }

    /**
     * Shows a sending-state video row, converts the file into a new file named after the packet
     * id, and uploads the result as type 2 once conversion ends. A failed conversion only drops
     * the helper from hashMapConvertVideo, so the row stays as added.
     */
    override fun transferTakenVideo1(filePath: String?, fileName: String?, duration: Int, fileSize: Int) {
        val videoContentUri = FileHelper.getVideoContentUri(mApplication, filePath)
        val message = SoloShareVideoMessage(threadMessage,
                myUserModel.username,
                "", filePath,
                duration, fileName,
                fileSize.toLong(), videoContentUri, "")
        message.status = ReengMessageConstant.STATUS_SENDING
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
        hashMapConvertVideo.put(message.packetId, convertHelper)
        // Conversion completes through the listener; on success the row's file path is switched to
        // the converted file before the upload starts.
        convertHelper.doConvertVideo(File(message.filePath), File(newFileNameVideo), object : ConvertVideoHelper.ConvertVideoListener {
            override fun onConvertVideoDone(output: File) {
                hashMapConvertVideo.remove(message.packetId)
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

    /**
     * Both send buttons share this path: send the text, jump to the newest row, then stop the
     * typing countdown.
     */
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

    /**
     * Sends the typed comment. It needs a connection and a subscribed topic; when the socket is
     * connected in a CommunityActivity a resubscribe is asked for, but this text is not queued and
     * stays in the input.
     */
    private fun sendText() {
        if(!NetworkUtils.isConnected()) {
            ToastUtils.showToast(ApplicationController.self(), R.string.e604_error_connect_server)
            return
        }
        if(!SocketBusiness.isSubscribeTopic(domainSocket, topicId.value)) {
            ToastUtils.showToast(ApplicationController.self(), R.string.e604_error_connect_server)
            if(SocketBusiness.isConnected(domainSocket) &&  activity is CommunityActivity) {
                (activity as CommunityActivity).subscribeTopic(currentPost?.communityId)
            }
            return
        }
        val text = binding.personChatDetailInputText.getText()
        // Whitespace-only input is ignored. Underline spans are stripped from the editable before
        // the tagged text is read.
        if (text.trim().length > 0) {
            TextHelper.getInstant().removeUnderlines(text)
            val textTag = binding.personChatDetailInputText.getTextTag()
            var msgLength = textTag.length
            // Limits are 250 for thread type 3, otherwise 960 in GSM mode and 3000 without it.
            // With mThreadType 6 and mGsmMode false, 3000 characters pass and 3001 show the toast
            // with 3000 filled in.
            if (mThreadType == 3 && msgLength > 250 || (mThreadType != 3 && mGsmMode && msgLength > 960)
                    || (mThreadType != 3 && !mGsmMode && msgLength > 3000)) {
                val maxSize = if (mThreadType == 3) 250 else if (!mGsmMode) 3000 else 960
                val msgError = resources.getString(R.string.alert_max_length_msg)
                mActivity?.showToast(String.format(msgError, maxSize))
            } else {
                var commentModel = createCommentModel()
                commentModel.content = textTag.trim()
                // Outside public chat checkSendComment sends, clears and adds the comment itself
                // and returns false, so this block runs only in public chat. It then sends, clears
                // input and tag, shows the row, closes the reply footer and stores the text as the
                // community's last sent content, which the duplicate check compares with.
                if (checkSendComment(commentModel, binding.personChatDetailInputText, "")) {
                    sendComment(commentModel, "text")
                    binding.personChatDetailInputText.setText("")
                    tagModel = null
                    addNewComment(commentModel)
                    binding.personChatDetailInputText.resetObject()
                    hideReplyView()
                    SharedPrefs.getInstance().put(currentPost?.communityId ,commentModel.content)
                    if(binding.layoutQuickChat.visibility == View.VISIBLE){
                        binding.layoutQuickChat.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Sends a canned quick-chat text. sendQuickChat is raised before the check so the conversion
     * inside it or in addNewComment strips tags and clears the input; a rejected check lowers it.
     */
    private fun sendQuickText(comment: String?) {
        var commentModel = createCommentModel()
        commentModel.content = comment
        sendQuickChat = true
        checkSendQuickChat = false
        // The quick text is passed so the duplicate check can use it when the input is empty.
        if (checkSendComment(commentModel, binding.personChatDetailInputText, comment!!)) {
            sendComment(commentModel, "text")
            tagModel = null
            addNewComment(commentModel, isListviewShowBottom())
            scrollListViewToBottom()
            hideReplyView()
            SharedPrefs.getInstance().put(currentPost?.communityId, commentModel.content)
            if (binding.layoutQuickChat.visibility == View.VISIBLE) {
                binding.layoutQuickChat.visibility = View.GONE
            }
        } else {
            sendQuickChat = false
        }
    }

    /**
     * Starts a new comment from the current post, the input's tags, the author and the current
     * time. Users tagged in the input win and tagModel only fills in when there are none; a
     * pending reply becomes cmtInfo through convertToCommentModel.
     */
    fun createCommentModel(): CommentModel {
        var commentModel = CommentModel()
        commentModel.communityId = currentPost?.communityId
        commentModel.postId = currentPost?.id
        commentModel.tags = convertToListTagCommunity(binding.personChatDetailInputText.userInfo)
        if (commentModel.tags.isNullOrEmpty()) {
            tagModel?.let {
                var tags = ArrayList<TagModel>()
                tags.add(it)
                commentModel.tags = tags
            }
        }
        commentModel.createdBy = myUserModel
        commentModel.createdAt = TimeHelper.getCurrentTime()
        reengMesssageReply?.let {
            commentModel.cmtInfo = gson.toJson(convertToCommentModel(it))
        }
        return commentModel
    }

    private fun convertToListTagCommunity(phoneNumbers: ArrayList<PhoneNumber>?): ArrayList<TagModel>? {
        if (phoneNumbers == null || phoneNumbers.isEmpty()) return null
        val tags = ArrayList<TagModel>()
        phoneNumbers.forEach {
            tags.add(TagModel("@" + it.name, it.name, it.jidNumber))
        }
        return tags
    }

    /**
     * Callers here pass type 1 for images and 2 for videos; UploadFileCommentCallback receives the
     * message, this fragment and the type.
     */
    private fun uploadFileComment(path: String, type: String, reengMessage: ReengMessage) {
        CommunityUtil.getUploadFileApi().uploadFile(path, type, UploadFileCommentCallback(reengMessage, this, type))
    }

    /**
     * Refreshes a row's holder only if that row is on screen; the work is posted to the view.
     */
    private fun updateHolder(reengMessage: ReengMessage) {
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
     * Searches only the visible positions, comparing with equals; the child index is the position
     * minus the first visible position, so the header counts like any row. Returns null when the
     * message is off screen.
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

    /**
     * Sends through one of two socket calls: in public chat, while sending is allowed, the public
     * variant with stickers and the message type; otherwise the plain variant, which takes
     * neither. Without a subscribed topic the comment is queued and no id is set. The returned
     * socket id becomes messageId, onIdMessage may overwrite it, and type 5 and 9 echoes match on
     * it.
     */
    private fun sendComment(
        commentModel: CommentModel,
        messageType: String
    ) {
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
                            // Success bumps the post's total, marks it for reporting in
                            // onDestroyView, starts the ten second lock and records the send time
                            // that checkSendComment measures from.
                            currentPost?.addComment()
                            mustUpdateTotalComment = true
                            delayToSendMessage()
                            onSendMessage()
                            mApplication.lastTimeExitPublicChat = TimeHelper.getCurrentTime()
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
            listCommentWaitingSending.add(commentModel)
            return
        }
        commentModel.messageId = socketModel.id
    }

    /**
     * Asks the socket to delete the comment only when there is a connection, with an empty
     * callback; the caller has already removed the row, so without a connection the delete is
     * local only.
     */
    private fun sendDeleteComment(commentModel: CommentModel) {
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
        if (mActivity == null || mActivity is CommunityActivity) {
            (mActivity as CommunityActivity?)?.dispatchPickPictureIntent()
        }
    }

    override fun onChatBarClick() {
        this.dismissStickerPopupWindow()
    }

    /**
     * The edited image comes back to the host activity under request code 1046.
     */
    override fun onEditImage(filePath: String?) {
        mKeyboardController!!.hideSoftAndCustomKeyboard()
        val intent = Intent(mActivity, EditImageActivity::class.java)
        intent.putExtra("image_path", filePath)
        if (mActivity != null)
            mActivity!!.startActivityForResult(intent, 1046, true)
    }

    /**
     * Opens the media sheet. The peek height is the space above the chat bar minus the bar's
     * height: with a root of 2000, topChatBar 1500 and chatBarHeight 150, topPopup is 500 and the
     * peek 350. The sheet and its view are built once and later only re-shown when hidden.
     */
    override fun showImages() {
        super.showImages()
        val topPopup: Int = fullHeightRootView - mKeyboardController!!.topChatBar
        val peekHeight = topPopup - mKeyboardController!!.chatBarHeight
        if (chatMediaView == null) {
            bottomSheet = LayoutInflater.from(mApplication).inflate(
                R.layout.popup_chat_detail_media,
                binding.coordinatorLayout, false
            ) as RelativeLayout
            mBehavior = BottomSheetBehavior.from(bottomSheet as RelativeLayout)
            mBehavior?.peekHeight = peekHeight
            mBehavior?.addBottomSheetCallback(bottomSheetCallback)

            chatMediaView = ChatMediaView(
                mActivity, bottomSheet,
                object : ChatMediaView.OnMediaListener {
                    override fun onSendImageMessage(filePath: String) {
                    }

                    override fun onSendVideo(imageInfo: ImageInfo) {
                    }

                    // Collapses an expanded sheet first. Unlike text, pictures are not queued:
                    // without a subscribed topic they are dropped with an error toast.
                    override fun sendImages(listImage: ArrayList<ImageInfo>) {
                        if (mBehavior != null && mBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                            mBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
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
            binding.coordinatorLayout.addView(bottomSheet as View)

            chatMediaView?.asyncLoadAsset()
            chatMediaView?.resetPositionAction(peekHeight)
            animationBottomSheet(peekHeight)
        } else {
            if (bottomSheet!!.visibility != View.VISIBLE) {
                animationBottomSheet(peekHeight)
            }
        }
    }

    override fun hidePreviewImage() {
        if (bottomSheet != null) {
            bottomSheet?.visibility = View.GONE
            chatMediaView?.resetState()
        }
    }

    /**
     * Updates the peek height only if it changed, then fades the sheet in over 500 ms while
     * sliding it to its resting position.
     */
    private fun animationBottomSheet(peekHeight: Int) {
        if (mBehavior!!.peekHeight != peekHeight) mBehavior!!.peekHeight = peekHeight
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

    /**
     * Selects the last list position, header included, with a very large negative offset so the
     * list ends at its bottom; it runs on the UI thread through mActivity and does nothing without
     * one.
     */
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

    override fun longClickBgrCallback(
        message: ReengMessage?,
        view: View?
    ) {
        // No long-press menu in public chat.
        if (isPublicChat) {
            return
        }
        mKeyboardController?.hideSoftAndCustomKeyboard()
        val listItem =
            MessageHelper.getListItemContextMenuComment(mApplication, message, threadMessage)
        val isSender = message!!.direction === ReengMessageConstant.Direction.send
        // The popup opens 300 ms later, with half the screen height passed as its maximum Y.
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

    /**
     * Opens the preview as a new task from the application context; a non-empty link is prefixed
     * with the configured image domain.
     */
    override fun imageContentClickCallBack(message: ReengMessage) {
        val intent = Intent(mApplication, PreviewImageActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("thread_message_id", message.threadId)
        if (!TextUtils.isEmpty(message.directLinkMedia)) {
            intent.putExtra(
                "link_image",
                UrlConfigHelper.getInstance(mApplication).domainImage + message.directLinkMedia
            )
        }
        intent.putExtra("current_image", message.directLinkMedia)

        mApplication.startActivity(intent)
    }

    /**
     * Wires mention suggestions into the input. Threshold 0 lets suggestions show with no typed
     * characters; with more than 2 matches the drop-down gets a fixed height, otherwise it wraps
     * its content.
     */
    private fun setViewTag() {
        tagOnMediaAdapter.isTagCommunity = true
        binding.personChatDetailInputText.apply {
            setAdapter(tagOnMediaAdapter)
            threshold = 0
            dropDownWidth = mApplication.widthPixels
            setDropDownBackgroundResource(com.ipccsupportsdk.R.color.white)

            tagOnMediaAdapter.setListener { number ->
                if (number > 2) {
                    val height =
                        mApplication.resources.getDimensionPixelOffset(R.dimen.scale_level_1_height_local_video)
                    binding.personChatDetailInputText.dropDownHeight = height
                } else {
                    binding.personChatDetailInputText.dropDownHeight =
                        LinearLayout.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    /**
     * Only this fragment's own topic counts. The first success triggers the first page; the queue
     * is copied and cleared before the loop so sendComment never iterates over a list it may add
     * to.
     */
    override fun onSubscribeTopicSuccess(url: String, topicId: String) {
        if (topicId == this.topicId.value) {
            isSubscribeTopic = true
            if (isFistLoadData) {
                isFistLoadData = false
                loadData()
            }
            val waiting = ArrayList(listCommentWaitingSending)
            listCommentWaitingSending.clear()
            for (model in waiting) {
                sendComment(model, if (model.listSticker.isNullOrEmpty()) "text" else "sticker")
            }
        }
    }

    override fun onSubscribeTopicFailure(url: String, topicId: String) {
        if (topicId == this.topicId.value) {
            isSubscribeTopic = false
        }
    }

    /**
     * Handles socket pushes for this topic. A message is dropped unless it has an id and a
     * community id, the community matches the post's, and the id has not been handled before.
     * Types: 3 leaves the screen, 4 is a page, 5 a new comment, 6 a deletion, 9 a new comment in
     * public chat.
     */
    override fun onReceivedMessage(url: String, topicId: String, payload: String) {
        if (topicId != this.topicId.value) {
            return
        }
        Log.i(
            "onReceivedMessage",
            topicId,
            payload,
        )
        try {
            val item = JSONObject(payload)
            val msgId = item.optString("id")
            val communityId = item.optString("c_id")
            if (TextUtils.isEmpty(msgId)) return
            if (TextUtils.isEmpty(communityId)) return
            if (communityId != currentPost?.communityId) return
            if (listIdSocket.contains(msgId)) return
            val type = item.optString("type")
            val data = item.optString("data")
            when (type) {
                "3" -> {
                    // Leaves the screen as a back press would; type 3 ids are not recorded in
                    // listIdSocket.
                    activity?.onBackPressed()
                }

                "4" -> {
                    // push event
                    handleDataComment(data)
                    // The page is marked handled before the first-load checks run;
                    // checkFirstLoadData is raised last, so onLoadChatSuccess and showSoftKeyboard
                    // still see 0 for the first page.
                    listIdSocket.add(msgId)
                    onLoadChatSuccess(data)
                    showSoftKeyboard(data)
                    checkFirstLoadData++
                }

                "5" -> {
                    // comment event
                    try {
                        val dataObject = JsonParser.parseString(data).asJsonObject
                        // Only comments on this post count. Another user's comment is appended,
                        // scrolling only if the list was at the bottom, and counted; the user's
                        // own echo is matched newest first against messageId and gives that
                        // pending comment its server id, returning before msgId is recorded.
                        if (currentPost?.id == dataObject.get("p_id").asString) {
                            val comment = convertJsonToCommentModel(dataObject)
                            if (mApplication.reengAccountBusiness.jidNumber != comment.createdBy?.msisdn) {
                                addNewComment(comment, isListviewShowBottom())
                                currentPost?.addComment()
                                mustUpdateTotalComment = true
                            } else {
                                for (i in listComment.size - 1 downTo 0) {
                                    val pendingComment: CommentModel = listComment[i]
                                    if (msgId == pendingComment.messageId) {
                                        pendingComment.id = dataObject.get("m_id")?.asString
                                        return
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    listIdSocket.add(msgId)
                }

                "6" -> {
                    // comment deleted event
                    try {
                        // The payload is the deleted comment's id as a JSON string; only the first
                        // matching comment is removed, and data that cannot be read is ignored.
                        val commentId = JsonParser.parseString(data)?.asString
                        commentId?.let { cmtId ->
                            for (i in 0 until listComment.size) {
                                if (cmtId == listComment[i].id) {
                                    // listComment and the adapter's messages are not
                                    // index-aligned, so the row is found through commentMessages.
                                    val removed = listComment.removeAt(i)
                                    val row = commentMessages.remove(removed)
                                    threadAdapter?.let {
                                        if (row != null) it.messages.remove(row)
                                        it.notifyDataSetChanged()
                                    }
                                    break
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    listIdSocket.add(msgId)
                }

                "9" -> {
                    // push comment event
                    if (!isPublicChat) return
                    try {
                        val dataObject = JsonParser.parseString(data).asJsonObject
                        if (currentPost?.id == dataObject.get("p_id").asString) {
                            val comment = convertJsonToCommentModel(dataObject)
                            // Besides the user's own echo, comments from blocked senders also take
                            // the else branch, where they match no pending comment and so are not
                            // shown. A missing author throws here and is caught below.
                            if (mApplication.reengAccountBusiness.jidNumber != comment.createdBy?.msisdn && !checkBlockComment(
                                    comment.createdBy!!.msisdn!!
                                )
                            ) {
                                addNewComment(comment, isListviewShowBottom())
                                currentPost?.addComment()
                                mustUpdateTotalComment = true
                            } else {
                                for (i in listComment.size - 1 downTo 0) {
                                    val pendingComment: CommentModel = listComment[i]
                                    if (msgId == pendingComment.messageId) {
                                        pendingComment.id = dataObject.get("m_id")?.asString
                                        return
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    listIdSocket.add(msgId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Actions from the reaction popup: copy with tags, forward, reply and delete.
     */
    override fun onIconClickListener(view: View?, entry: Any?, menuId: Int) {
        when (menuId) {
            114 -> {
                val message = entry as ReengMessage
                val listTag = message.listTagContent
                TextHelper.copyToClipboard(
                    mActivity,
                    TagHelper.getTextTagCopy(message.content, listTag, mApplication)
                )
                mActivity?.showToast(R.string.copy_to_clipboard)
            }

            140 -> {
                val message = entry as ReengMessage
                // The message is flagged as forwarding before the share sheet opens.
                message.isForwardingMessage = true
                val shareContentBusiness =
                    ShareContentBusiness(this@CommentPostFragment.mActivity, message)
                shareContentBusiness.typeSharing = 2
                shareContentBusiness.showPopupForwardMessage()
            }

            // Sets the reply target; the next createCommentModel embeds it.
            147 -> {
                showFooterReplyMessage(entry as ReengMessage)
            }

            115 -> {
                val message = entry as ReengMessage
                val confirmFragment: DialogConfirm = DialogConfirm.newInstance(
                    null,
                    getString(R.string.delete_comment_message_confirm),
                    0,
                    R.string.cancel,
                    R.string.delete,
                    R.color.bg_mocha
                )
                confirmFragment.setCancelable(true)
                confirmFragment.setSelectListener(object : BaseDialogFragment.DialogListener {
                    override fun dialogRightClick(value: Int) {
                        // Deletion after confirming removes the row locally and sends the delete
                        // request. The comment is found through commentMessages.
                        for (comment in listComment) {
                            if (message === commentMessages[comment]) {
                                // Removing from listComment inside the loop works because it is a
                                // CopyOnWriteArrayList; the match is by identity and the loop
                                // stops at the first one.
                                listComment.remove(comment)
                                commentMessages.remove(comment)
                                sendDeleteComment(comment)
                                threadAdapter?.let {
                                    it.messages.remove(message)
                                    it.notifyDataSetChanged()
                                }
                                break
                            }
                        }
                        confirmFragment.dismiss()
                    }

                    override fun dialogLeftClick() {
                        confirmFragment.dismiss()
                    }
                })
                confirmFragment.show(childFragmentManager, "")
            }
        }
    }

    /**
     * Run after a send so the next comment is not a reply.
     */
    private fun hideReplyView() {
        reengMesssageReply = null
        mKeyboardController?.hideFooterReplyView()
    }

    private fun showFooterReplyMessage(message: ReengMessage) {
        reengMesssageReply = message
        mKeyboardController?.showFooterReplyView(message, threadMessage)
    }

    override fun videoContentClickCallBack(message: ReengMessage?, convertView: View?) {
        val i = Intent(activity, VideoMochaActivity::class.java)
        i.putExtra("DIRECT_LINK_MEDIA", message?.directLinkMedia)
        activity?.startActivity(i)
    }

    /**
     * Tapping a user opens the own profile for the current account, otherwise contact, stranger or
     * non-contact detail depending on what is known about the number; checkReply is set so the
     * next reply callback is ignored.
     */
    override fun OnClickUser(msisdn: String?, name: String?) {
        Log.e("LTV123", "CLICK_USER")
        checkReply = true
        if (msisdn == myUserModel.msisdn) {
            NavigateActivityHelper.navigateToMyProfilePublicChat(mActivity)
        } else {
            val phoneNumber = mApplication.contactBusiness.getPhoneNumberFromNumber(msisdn)
            if (phoneNumber != null) {
                mListener.navigateToContactDetailActivity(phoneNumber.id)
            } else {
                val stranger = mApplication.strangerBusiness.getExistStrangerPhoneNumberFromNumber(
                    msisdn
                )
                if (stranger != null) {
                    mListener.navigateToStrangerDetail(stranger, null, null)
                } else if (Utilities.isEmpty(msisdn) || Utilities.isEmpty(name)) {
                    mListener.navigateToNonContactDetailActiviy(msisdn)
                } else {
                    mListener.navigateToStrangerDetail(null, msisdn, name)
                }
            }
        }
    }

    /**
     * Input starting with @ reopens the mention drop-down anchored at the input, anything else
     * closes it; in public chat the send icon switches to level 1 while there is text.
     */
    private fun onTextChange() {
        val content: String = binding.personChatDetailInputText.text.toString()
        if (content.startsWith("@")) {
            binding.personChatDetailInputText.apply {
                dismissDropDown()
                setDropDownAnchor(R.id.person_chat_detail_input_text)
                showDropDown()
            }
        } else {
            binding.personChatDetailInputText.dismissDropDown()
        }
        if (content.isNotEmpty() && isPublicChat) {
            binding.personChatDetailSendReengText.drawable.level = 1
        } else {
            binding.personChatDetailSendReengText.drawable.level = 0
        }
    }

    /**
     * Mention candidates come from the cached community's other-member list, resolved by
     * contactBusiness and sorted by name; with no cached community null is passed for that list.
     */
    private fun getListMemberTag(): ArrayList<PhoneNumber> {
        val result = ArrayList<PhoneNumber>()
        var listAdmin: ArrayList<String>? = null
        var listMember: ArrayList<String>? = null
        var listOtherMember: ArrayList<UserModel>? = null
        val cp = CommunityUtil.getMapCacheCommunity()[currentPost?.communityId ?: ""]
        if (cp != null) {
            listAdmin = cp.communityInfo?.listPhoneNumberAdmin
            listMember = cp.communityInfo?.listPhoneNumberMember
            listOtherMember = cp.communityInfo?.listOtherMember
        }
        if (listAdmin == null) {
            listAdmin = ArrayList()
        }
        if (listMember == null) {
            listMember = ArrayList()
        }

        val setAdmin = listAdmin.toHashSet()
        val setMember = listMember.toHashSet()
        setMember.removeAll(setAdmin)

        val number = ApplicationController.self().reengAccountBusiness.jidNumber
        if (!TextUtils.isEmpty(number)) {
            setMember.remove(number)
        }

        val list = mApplication.contactBusiness
            .getListPhoneNumbersFromMemberCommunity(listOtherMember, true)
        result.addAll(list)

        if (CollectionUtils.isNotEmpty(result)) {
            Collections.sort(result, ComparatorHelper.getComparatorNumberByName())
        }
        return result
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.ab_back_btn -> activity?.onBackPressed()
        }
    }

    /**
     * Stops socket callbacks, pairing with addListener in onViewCreated.
     */
    override fun onDetach() {
        SocketBusiness.getSocket(domainSocket).removeListener(this)
        super.onDetach()
    }

    /**
     * Empties the shown comments and paging state without asking for a new page, re-enables quick
     * chat and rebuilds the keyboard controller.
     */
    override fun deleteMessageRoomChat() {
        if (threadAdapter != null) {
            listComment.clear()
            threadAdapter?.let {
                it.messages.clear()
                it.notifyDataSetChanged()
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
        if (mKeyboardController != null) {
            if (mKeyboardController != null) {
                mKeyboardController?.freeController()
            }
        }
        initKeyboardController()
    }

    /**
     * Stops and then frees the keyboard controller when there is one.
     */
    fun disableKeyboardController() {
        if (mKeyboardController != null) {
            if (mKeyboardController != null) {
                mKeyboardController?.onStop()
            }
            if (mKeyboardController != null) {
                mKeyboardController?.freeController()
            }
        }
    }

    /**
     * Resumes the keyboard controller when there is one.
     */
    fun enableKeyboardController() {
        if (mKeyboardController != null) {
            if (mKeyboardController == null) return
            mKeyboardController?.onResume()
        }
    }

    /**
     * Opens the public-chat options dialog anchored at the tapped view.
     */
    override fun onOpenViewOptionPublicChat(
        anchorView: View,
        reengMessage: ReengMessage,
        jidNumber: String,
        friendName: String
    ) {
        super.onOpenViewOptionPublicChat(anchorView, reengMessage, jidNumber, friendName)
        publicChatOptionDialog = PublicChatOptionDialog(
            anchorView,
            mActivity,
            reengMessage,
            jidNumber,
            friendName
        )
        if (publicChatOptionDialog != null) {
            publicChatOptionDialog!!.show()
        }

    }

    /**
     * Starts the ten second lock after a public-chat send: the input is disabled and its hint
     * counts down each second, showing millisUntilFinished / 1000, so 6500 ms left shows 6. Any
     * earlier timer is cancelled first, even outside public chat.
     */
    private fun delayToSendMessage() {
        if (mCountDownTimer != null)
            mCountDownTimer?.cancel()
        if (!isPublicChat) return

        disableEditText(binding.personChatDetailInputText)
        mCountDownTimer = object : CountDownTimer(TIME_TO_SEND_MESSAGE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                checkDelayToSendMsg = false
                binding.personChatDetailInputText.hint = TextHelper.fromHtml(
                    activity!!.getString(
                        R.string.wait_to_send_message,
                        millisUntilFinished / 1000
                    )
                )
            }

            // At the end quick chat works again, the hint is restored and the input is re-enabled
            // and cleared.
            override fun onFinish() {
                checkDelayToSendMsg = true
                binding.personChatDetailInputText.hint =
                    getString(R.string.label_type_a_message)
                enableEditText(binding.personChatDetailInputText)
            }
        }
        mCountDownTimer?.start()

    }

    /**
     * On the first page in public chat, unlocks the input after 100 ms and shows the quick-chat
     * bar; an empty or [] page also shows the empty view and clears the stored last-sent content.
     */
    private fun showSoftKeyboard(data: String) {
        if (isPublicChat) {
            if (checkFirstLoadData == 0) {

                binding.personChatDetailInputText.postDelayed({
                    binding.personChatDetailInputText.clearFocus()
                    binding.personChatDetailInputText.requestFocus()
                    enableEditText(binding.personChatDetailInputText)
                    binding.layoutDestruct.visibility = View.VISIBLE
                    binding.layoutQuickChat.visibility = View.VISIBLE
                    binding.viewLineDestruct.visibility = View.GONE
                    binding.tvTimeDestruct.visibility = View.GONE
                    binding.layoutDestruct.setBackgroundColor(
                        ContextCompat.getColor(
                            mApplication,
                            R.color.light_mode_color
                        )
                    )
                }, 100)

                if (data.isEmpty() || data == "[]") {
                    binding.viewEmptyMessage.visibility = View.VISIBLE
                    SharedPrefs.getInstance().put(
                        currentPost?.communityId, ""
                    )
                }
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
     * Blocks typing by removing the key listener and input type, disables the emoji button and
     * stops sticker and public-chat sends through isAllowSendMessage.
     */
    private fun disableEditText(editText: EditText) {
        editText.inputType = InputType.TYPE_NULL
        editText.keyListener = null
        binding.ivEmojiInText2.isEnabled = false
        binding.ivEmojiInText2.isClickable = false
        isAllowSendMessage = false
    }

    /**
     * Re-enables typing and focus, clears any text, puts the cursor at the end and allows sends
     * again.
     */
    private fun enableEditText(editText: EditText) {
        editText.isEnabled = true
        editText.inputType = InputType.TYPE_CLASS_TEXT
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.isSelected = true
        editText.requestFocus()
        editText.requestFocusFromTouch()
        editText.setTextIsSelectable(true)
        editText.setText("")
        editText.setSelection(editText.text.toString().length)
        binding.ivEmojiInText2.isEnabled = true
        binding.ivEmojiInText2.isClickable = true
        isAllowSendMessage = true
    }

    /**
     * Outside public chat this performs the whole send itself and returns false, so callers skip
     * their own send code. In public chat it returns true only when the text differs from the last
     * one stored for the community, contains no bad word, and at least 10 seconds have passed
     * since the last successful send.
     */
    private fun checkSendComment(
        commentModel: CommentModel,
        edtComment: EditText,
        quickChatContent: String
    ): Boolean {
        if (!isPublicChat) {
            sendComment(commentModel,"text")
            binding.personChatDetailInputText.setText("")
            addNewComment(commentModel)
            binding.personChatDetailInputText.resetObject()
            hideReplyView()

            return false
        }
        // Typed text wins; the quick-chat content is compared only when the input is empty.
        var contentDuplicate: String? = SharedPrefs.getInstance()[currentPost?.communityId, String::class.java]
        val commentText = edtComment.text.toString().trim()
        val _content: String = if (!Utilities.isEmpty(commentText)) {
            commentText
        } else {
            quickChatContent
        }
        if (_content == contentDuplicate) {
            mActivity!!.showToast(R.string.msg_warning_duplicate_comment)
            return false
        }

        if (TextHelper.getInstant().checkBadWordToSendComment(edtComment)) {
            mActivity!!.showToast(R.string.msg_warning_bad_word)
            return false
        }
        //giới hạn 10s tiếp theo mới được gửi file, link, msg
        val currentTime = TimeHelper.getCurrentTime()
        val lasTimeComment = mApplication.lastTimeExitPublicChat
        val deltaTime = currentTime - lasTimeComment
        // Seconds are truncated: 9500 ms gives 9 and is refused, 10200 ms gives 10 and passes.
        if (TimeUnit.MILLISECONDS.toSeconds(deltaTime) < 10) {
            mActivity?.showToast(mActivity?.getString(R.string.label_need_to_wait_time_to_send))
            return false
        }
        return true
    }

    override fun replyClickCallBack(message: ReengMessage?) {
    }

    /**
     * Blocking applies only in public chat; elsewhere every sender is shown.
     */
    private fun checkBlockComment(msisdn: String): Boolean {
        if (listBlockContact != null && !listBlockContact.isNullOrEmpty() && isPublicChat) {
            listBlockContact?.let {
                for (item in it) {
                    if (item.msisdn.equals(msisdn)) {
                        Log.d("LTV", "checkBlockComment: " + msisdn)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Places the unread banner at the bottom of the list, centred, on the UI thread.
     */
    private fun showPopupMoreMsgUnread() {
        if(mActivity!=null) {
            mActivity!!.runOnUiThread {
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, binding.personChatDetailContent.id)
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)
                layoutParams.bottomMargin = Utilities.dpToPixel(
                    R.dimen.margin_more_content_15,
                    if (mActivity!=null) (mActivity!!.resources) else null
                )
                binding.layoutMoreMsgUnread.layoutParams =
                    layoutParams
                binding.layoutMoreMsgUnread.visibility = View.VISIBLE
            }
        }

    }

    private fun dismissPopupMoreMsgUnread() {
        if(mActivity!=null) {
            mActivity!!.runOnUiThread {
                binding.layoutMoreMsgUnread.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the input with a tag for the replied-to sender, skipping once after a smart-text or
     * user tap. The tag uses the contact name when the number is saved, otherwise the sender name
     * carried by the message.
     */
    override fun replyPublicChatCallBack(message: ReengMessage?) {
        super.replyPublicChatCallBack(message)
        Log.e("LTV123", "REPLY")

        if (checkReply) {
            checkReply = false
            return
        }
        var name: Spanned? = Html.fromHtml(
            mActivity?.getString(
                R.string.label_tag_name,
                message?.senderName
            )
        )
        val number =
            mApplication.contactBusiness.getPhoneNumberFromNumber(message?.sender)
        if (number != null) {
            name = Html.fromHtml(
                mActivity?.getString(
                    R.string.label_tag_name,
                    number.name
                )
            )
        }

        // The 160 limit is widened by the tag's length, so the tag does not count against the
        // message.
        if (name != null) {
            binding.personChatDetailInputText.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(
                    160 + name.length
                )
            )
        }


        // An earlier tag at the start of the input is removed before the new one is put in front
        // of the remaining text.
        var trimContent = binding.personChatDetailInputText.text.toString()
        if (tagModel != null && !TextUtils.isEmpty(trimContent) && trimContent.startsWith(tagModel?.name!!)) {
            trimContent = trimContent.replaceFirst(tagModel?.name!!, "").trim()
        }


        val sb: SpannableStringBuilder =
            SpannableStringBuilder()
        sb.append(name)
        sb.append(trimContent)
        binding.personChatDetailInputText.setText(sb)
        binding.personChatDetailInputText.setSelection(sb.length)
        val tagText = "@" + if (number != null) number.name else message!!.senderName
        val senderName = if (number != null) number.name else message!!.senderName
        tagModel = TagModel(tagText, senderName, message?.sender)

        // The soft keyboard is shown 300 ms later.
        mHandlerUIThread?.postDelayed(Runnable {
            InputMethodUtils.showSoftKeyboard(
                mActivity,
                binding.personChatDetailInputText
            )
        }, 300)
    }

    private fun stopCountDownTyping() {

    }

    override fun fileContentClickCallBack(message: ReengMessage?, isClickDownload: Boolean) {
    }

    override fun voicemailContentClickCallBack(message: ReengMessage?) {

    }

    override fun onClickHyperLink(content: String?) {
    }

    override fun textContentClickCallBack(message: ReengMessage?) {
    }

    override fun onSendVoicemail(filePath: String?, durationInSecond: Int, fileName: String?) {
    }

    override fun onChatBarClickBottomAction(clickAction: Int) {
    }

    override fun onClickActionChangeNumber(
        message: ReengMessage?,
        actionSelected: ReengMessageConstant.ActionChangeNumber?
    ) {
    }

    override fun onPollDetail(message: ReengMessage, pollUpdate: Boolean) {
    }

    override fun onClickRestartChatbot() {
    }

    override fun onSwitchSendButtonComplete(isSendSms: Boolean) {
    }

    override fun onDeepLinkClick(message: ReengMessage, content: String) {
    }

    override fun onClickSurvey() {
    }

    override fun onSmartTextClick(content: String?, type: Int) {
    }

    override fun onOpenListReaction(message: ReengMessage, view: View) {

    }

    override fun onClickReaction(message: ReengMessage, view: View) {

    }

    override fun onClickReplyLixi(message: ReengMessage) {

    }

    override fun onClickOpenGiftLixi(message: ReengMessage) {

    }

    override fun onFollowRoom(message: ReengMessage) {

    }

    override fun onClickImageReply(replyMessage: ReplyMessage?, clickPosition: Int) {

    }

    override fun onClickPinMessage(content: String?) {

    }

    override fun onClearReplyClick() {

    }

    override fun onClickPreviewUrl(message: ReengMessage?, url: String?) {
    }

    override fun onGreetingStickerPreviewCallBack(item: StickerItem?) {
    }

    override fun onAcceptCrbtGift(message: ReengMessage, song: MediaModel) {

    }

    override fun onSendCrbtGift(message: ReengMessage, song: MediaModel) {

    }

    override fun onFakeMoClick(message: ReengMessage?) {

    }

    override fun onBplus(message: ReengMessage?) {

    }

    override fun onCall(message: ReengMessage?) {

    }

    override fun payMytelPay(amount: Long, message: String?, isPay: Boolean) {
    }

    override fun onAcceptInviteMusicClick(message: ReengMessage?) {

    }

    override fun onCancelInviteMusicClick(message: ReengMessage?) {

    }

    override fun onReinviteShareMusicClick(message: ReengMessage?) {

    }

    override fun onClickInviteMusic() {

    }

    override fun onInviteMusicViaFBClick(message: ReengMessage?) {

    }

    override fun onLuckyWheelHelpClick(message: ReengMessage?) {

    }

    override fun onInfoMessageCallBack() {

    }

    override fun onClickWatchVideo() {
    }

    override fun onWatchVideoClick(message: ReengMessage, fromChannel: Boolean) {
    }

    override fun sendVideo(filePath: String?, fileName: String?, duration: Int, fileSize: Int) {

    }

    override fun shareLocationClickCallBack(message: ReengMessage?) {

    }

    override fun shareContactClickCallBack(message: ReengMessage?) {

    }

    override fun retryClickCallBack(message: ReengMessage?) {
    }

    override fun onTryPlayMusicClick(reengMessage: ReengMessage?) {
    }

    override fun onAcceptMusicGroupClick(reengMessage: ReengMessage?) {

    }

    override fun reportClickCallBack(message: ReengMessage?) {

    }

    override fun voiceStickerClickCallBack(message: ReengMessage?, convertView: View?) {
    }

    override fun gifContentClickCallBack(dataReceive: ReengMessage?) {
    }

    override fun onFriendAvatarClick(friendJid: String?, friendName: String?) {
    }

    override fun onMyAvatarClick() {
    }

    override fun onOpenViewReaction(anchorView: View?, reengMessage: ReengMessage?) {

    }

    override fun transferShareLocation(content: String, latitude: String, longitude: String) {

    }

    override fun transferSelectedContact(contactName: String, contactNumber: String) {
    }

    override fun transferSelectListContact(list: ArrayList<PhoneNumber>?) {
    }

    override fun transferTakenPhoto(path: String?) {
    }

    override fun transferTakenVideo1(
        filePath: String?,
        fileName: String?,
        duration: Int,
        fileSize: Int,
        video: Video
    ) {
    }

    override fun transferPickedPhoto(data: ArrayList<String>?) {

    }

    override fun transferPickedFile(filePath: String?, fileName: String?, extension: String?) {

    }
}
