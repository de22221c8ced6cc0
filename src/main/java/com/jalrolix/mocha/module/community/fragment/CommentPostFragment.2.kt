package com.jalrolix.mocha.module.community.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter
import com.jalrolix.mocha.adapter.ThreadDetailAdapter
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.HolderPostCommunityBinding
import com.jalrolix.mocha.common.utils.SharedPrefs
import com.jalrolix.mocha.database.model.BlockContactModel
import com.jalrolix.mocha.database.model.ReengMessage
import com.jalrolix.mocha.database.model.ThreadMessage
import com.jalrolix.mocha.database.model.onmedia.TagMocha
import com.jalrolix.mocha.fragment.message.ThreadDetailFragment
import com.jalrolix.mocha.helper.TextHelper
import com.jalrolix.mocha.helper.sticker.VoiceStickerPlayer
import com.jalrolix.mocha.listeners.ClickListener
import com.jalrolix.mocha.listeners.FilePickerListener
import com.jalrolix.mocha.listeners.ICusKeyboard
import com.jalrolix.mocha.listeners.MessageInteractionListener
import com.jalrolix.mocha.listeners.OnSingleClickListener
import com.jalrolix.mocha.listeners.SmartTextClickListener
import com.jalrolix.mocha.module.community.activity.CommunityActivity
import com.jalrolix.mocha.module.community.holder.PostCommunityHolder
import com.jalrolix.mocha.module.community.listener.OnSocketListener
import com.jalrolix.mocha.module.community.model.CommentModel
import com.jalrolix.mocha.module.community.model.PostModel
import com.jalrolix.mocha.module.community.model.UserModel
import com.jalrolix.mocha.module.community.utils.CommunityUtil
import com.jalrolix.mocha.module.community.utils.SocketBusiness
import com.jalrolix.mocha.module.public_chat.PublicChatActivity
import com.jalrolix.mocha.ui.ProgressLoading
import com.jalrolix.mocha.ui.chatviews.ChatMediaView
import com.jalrolix.mocha.util.Utilities
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import pl.droidsonroids.gif.GifDrawable

