package com.jalrolix.mocha.module.community.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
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
import pl.droidsonroids.gif.GifDrawable

/**
 * Hosts either a community post's comment thread (the post is shown as a list header) or a public
 * chat, chosen by the PUBLIC_CHAT argument, and listens to socket events for the community topic.
 */
class PublicChatFragment : Fragment(), ICusKeyboard.ChangeListMessageSizeListener,
    BaseEmoGridAdapter.KeyClickListener, FilePickerListener, ICusKeyboard.SendReengClickListener,
    ICusKeyboard.OpenCusKeyboarListener, ICusKeyboard.CloseCusKeyboarListener, MessageInteractionListener,
    TagMocha.OnClickTag, View.OnClickListener, ClickListener.IconListener, OnSocketListener {
    var isCreated = false
    var bottomSheet: RelativeLayout? = null
    var isSubscribeTopic = false

    private var mActivity: BaseSlidingFragmentActivity? = null

    /**
     * The cast runs on first use, so a host activity that does not implement this listener throws
     * ClassCastException only then.
     */
    private val mListener: ThreadDetailFragment.OnFragmentInteractionListener by lazy {
        requireActivity() as ThreadDetailFragment.OnFragmentInteractionListener
    }

    private var isPublicChat: Boolean = false
    private var listBlockContact: ArrayList<BlockContactModel>? = null
    private var checkFirstLoadData = 0
    private var currentPost: PostModel? = null
    var fullHeightRootView: Int = 0

    var mVoiceStickerPlayer: VoiceStickerPlayer? = null
    var mBehavior: BottomSheetBehavior<*>? = null
    var preCollectionIDSticker: Int? = null
    var prePositionSticker: Int = 0

    var mLayoutPopupPreview: RelativeLayout? = null
    var mProgressPreview: ProgressLoading? = null
    var popupWindowPreview: PopupWindow? = null
    var popupViewPreview: View? = null
    var imgPreview: ImageView? = null
    var chatMediaView: ChatMediaView? = null
    var gifDrawable: GifDrawable? = null
    var gifDrawableDetail: GifDrawable? = null
    private var positionAdapter = 0
    var isEnableAnimateViewInput = false;
    val threadType = 0
    /**
     * CopyOnWriteArrayList lets readers iterate a snapshot while messages are added, without
     * ConcurrentModificationException.
     */
    val liveDataAdapter: MutableLiveData<CopyOnWriteArrayList<ReengMessage>> by lazy { MutableLiveData() }
    private val topicId: MutableLiveData<String?> by lazy { MutableLiveData() }
    private val listIdSocket by lazy {
        ArrayList<String>()
    }
    internal val listComment by lazy {
        CopyOnWriteArrayList<CommentModel>()
    }
    private val listCommentWaitingSending by lazy {
        ArrayList<CommentModel?>()
    }

    private val gson by lazy {
        Gson()
    }

    /**
     * Falls back to an empty UserModel when the current user has no community account.
     */
    private val myUserModel by lazy {
        CommunityUtil.getCurrentUserHasCommunity() ?: UserModel()
    }
    /**
     * Hosts that do not implement SmartTextClickListener get a no-op listener, so content clicks
     * are ignored.
     */
    val mSmartTextListener: SmartTextClickListener by lazy {
        (activity as? SmartTextClickListener) ?: object : SmartTextClickListener {
            override fun onClickContent(content: String) {

            }

        }
    }

    val mIconListener: ClickListener.IconListener by lazy {
        (activity as? ClickListener.IconListener) ?: object : ClickListener.IconListener {
            override fun onIconClickListener(
                view: View?,
                threadMessage: ThreadMessage?,
                obj: Any?,
                type: Int
            ) {

            }

            override fun onIconLongClickListener(
                view: View?,
                threadMessage: ThreadMessage?,
                obj: Any?,
                type: Int
            ) {
            }


        }
    }

    var threadMessage: ThreadMessage? = null
    var threadAdapter: ThreadDetailAdapter? = null

    private var mThreadType = 0
    private var mThreadId = 0
    var stateBottomSheet: Int = 0
    var mHandlerUIThread: Handler? = null

    lateinit var changeListener: ViewPager.OnPageChangeListener
    private var domainSocket: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding!!.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Any other host leaves mActivity null, and the public chat branch later dereferences it
        // with !!.
        if (activity is CommunityActivity) {
            mActivity = activity as CommunityActivity
        } else if (activity is PublicChatActivity) {
            mActivity = activity as PublicChatActivity
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so a recreated view must check
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        TextHelper.getInstant().initBadWordPatterns(mApplication)
        SocketBusiness.getSocket(domainSocket).addListener(this)
        listBlockContact = mApplication.blockContactBusiness.listBlocked
        arguments?.let { bundle ->
            try {
                // A missing DATA key skips the header. Any exception here jumps to the catch,
                // skipping the remaining argument setup, but initView and loadData still run.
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
                // mThreadId must match the id set on threadMessage. The same object is shared
                // through messageBusiness.
                threadMessage = ThreadMessage()
                threadMessage!!.threadType = 6
                threadMessage!!.id = -5
                mThreadId = -5
                mApplication.messageBusiness.threadPostCommunity = threadMessage

                val cache = CommunityUtil.mapCacheCommunity
                val communityId = currentPost?.communityId ?: ""
                val data = cache[communityId]
                // With no cached entry for this community, the title and status keep their layout
                // defaults.
                data?.communityInfo?.let { communityInfo ->
                    binding!!.abTitle.text = getString(R.string.comment)
                    binding!!.abStatusText.visibility = View.VISIBLE
                    binding!!.abStatusText.text = communityInfo.name
                }
                mThreadType = 6
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        initView()
        loadData()
        // LiveData delivers the latest topic once the view is started and again after each
        // updateInfoChannel, so the subscription flag follows topic changes.
        topicId.observe(viewLifecycleOwner) {
            isSubscribeTopic = SocketBusiness.isSubscribeTopic(domainSocket, topicId.value ?: "")
        }

        // A null post or communityId puts the literal text "null" into the path.
        topicId.value = "/user/community/${currentPost?.communityId}"
    }

    /**
     * Switching community updates the post and re-runs the subscription check through topicId.
     */
    override fun updateInfoChannel(cId: String) {
        currentPost?.communityId = cId
        topicId.value = "/user/community/${cId}"
    }

    /**
     * Input stays disabled while loading. Only public chat shows this loading state.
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
            // && binds tighter than ||. Data "[]" on the first load (checkFirstLoadData 0) shows
            // the empty state. Any load after the first hides the placeholder whatever the data.
            if (!data.isNullOrEmpty() && data != "[]" || checkFirstLoadData != 0) {
                binding!!.viewNoData.visibility = View.GONE
            } else {
                binding!!.viewNoData.visibility = View.VISIBLE
                binding!!.viewLoading.visibility = View.GONE
                binding!!.viewEmptyMessage.visibility = View.VISIBLE
                // Stores an empty string under the community id, which is null when there is no
                // post.
                SharedPrefs.getInstance().put(currentPost?.communityId, "")
            }
        }
    }

    /**
     * The first sent message must remove the empty placeholder, since no reload follows.
     */
    private fun onSendMessage() {
        if (isPublicChat) {
            binding!!.viewNoData.visibility = View.GONE
        }
    }

    fun initView() {
        setViewTag()
        binding!!.abBackLayout.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                activity?.onBackPressed()
            }
        })
        // Only CommunityActivity supplies a file picker. The safe cast makes a null mActivity a
        // no-op.
        if (mActivity == null || mActivity is CommunityActivity) {
            (mActivity as? CommunityActivity)?.setFilePicker(this)
        }
        // Height is 0 until layout has run, so it is read in a posted callback.
        binding!!.personChatDetailLayoutId.post {
            fullHeightRootView = binding!!.personChatDetailLayoutId.height

        }
        binding!!.viewCall.visibility = View.GONE
        binding!!.messageMenuAttach.visibility = View.GONE
        if (isPublicChat) {
            // In public chat the title set from the community cache is hidden with the app bar.
            binding!!.appBar.visibility = View.GONE
        }
        initListener()
        initSticker()
        initAdapter()
    }
}
