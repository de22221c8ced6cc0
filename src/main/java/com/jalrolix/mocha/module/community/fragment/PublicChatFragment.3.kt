package com.jalrolix.mocha.module.community.fragment

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.AbsListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter
import com.jalrolix.mocha.adapter.ThreadDetailAdapter
import com.jalrolix.mocha.database.constant.ReengMessageConstant
import com.jalrolix.mocha.database.model.NonContact
import com.jalrolix.mocha.database.model.ReengMessage
import com.jalrolix.mocha.database.model.ThreadMessage
import com.jalrolix.mocha.database.model.onmedia.TagMocha
import com.jalrolix.mocha.listeners.ClickListener
import com.jalrolix.mocha.listeners.FilePickerListener
import com.jalrolix.mocha.listeners.ICusKeyboard
import com.jalrolix.mocha.listeners.MessageInteractionListener
import com.jalrolix.mocha.module.community.listener.OnSendMessageSocketListener
import com.jalrolix.mocha.module.community.listener.OnSocketListener
import com.jalrolix.mocha.module.community.model.CommentModel
import com.jalrolix.mocha.module.community.model.FileModel
import com.jalrolix.mocha.module.community.model.PostModel
import com.jalrolix.mocha.module.community.model.StickerModel
import com.jalrolix.mocha.module.community.model.UserModel
import com.jalrolix.mocha.module.community.utils.SocketBusiness
import com.jalrolix.mocha.ui.CusKeyboardController
import com.jalrolix.mocha.util.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList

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
    ClickListener.IconListener, OnSocketListener {

    private var domainSocket: String? = null

    private var lastCommentId: String? = null
    private var isLoading: Boolean = false
    private var isLoadMore: Boolean = false
    private var isFistLoadData = false

    private var checkSendQuickChat: Boolean = false
    private var checkDelayToSendMsg: Boolean = false
    private var currentPost: PostModel? = null

    private var mActivity: BaseSlidingFragmentActivity? = null
    private var mHandlerUIThread: Handler? = null
    private var threadMessage: ThreadMessage? = null
    private var mThreadType: Int = 0
    private var mThreadId: Int = 0
    private var isSubscribeTopic: Boolean = false
    private var mGsmMode = false
    private var isPublicChat = false
    private var mKeyboardController: CusKeyboardController? = null
    private var changeListener: ViewPager.OnPageChangeListener? = null
    private fun initListener() {

        // back
        binding.abBackLayout.setOnClickListener {
            activity?.onBackPressed()
        }

        // Enter on key down sends the text and consumes the event. All other keys fall through to
        // the default handling.
        binding.personChatDetailInputText.setOnKeyListener { _: View, i: Int, keyEvent: KeyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when (i) {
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
        binding.txtQuickChat1.setOnClickListener {
            // A quick-chat text is sent only when checkDelayToSendMsg allows it and no other quick
            // send is pending. The flag is set before sending to block double taps.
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

        binding.layoutMoreMsgUnread.setOnClickListener {
            dismissPopupMoreMsgUnread()
            scrollListViewToBottom()
        }
        binding.abBackBtn.setOnClickListener(this)
        initKeyboardController()
    }

    private var isCanLoadMore = false
    private val threadType: Int
    var threadAdapter: ThreadDetailAdapter? = null
    private var mPage: Int = 0
    private var isViettel: Boolean = false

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
                            // Once messages exist, each later batch is an older page and is put in
                            // front.
                            adapter.messages.addAll(0, it)
                        }

                        adapter.notifyDataSetChanged()

                        // After a load-more the scroll position is kept; any other batch scrolls
                        // to the newest message.
                        if (!isLoadMore) scrollListViewToBottom()
                    }

                    // This runs even when no adapter exists yet, so the next batch is not taken as
                    // a load-more.
                    isLoadMore = false
                }
            }
        )

        threadAdapter = ThreadDetailAdapter(
            activity as BaseSlidingFragmentActivity,
            threadType,
            mSmartTextListener,
            this,
            this
        )
        threadAdapter?.mThreadMessage = threadMessage
        checkAndCreateHandler()
        threadAdapter!!.setHandler(mHandlerUIThread)
        // A failure to attach the adapter is logged and the setup carries on.
        try {
            binding.personChatDetailContent.adapter = threadAdapter
        } catch (e: ClassCastException) {
            Log.e("TAG", "ClassCastException " + e)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.personChatDetailContent.setOnScrollListener(
            mApplication.getPauseOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                    // More is fetched only when the list is idle and its first row is fully
                    // visible at the top.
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
                    if (isListviewShowBottom()) {
                        dismissPopupMoreMsgUnread()
                    }
                }
            }) as AbsListView.OnScrollListener
        )
    }

    /**
     * The handler is created once on the main looper and reused, so the adapter and later callers
     * share the same instance.
     */
    private fun checkAndCreateHandler(): Handler {
        if (mHandlerUIThread == null) {
            mHandlerUIThread = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    // Messages that arrive after the fragment's view is gone are ignored.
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

    fun loadData() {
        if (isLoading) {
            return
        }

        // Without a topic subscription nothing is requested. The reply arrives through the socket
        // listener, not through this callback.
        if (isSubscribeTopic) {
            return SocketBusiness.getSocket(
                domainSocket
            ).getListCommentOfPost(currentPost?.id,
                currentPost?.communityId,
                lastCommentId,
                object : OnSendMessageSocketListener {
                    override fun onPrepareSendMessage(socketClientId: String?) {
                        super.onPrepareSendMessage(socketClientId)
                        // isLoading is set only once the request is prepared, and it is cleared on
                        // either success or failure so a later call can run.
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
                        // A failed request also drops the load-more flag, so the next batch is not
                        // prepended.
                        isLoadMore = false
                    }
                })
        }
    }

    /**
     * Parses one page of comments off the main thread and posts the visible ones to
     * liveDataAdapter. An empty payload ends paging without changing listComment or lastCommentId.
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

                // mPage counts every handled page, the first load included. In public chat a full
                // page allows another request only while mPage <= 5, so a run of full 20-item
                // pages stops after the sixth request, which is at most 120 comments.
                mPage += 1

                isCanLoadMore = if (isPublicChat) {
                    listResult.size >= 20 && mPage <= 5
                } else {
                    listResult.size >= 20
                }

                // A load-more page holds older comments, so it goes in front of what is already
                // held.
                if (isLoadMore) {
                    listComment.addAll(0, listResult)
                } else {
                    listComment.addAll(listResult)
                }

                // The first element is the oldest comment held, and its id becomes the cursor that
                // loadData sends for the next older page.
                if (listComment.size > 0) lastCommentId = listComment[0].id

                return@fromCallable CopyOnWriteArrayList<ReengMessage>().let { elements ->
                    listResult.forEach {
                        val message = convertToReengMessage(it, gson)
                        // Comments from blocked senders stay in listComment for paging but are
                        // left out of the list that is shown.
                        if (!checkBlockComment(message.sender)) elements.add(message)
                    }

                    elements
                }
            }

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
     * Each optional field is parsed on its own, so a malformed field leaves only that field unset
     * and the comment is still returned.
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

            jo.get("cmtInfo")?.asString?.let {
                this.cmtInfo = it
            }

            // A comment without created_time gets 0.
            this.createdAt = jo.get("created_time")?.asLong ?: 0
        }

        val user = commentModel.createdBy
        if (user != null) {
            // Elvis binds tighter than ==, so the whole chain is compared to null. A NonContact is
            // cached only when the sender is neither a contact, a known non-contact nor a known
            // stranger.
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


    private fun convertToCommentModel(message: ReengMessage): CommentModel {
        return CommentModel().apply {
            when (message.messageType) {
                // Media messages carry their link in a list, and only other types copy their text
                // into content.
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
                            message.songId.toInt(),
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

            mApplication.contactBusiness.getPhoneNumberFromNumber(message.sender)?.let {
                nickname = it.nickName
                // The nickname is kept even when the contact has no avatar; the early return only
                // skips the avatar.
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
}