// This file shows part 2 of 8 of CommentPostFragment. This part holds the
// accessors for its state, the lifecycle callbacks that set up the post
// header and the chat view, and the click and text listeners.
//
// Members used here and declared in other parts:
//   val binding: FragmentCommentPostBinding
//   val mApplication: ApplicationController
//   private fun initAdapter()
//   private fun initKeyboardController()
//   fun loadData()
//   private fun initSticker()
//   private fun sendText()
//   private fun sendQuickText(comment: String)
//   fun scrollListViewToBottom()
//   private fun setViewTag()
//   private fun onTextChange()
//   fun disableEditText()
//   private fun disableEditText(editText: EditText)
//   private fun dismissPopupMoreMsgUnread()
class CommentPostFragment : Fragment(),
    ICusKeyboard.ChangeListMessageSizeListener, BaseEmoGridAdapter.KeyClickListener,
    FilePickerListener, ICusKeyboard.SendReengClickListener, ICusKeyboard.OpenCusKeyboarListener,
    ICusKeyboard.CloseCusKeyboarListener, MessageInteractionListener, TagMocha.OnClickTag, View.OnClickListener,
    ClickListener.IconListener, OnSocketListener {

    private var mActivity: BaseSlidingFragmentActivity? = null

    /*########### MediaGrid ##########*/

    var popupWindowPreview: PopupWindow? = null
    var preCollectionIDSticker: Int? = null
    var prePositionSticker = 0
    var gifDrawable: GifDrawable? = null
    var gifDrawableDetail: GifDrawable? = null

    var imgPreview: ImageView? = null
    var mLayoutPopupPreview: RelativeLayout? = null
    var mProgressPreview: ProgressLoading? = null
    var popupViewPreview: View? = null
    var mVoiceStickerPlayer: VoiceStickerPlayer? = null
    var isCreated = false

    /*########## BottomSheet ##################*/

    var bottomSheet: RelativeLayout? = null
    var mBehavior: BottomSheetBehavior<*>? = null
    var stateBottomSheet = 0


    var isEnableAnimateViewInput = false

    var fullHeightRootView = 0

    /*########### ChatMedialView ###################*/
    var chatMediaView: ChatMediaView? = null

    private var mThreadType = 0
    private var mThreadId = 0
    /**
     * Fixed at 6, matching the type given to threadMessage in onViewCreated.
     */
    val threadType: Int
        get() = 6

    private var threadAdapter: ThreadDetailAdapter? = null
    fun getThreadAdapter(): ThreadDetailAdapter? {
        return threadAdapter
    }

    fun setThreadAdapter(threadAdapter: ThreadDetailAdapter?) {
        this.threadAdapter = threadAdapter
    }

    /**
     * Resolved lazily through Koin on first access, so this must not be read before Koin has
     * started.
     */
    val liveDataAdapter by inject<MutableLiveData<CopyOnWriteArrayList<ReengMessage>>>()

    var mHandlerUIThread: Handler? = null

    var threadMessage: ThreadMessage? = null


    private val topicId: MutableLiveData<String> by inject()

    var isSubscribeTopic = false

    private var domainSocket: String? = null
    private val listIdSocket by inject<ArrayList<String>>()

    val listComment by inject<CopyOnWriteArrayList<CommentModel>>()
    private val listCommentWaitingSending by inject<ArrayList<CommentModel>>()

    private var isPublicChat = false

    /**
     * Zero marks the first load, the only time an empty result shows the empty-message view.
     */
    private var checkFirstLoadData = 0

    private var listBlockContact: ArrayList<BlockContactModel?>? = null

    private var currentPost: PostModel? = null

    private var positionAdapter = 0

    /**
     * check delay auto chat
     */
    private var checkDelayToSendMsg = false

    /* quick chat */
    private var checkSendQuickChat = false

    private val gson by inject<Gson>()
    private val myUserModel by inject<UserModel>()

    val mSmartTextListener by inject<SmartTextClickListener>()
    val mIconListener by inject<ClickListener.IconListener>()
    private val mListener by inject<ThreadDetailFragment.OnFragmentInteractionListener>()

    var changeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // Every page change closes the sticker content and deselects the emoji button.
            binding.viewContentSticker?.visibility = View.GONE
            binding.btnEmo?.isSelected = false
            // Page 0, or any page outside public chat, shows the default sticker icon. Other pages
            // in public chat show the recently-used icon.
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

    /*===================================================================*/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts other than these two activities leave mActivity null.
        if (activity is CommunityActivity) {
            mActivity = activity as CommunityActivity?
        } else if (activity is PublicChatActivity) {
            mActivity = activity as PublicChatActivity?
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guarded because EventBus throws if the same subscriber registers twice, for example when
        // the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        TextHelper.getInstant().initBadWordPatterns(mApplication)
        SocketBusiness.getSocket(domainSocket).addListener(this)
        listBlockContact = mApplication.blockContactBusiness.listBlocked

        // Any exception while reading the arguments is caught and printed, and the remaining setup
        // in this block is skipped. initView and loadData below still run.
        arguments?.let { bundle ->
            try {
                val post = bundle.getSerializable("DATA") as PostModel?
                post?.let {
                    val holder = PostCommunityHolder(
                        HolderPostCommunityBinding.inflate(
                            layoutInflater,
                            view as ViewGroup,
                            false
                        )
                    )
                    // Adds 14dp horizontal and 16dp top padding, with no bottom padding.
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
                positionAdapter = bundle.getInt("POSITION")
                isPublicChat =
                    bundle.getBoolean("PUBLIC_CHAT")
                bundle.getString("KEY_BACKGROUND")
                if (isPublicChat) {
                    onLoadingChat()
                    binding.layoutEdtChat.setBackgroundResource(R.drawable.bg_chat_box_popup_bar_public_chat)
                    binding.personChatDetailSendReengText.setImageResource(R.drawable.ic_state_send_public_chat)
                    // Level 0 selects the first state of the public-chat send icon.
                    binding.personChatDetailSendReengText.drawable.level = 0
                    binding.personChatDetailInputText.hint =
                        mActivity?.getString(R.string.label_type_a_message)
                    binding.personChatDetailInputText.typeface =
                        ResourcesCompat.getFont(mActivity!!, R.font.quicksand_medium)
                    // Replaces any existing input filters, so public-chat input is limited to 160
                    // characters.
                    binding.personChatDetailInputText.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(160)
                    )
                }
                // The thread always has type 6 and id -5. mThreadId and the threadType getter must
                // keep the same values.
                threadMessage = ThreadMessage()
                threadMessage?.threadType = 6
                threadMessage?.id = -5
                mThreadId = -5
                mApplication.messageBusiness.threadPostCommunity = threadMessage

                // The title and community name are set only when the community is already cached.
                // Otherwise the toolbar stays as inflated. A null community id is looked up as "".
                CommunityUtil.mapCacheCommunity[currentPost?.communityId ?: ""]?.communityInfo?.let {
                    binding.abTitle.text = getString(R.string.comment)
                    binding.abStatusText.visibility = View.VISIBLE
                    binding.abStatusText.text = it.name
                }
                mThreadType = 6
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        initView()
        loadData()

        // Runs again whenever the topic changes, including from updateInfoChannel, so
        // isSubscribeTopic always reflects the current topic. A null topic is checked as an empty
        // string.
        topicId.observe(viewLifecycleOwner) {
            isSubscribeTopic =
                SocketBusiness.isSubscribeTopic(domainSocket, topicId.value ?: "")
        }

        // Set after the observer above is registered, so the observer picks up this topic and
        // recomputes isSubscribeTopic. LiveData delivers the latest value once the view lifecycle
        // starts.
        topicId.value = "/user/community/${currentPost?.communityId}"
    }

    override fun updateInfoChannel(cId: String) {
        currentPost?.let {
            it.communityId = cId
        }
        // Updates the post's community and the topic together, so the subscription check follows
        // the new community id.
        topicId.value = "/user/community/${cId}"
    }

    /**
     * Has an effect only in public chat. It shows the loading overlay and disables input until
     * data arrives.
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
        if (isPublicChat) {
            // The empty placeholder is shown only while checkFirstLoadData is 0. A null, empty or
            // "[]" payload all count as empty, and the value stored under this community id is
            // reset to an empty string.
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
     * Hides the no-data overlay as soon as a message is sent in public chat, since the thread is
     * no longer empty.
     */
    private fun onSendMessage() {
        if (isPublicChat) {
            binding.viewNoData.visibility = View.GONE
        }
    }

    fun initView() {
        setViewTag()

        binding.abBackLayout.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                activity?.onBackPressed()
            }
        })

        // The file picker is set only for a CommunityActivity host. When mActivity is null, the
        // safe call does nothing.
        if (mActivity == null || mActivity is CommunityActivity) {
            (mActivity as CommunityActivity?)?.setFilePicker(this)
        }

        // Deferred until after layout, because the height is 0 before the view is measured.
        binding.personChatDetailLayoutId.post {
            fullHeightRootView = binding.personChatDetailLayoutId.height
        }

        binding.viewCall.visibility = View.GONE
        binding.messageMenuAttach.visibility = View.GONE
        if (isPublicChat) {
            binding.appBar.visibility = View.GONE
        }

        // initListener sets up the keyboard controller last. Sticker and adapter setup follow it.
        initListener()
        initSticker()
        initAdapter()
    }

    private fun initListener() {
        binding.abBackLayout.setOnClickListener { view: View ->
            activity?.onBackPressed()
        }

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

        binding.layoutMoreMsgUnread.setOnClickListener { view ->
            dismissPopupMoreMsgUnread()
            scrollListViewToBottom()
        }

        binding.abBackBtn.setOnClickListener(this)

        initKeyboardController()
    }


}
