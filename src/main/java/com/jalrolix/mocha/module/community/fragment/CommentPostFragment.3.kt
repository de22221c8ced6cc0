package com.jalrolix.mocha.module.community.fragment

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.AbsListView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter
import com.jalrolix.mocha.adapter.ThreadDetailAdapter
import com.jalrolix.mocha.database.constant.ReengMessageConstant
import com.jalrolix.mocha.database.model.NonContact
import com.jalrolix.mocha.database.model.PhoneNumber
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
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList

// This excerpt shows part 3 of the comment post fragment. It covers the thread adapter and
// scroll setup, the keyboard controller and message handler, loading comments, and converting
// JSON and chat messages into comment models. Members declared in other parts that this part uses:
//   fun getBinding(): FragmentCommentPostBinding
//   fun getMApplication(): ApplicationController
//   fun getLiveDataAdapter(): MutableLiveData<CopyOnWriteArrayList<ReengMessage>>
//   fun getListComment(): CopyOnWriteArrayList<CommentModel>
//   private fun getGson(): Gson
//   fun getMSmartTextListener(): SmartTextClickListener
//   private fun convertToReengMessage(commentModel: CommentModel, gson: Gson): ReengMessage
//   fun loadMore()
//   private fun isListviewShowBottom(): Boolean
//   fun scrollListViewToBottom()
//   private fun checkBlockComment(msisdn: String): Boolean
//   private fun dismissPopupMoreMsgUnread()
class CommentPostFragment : Fragment(), ICusKeyboard.ChangeListMessageSizeListener,
    BaseEmoGridAdapter.KeyClickListener, FilePickerListener, ICusKeyboard.SendReengClickListener,
    ICusKeyboard.OpenCusKeyboarListener, ICusKeyboard.CloseCusKeyboarListener, MessageInteractionListener,
    TagMocha.OnClickTag, View.OnClickListener, ClickListener.IconListener, OnSocketListener {

    private val threadType: Int = 0
    var mKeyboardController: CusKeyboardController? = null
    var changeListener: ViewPager.OnPageChangeListener? = null
    var isCanLoadMore = false
    var isLoadMore = false
    var lastCommentId: String? = null
    var isPublicChat = false
    var isFistLoadData = false
    var isViettel = false
    var mGsmMode = false
    var threadMessage: ThreadMessage? = null
    private var mPage: Int = 0
    var isSubscribeTopic = false
        set(isSubscribeTopic) {
            field = isSubscribeTopic
        }

    var mThreadType = -1
        private set
    var mThreadId = -1
        private set

    private var mActivity: BaseSlidingFragmentActivity? = null

    private var currentPost: PostModel? = null
    private var domainSocket : String? = null
    private var isLoading = false

    private var mHandlerUIThread: Handler? = null

    var threadAdapter: ThreadDetailAdapter? = null
        private set

    private fun  initKeyboardController() {
        mKeyboardController = CusKeyboardController(mApplication, mActivity)
        // Needs mActivity and binding to be set, and the thread type and id to be final, before
        // this call.
        mKeyboardController!!.initKeyboardController(
            mActivity, binding!!.personChatDetailLayoutId,
            binding!!.drawer, this, this, mGsmMode, this,
            changeListener, this, mThreadType, mThreadId,
            isViettel, isPublicChat
        )
        // The send, open and close listeners are attached only after initKeyboardController has
        // run.
        mKeyboardController?.setSendReengClickListener(this)
        mKeyboardController?.setOpenCusKeyboarListener(this)
        mKeyboardController?.setCloseCusKeyboarListener(this)
    }

    private fun checkAndCreateHandler(): Handler {
        if (mHandlerUIThread == null) {
            // Created lazily and bound to the main looper, so the redraw always runs on the UI
            // thread.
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

    private fun  initAdapter() {
        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        liveDataAdapter.observe(viewLifecycleOwner) { list ->
            if (list != null){
                threadAdapter?.let {
                    // The first non-null emission sets up the adapter's list and the thread's
                    // allMessages.
                    if (it.messages == null) {
                        it.setMessages(list)
                        threadMessage?.allMessages = (list)
                    } else {
                        // Later emissions are older pages, so they are prepended to keep the list
                        // in time order.
                        it.messages.addAll(0, list)
                    }
                    it.notifyDataSetChanged()
                    // A load-more keeps the scroll position so the user stays on the rows they
                    // were reading.
                    if(!isLoadMore)scrollListViewToBottom()
                }
                // Reset even when the adapter is missing, so the next emission is treated as a
                // fresh load.
                isLoadMore = false
            }
        }

        val adapter = ThreadDetailAdapter(
            activity as BaseSlidingFragmentActivity,
            threadType,
            mSmartTextListener,
            this,
            this
        )
        adapter.mThreadMessage = threadMessage
        threadAdapter = adapter
        // The handler must exist before setHandler, which receives mHandlerUIThread directly.
        checkAndCreateHandler()
        threadAdapter!!.setHandler(mHandlerUIThread)
        try {
            binding!!.personChatDetailContent.adapter = threadAdapter
        } catch (e: ClassCastException) {
            Log.e("TAG", "ClassCastException " + e)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val scrollListener: AbsListView.OnScrollListener = object : AbsListView.OnScrollListener{
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Paging starts only when the first row is fully visible at the top and scrolling
                // has come to rest (state 0 is idle).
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
                if (isListviewShowBottom()) {
                    dismissPopupMoreMsgUnread()
                }
            }
        }
        // The scroll listener is wrapped by the application's pause-on-scroll listener, which
        // receives every scroll event.
        binding!!.personChatDetailContent.setOnScrollListener(
            mApplication.getPauseOnScrollListener(
                scrollListener
            )
        )
    }

    fun  loadData() {
        // Prevents overlapping requests. The flag is set once the request is prepared and cleared
        // on success or failure.
        if (isLoading) {
            return
        }
        // Without a topic subscription no request is sent.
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
                        isLoading = true
                        // Once a request is prepared, the first-load state no longer applies.
                        isFistLoadData = false
                    }

                    override fun onSendMessageSuccess(command: String?, result: String?) {
                        super.onSendMessageSuccess(command, result)
                        isLoading = false
                    }

                    override fun onSendMessageFailure(command: String?, result: String?) {
                        super.onSendMessageFailure(command, result)
                        isLoading = false
                        // Clearing isLoadMore on failure lets the next emission scroll to the
                        // bottom again.
                        isLoadMore = false
                    }
                }, )
        }
    }

    private fun handleDataComment(data: String) {
        Observable.fromCallable {
            val listTemp = arrayListOf<CommentModel>()
            // An empty response stops paging. Returning null makes fromCallable signal an error,
            // which the empty error callback absorbs, so liveDataAdapter keeps its current value.
            if (data.length == 0) {
                isCanLoadMore = false
                isLoadMore = false
                null
            } else {
                val result = JsonParser.parseString(data).asJsonArray
                for (obj in result) {
                    val jsonObject = obj.asJsonObject
                    listTemp.add(convertJsonToCommentModel(jsonObject))
                }
                // mPage counts only non-empty pages. A full page of 20 means more may follow.
                // Public chat also caps paging at 5 pages, so a sixth full page sets mPage to 6
                // and stops further loads.
                mPage++

                isCanLoadMore =
                    (if (isPublicChat) (listTemp.size >= 20 && mPage <= 5) else listTemp.size >= 20)


                // Load-more pages hold older comments and go to the front, so listComment[0] is
                // always the oldest loaded comment. Its id becomes the cursor for the next
                // request.
                if (isLoadMore) {
                    listComment.addAll(0, listTemp)
                } else {
                    listComment.addAll(listTemp)
                }
                // With nothing loaded, lastCommentId keeps its previous value.
                if (listComment.size > 0) {
                    lastCommentId = listComment[0].id
                }
                // Blocked senders are dropped only from the displayed messages; listComment still
                // holds their comments.
                val result2 = CopyOnWriteArrayList<ReengMessage>()
                for (entry in listTemp) {
                    val temp = convertToReengMessage(entry, gson)
                    if (!checkBlockComment(temp.sender)) {
                        result2.add(temp)
                    }
                }
                result2

            }
        }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { list ->
                liveDataAdapter.value = list
            }
        ) { }
    }

    private fun convertJsonToCommentModel(jo: JsonObject): CommentModel{
        val model = CommentModel()
        model.id = (jo.get("m_id")?.asString)
        model.content = (jo.get("content")?.asString )
        // A user_info that fails to parse leaves createdBy null, which skips the sender lookup
        // below.
        model.createdBy = (try {
            gson.fromJson(
                jo.getAsJsonObject("user_info")?.toString().orEmpty(),
                UserModel::class.java
            )
        } catch (ex: Exception) {
            null
        })

        // Each list field is parsed on its own. A malformed value leaves only that field unset and
        // does not affect the others.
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
        jo.get("cmtInfo")?.asString?.apply {
            model.cmtInfo = (this)
        }
        // A missing created_time becomes 0.
        model.createdAt = (jo.get("created_time")?.asLong ?: 0)
        // Sender lookup order is contact, then known non-contact, then stranger. Only when all
        // three miss is a NonContact built from the comment's user info.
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
                        // Falls back to lavatar when avatar is absent.
                        phoneNumber.lAvatar = (model.createdBy?.avatar ?: model.createdBy?.lavatar)
                        phoneNumber.rankCode = (model.createdBy?.rankCode ?: model.createdBy?.rankCode)
                        phoneNumber.gender = (model.createdBy?.gender)
                        // Caching the new NonContact in memory lets later comments from the same
                        // msisdn match getExistNonContact.
                        mApplication.contactBusiness.insertNonContactOnMemory(phoneNumber as NonContact?)
                    }
                }
            }
        }
        return model
    }

    private fun convertToCommentModel(message: ReengMessage): CommentModel {
        val model = CommentModel()
        when {
            // A message fills only one media kind. Types other than image, shareVideo and
            // voiceSticker carry their text in content.
            message.messageType == ReengMessageConstant.MessageType.image -> {
                model.listImage?.apply {
                    this.add(FileModel(message.directLinkMedia,message.directLinkMedia,message.videoContentUri))
                } ?: run {
                    model.listImage = arrayListOf(FileModel(message.directLinkMedia,message.directLinkMedia,message.videoContentUri))
                }
            }

            message.messageType == ReengMessageConstant.MessageType.shareVideo -> {
                model.listVideo?.apply {
                    // The third argument for shared videos is the fixed value "1".
                    this.add(FileModel(message.directLinkMedia,message.directLinkMedia,"1"))
                } ?: run {
                    model.listVideo = arrayListOf(FileModel(message.directLinkMedia,message.directLinkMedia,"1"))
                }
            }
            message.messageType == ReengMessageConstant.MessageType.voiceSticker -> {
                // songId and fileName must both be numeric strings; toInt throws otherwise.
                val  stickerModel = StickerModel(message.songId.toInt(),message.fileName.toInt(),if(message.messageType == ReengMessageConstant.MessageType.gift) "2" else "1")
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
        var phoneNumber: PhoneNumber? =
            mApplication.contactBusiness.getPhoneNumberFromNumber(message.sender)

        // Name and avatar come from the contact. When the contact has no lastChangeAvatar, a known
        // non-contact supplies the avatar and replaces the name.
        var name = phoneNumber?.nickName
        var avatar = phoneNumber?.lastChangeAvatar ?: run {
            val nonContact = mApplication.contactBusiness.getExistNonContact(message.sender)
            if (nonContact != null) {
                name = nonContact.nickName
                nonContact.lAvatar
            } else null

        }
        // The sender fills both of the last two UserModel fields.
        model.createdBy = (UserModel(name,avatar,message.sender,message.sender))
        model.createdAt = (message.time)
        // Tags that fail to parse leave tags unset instead of failing the conversion.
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

}
