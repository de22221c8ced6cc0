/*
 * Shows one community's post feed and lets the user post to it, with posts arriving over a socket
 * topic rather than as direct replies. onViewCreated reads the community from the arguments and
 * builds the header, adapter and keyboard controller. It registers this fragment as a socket
 * listener, fills the list from the shared CommunityUtil.mapCacheCommunity cache, fetches members
 * through CommunityApi, and asks for posts. Post requests are sent only once the topic
 * "/user/community/<id>" is subscribed. Their results come back through onReceivedMessage, which
 * updates the adapter by message type and copies the adapter's items back into the cache. Sending
 * goes through the keyboard controller or a lazily built media bottom sheet. Picked media is
 * uploaded first and then posted with the typed text, while sticky EventBus events update comment
 * counts, reload members or rename the community.
 */
package com.jalrolix.mocha.module.community.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.reflect.TypeToken
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.FragmentCommunityDetailBinding
import com.jalrolix.mocha.common.api.base.ApiCallbackProgressV2
import com.jalrolix.mocha.common.api.base.ApiCallbackV2
import com.jalrolix.mocha.database.model.DocumentClass
import com.jalrolix.mocha.database.model.PhoneNumber
import com.jalrolix.mocha.database.model.StickerItem
import com.jalrolix.mocha.helper.InputMethodUtils
import com.jalrolix.mocha.helper.NavigateActivityHelper
import com.jalrolix.mocha.helper.UrlConfigHelper
import com.jalrolix.mocha.helper.emoticon.EmoticonUtils
import com.jalrolix.mocha.helper.images.ImageInfo
import com.jalrolix.mocha.helper.video.Video
import com.jalrolix.mocha.listeners.FilePickerListener
import com.jalrolix.mocha.listeners.ICusKeyboard
import com.jalrolix.mocha.listeners.OnSingleClickListener
import com.jalrolix.mocha.module.community.activity.CommunityActivity
import com.jalrolix.mocha.module.community.activity.ImagePreviewActivity
import com.jalrolix.mocha.module.community.activity.VideoPreviewActivity
import com.jalrolix.mocha.module.community.adapter.CommunityDetailAdapter
import com.jalrolix.mocha.module.community.event.ReloadMemberEvent
import com.jalrolix.mocha.module.community.event.UpdateCommunityEvent
import com.jalrolix.mocha.module.community.event.UpdateTotalCommentEvent
import com.jalrolix.mocha.module.community.listener.CommunityDetailAdapterListener
import com.jalrolix.mocha.module.community.listener.OnSendMessageSocketListener
import com.jalrolix.mocha.module.community.listener.OnSocketListener
import com.jalrolix.mocha.module.community.model.CommunityModel
import com.jalrolix.mocha.module.community.model.CommunityProvisional
import com.jalrolix.mocha.module.community.model.FileModel
import com.jalrolix.mocha.module.community.model.MemberProvisional
import com.jalrolix.mocha.module.community.model.PostModel
import com.jalrolix.mocha.module.community.model.UserModel
import com.jalrolix.mocha.module.community.model.response.BaseResponse
import com.jalrolix.mocha.module.community.model.response.UploadFileResponse
import com.jalrolix.mocha.module.community.utils.CommunityApi
import com.jalrolix.mocha.module.community.utils.CommunityUtil
import com.jalrolix.mocha.module.community.utils.SocketBusiness
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager
import com.jalrolix.mocha.ui.KeyboardCommunityController
import com.jalrolix.mocha.ui.chatviews.CommunityMediaView
import com.jalrolix.mocha.util.Log
import com.jalrolix.mocha.v5.utils.ToastUtils
import java.lang.reflect.Type
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class CommunityDetailFragment : Fragment(), ICusKeyboard.ChangeListMessageSizeListener,
    BaseEmoGridAdapter.KeyClickListener, ViewPager.OnPageChangeListener,
    FilePickerListener, ICusKeyboard.SendPostCommunityListener,
    OnSocketListener {

    private val TAG = "CommunityDetailFragment"
    /**
     * Inflated on first access and kept for the fragment's lifetime, so onCreateView returns the
     * same view tree every time.
     */
    val binding: FragmentCommunityDetailBinding by lazy {
        FragmentCommunityDetailBinding.inflate(layoutInflater)
    }
    /**
     * Single adapter for the fragment; after each socket update its items are copied into the
     * cache entry for this community.
     */
    private val adapter: CommunityDetailAdapter by lazy { CommunityDetailAdapter() }

    private var currentCommunity: CommunityModel? = null
    /**
     * Cursor sent with each post request. Empty means the first page; after every handled socket
     * message it becomes the id of the item at position 0, which is where later pages are
     * inserted.
     */
    private var lastPostId: String? = ""
    /**
     * Set in onPrepareSendMessage and cleared in the success or failure callback, so loadData
     * never overlaps itself.
     */
    private var isLoading = false
    private var mKeyboardController: KeyboardCommunityController? = null
    /**
     * Root height, measured after layout in initView and used for the media sheet's peek height;
     * it stays 0 until that post runs.
     */
    private var fullHeightRootView = 0
    /**
     * Last state reported by bottomSheetCallback; onSlide reads it to skip input animation while
     * hidden.
     */
    private var stateBottomSheet = BottomSheetBehavior.STATE_HIDDEN
    /**
     * Cleared when the sheet becomes hidden and set again when it collapses; it gates the
     * negative-offset animation in onSlide.
     */
    private var isEnableAnimateViewInput = true
    /**
     * Ids of socket messages already handled; onReceivedMessage drops any repeat. Entries are
     * never removed.
     */
    private val listIdSocket: ArrayList<String> by lazy { ArrayList() }

    /**
     * These LiveData values are filled from the cache first and then from loadMember; only isAdmin
     * is observed in this class.
     */
    private val listMember: MutableLiveData<ArrayList<UserModel>> by lazy { MutableLiveData() }
    private val listAdmin: MutableLiveData<ArrayList<UserModel>> by lazy { MutableLiveData() }
    private val isAdmin: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val isMember: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val isOffNotification: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * Stays true until a page of other than 20 posts, or an empty page, arrives.
     */
    private var isCanLoadMore: Boolean = true
    /**
     * Set by loadMore and cleared by loadData's callbacks, so only one load-more is in flight.
     */
    private var isLoadMore = false
    /**
     * Starts empty and is set in onViewCreated. Every socket callback compares its topic against
     * this value.
     */
    private val topicId: MutableLiveData<String> by lazy { MutableLiveData("") }
    private var isSubscribeTopic = false
    /**
     * True until a post request is sent successfully; while true, a subscribe success, a topic
     * change or onResume triggers loadData.
     */
    private var isFistLoadData = true
    var mBehavior: BottomSheetBehavior<*>? = null
    var communityMediaView: CommunityMediaView? = null
    var bottomSheet: RelativeLayout? = null
    private var mustNotifyAdapter = false
    /**
     * Socket URL, resolved once; every SocketBusiness call here uses it as the key.
     */
    private val domainSocket: String by lazy {
        UrlConfigHelper.getInstance(ApplicationController.self()).socketCommunity
    }

    /**
     * Keeps the media view's animation and action buttons in step with the bottom sheet.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            // Collapsed animates the input to 0, and expanded animates to 1 and hides actions.
            // Hidden disables the input animation until the next collapse.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                stateBottomSheet = newState
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        if (!isEnableAnimateViewInput) isEnableAnimateViewInput = true
                        communityMediaView?.animateBottomSheetView(0f)
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        communityMediaView?.animateBottomSheetView(1f)
                        communityMediaView?.hideAction()
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        isEnableAnimateViewInput = false
                    }
                }
            }

            // Offsets above 0 lie between collapsed and expanded, and offsets of 0 or below lie
            // between hidden and collapsed. Dragging up to 0.5 hides actions and animates at 0.5.
            // Dragging down to -0.3 shows actions and animates at -0.3 only if the sheet is not
            // hidden and animation is enabled.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (stateBottomSheet != BottomSheetBehavior.STATE_HIDDEN) {
                    if (slideOffset <= 0f && isEnableAnimateViewInput) {
                        communityMediaView?.animateBottomSheetView(slideOffset)
                    }
                }
                if (slideOffset > 0f) {
                    communityMediaView?.hideAction()
                    communityMediaView?.animateBottomSheetView(slideOffset)
                } else {
                    communityMediaView?.visibleAction()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // The keyboard controller is not stopped while the media sheet is fully expanded.
        if (mBehavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
            mKeyboardController?.onStop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A wrong type under "DATA" is caught and logged, leaving currentCommunity null, so later
        // lookups use a null or empty id.
        arguments?.let {
            try {
                currentCommunity = it.getSerializable("DATA") as CommunityModel?
            } catch (e: Exception) {
                Log.e(TAG, "onViewCreated: ${e.message}")
            }
        }
        // Must follow reading the arguments, because initView and the loaders all read
        // currentCommunity.
        initView()
        // Registering before any request lets onReceivedMessage receive the post pages.
        SocketBusiness.getSocket(domainSocket).addListener(this)
        loadDataFromCache()
        loadMember()
        // Does nothing while isSubscribeTopic is false; the topic observer and
        // onSubscribeTopicSuccess call it again once subscribed.
        loadData()

        // Rechecks the subscription for the current topic, and requests the first page if it is
        // still pending; values are delivered once the view lifecycle is active.
        this.topicId.observe(viewLifecycleOwner) {
            this.isSubscribeTopic =
                SocketBusiness.isSubscribeTopic(domainSocket, this.topicId.value.orEmpty())
            if (isFistLoadData) {
                loadData()
            }
        }
        // For example, community id "42" gives the topic "/user/community/42".
        this.topicId.value = "/user/community/" + currentCommunity?.id
    }

    fun initView() {
        // Height is known only after layout, so it is read in a posted runnable.
        binding.personChatDetailLayoutId.post {
            fullHeightRootView = binding.personChatDetailLayoutId.height
        }

        binding.layoutHeader.abTitle.apply {
            text = currentCommunity?.name
            isSelected = true
        }

        val members = currentCommunity?.listMember
        // 0 when the community or its member list is null.
        val listMemberSize = members?.size ?: 0

        // With no listed members the status keeps its layout text until loadMember writes
        // totalMember.
        if (listMemberSize > 0) {
            binding.layoutHeader.abStatusText.text =
                activity?.getString(R.string.count_member_community, listMemberSize)
        }

        // The add-member button shows under 1000 listed members, including 0. For example, 999
        // shows it and 1000 hides it.
        if (listMemberSize < 1000) binding.layoutHeader.messageMenuAddFriend.visibility = View.VISIBLE
        else binding.layoutHeader.messageMenuAddFriend.visibility = View.GONE

        // The join bar shows unless checkJoinedCommunity is true, which includes the case of a
        // null community.
        binding.layoutJoinCommunity.visibility =
            if (currentCommunity?.checkJoinedCommunity() == true) View.GONE else View.VISIBLE

        // The input drawer stays disabled until the isAdmin observer enables it.
        binding.drawer.isEnabled = false

        // Creates mKeyboardController only when hosted by CommunityActivity; later non-null
        // assertions on it depend on that.
        initKeyboardController()

        adapter.setListener(object : CommunityDetailAdapterListener {
            override fun onClickItem(view: View?, position: Int, model: PostModel?) {
                NavigateActivityHelper.navigateToPostCommunity(activity, model, position)
            }

            override fun onClickImageItem(view: View?, position: Int, model: PostModel?) {
                // Opens the first image's link; an empty list makes get(0) throw, and the catch
                // absorbs it.
                try {
                    val intent = Intent(activity, ImagePreviewActivity::class.java)
                    // The new-task flag lets the start succeed when ActivityUtils uses a
                    // non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("DATA", model?.listImage?.get(0)?.link)
                    ActivityUtils.startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onClickVideoItem(view: View?, position: Int, model: PostModel?) {
                try {
                    val intent = Intent(activity, VideoPreviewActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Same as the image case, with the first video link.
                    intent.putExtra("DATA", model?.listVideo?.get(0)?.link)
                    ActivityUtils.startActivity(intent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onClickCommentItem(view: View?, position: Int, model: PostModel?) {
                // Closes the keyboard or collapses the sheet before leaving for the comments
                // screen.
                hideCusKeyboard()
                NavigateActivityHelper.navigateToCommentPostCommunity(activity, model, position)
            }

            override fun showOptionLongPress(view: View?, position: Int, model: CommunityModel?) {

            }
        })
        adapter.setCurrentCommunity(currentCommunity)

        // Set only once, because the binding and its RecyclerView outlive view recreation;
        // resetting would drop the scroll state.
        if (binding.recyclerView.layoutManager == null) {
            binding.recyclerView.layoutManager =
                CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.adapter = adapter
        }
        initListener()

        // Only admins get the input drawer and its spacer. A null or false value counts as
        // non-admin and also closes any open keyboard.
        isAdmin.observe(viewLifecycleOwner) {
            binding.drawer.visibility = if (it == true) View.VISIBLE else View.GONE
            binding.spaceRecycler.visibility = if (it == true) View.VISIBLE else View.GONE
            binding.drawer.isEnabled = it == true
            if (it != true) hideCusKeyboard()
        }

        InputMethodUtils.hideKeyboardWhenTouch(binding.recyclerView, activity)
    }

    private fun initListener() {
        binding.layoutHeader.abBackLayout.setOnClickListener {
            if (activity is CommunityActivity) {
                (activity as CommunityActivity).goPreviousOrHomeWhenBackPress()
            }
        }

        binding.layoutHeader.messageMenuAddFriend.setOnClickListener {
            // Adding members and opening settings both require a joined community; otherwise a
            // toast explains why.
            if (currentCommunity != null && currentCommunity!!.checkJoinedCommunity()) {
                NavigateActivityHelper.navigateToAddMemberCommunity(activity, currentCommunity)
            } else {
                ToastUtils.showToast(ApplicationController.self(), R.string.text_non_join_community)
            }
        }

        binding.layoutHeader.messageMenuAttach.setOnClickListener {
            if (currentCommunity != null && currentCommunity!!.checkJoinedCommunity()) {
                if (activity is CommunityActivity) {
                    (activity as CommunityActivity).addSettingFragment(currentCommunity!!)
                }
            } else {
                ToastUtils.showToast(ApplicationController.self(), R.string.text_non_join_community)
            }
        }

        binding.layoutJoinCommunity.setOnClickListener {
            ToastUtils.showToast(ApplicationController.self(), R.string.text_non_join_community)
        }

        // Wrapped in the application's pause-on-scroll listener.
        binding.recyclerView.addOnScrollListener(
            ApplicationController.self().getPauseOnScrollRecyclerViewListener(object : RecyclerView.OnScrollListener() {
                    var visibleItemCount = 0
                    var totalItemCount = 0
                    var pastVisibleItems = 0
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        Log.d(TAG, "onScrollStateChanged $newState")
                        super.onScrollStateChanged(recyclerView, newState)
                        // Checked only when scrolling stops. Reaching position 0, the top, while
                        // not loading, with more pages possible and a non-empty list, fetches the
                        // next page.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            visibleItemCount = recyclerView.layoutManager!!.childCount
                            totalItemCount = recyclerView.layoutManager!!.itemCount
                            pastVisibleItems =
                                (recyclerView.layoutManager!! as LinearLayoutManager).findFirstVisibleItemPosition()
                            if (pastVisibleItems == 0) {
                                if (!isLoading && isCanLoadMore && totalItemCount > 0) {
                                    Log.i(TAG, "needLoadMore")
                                    loadMore()
                                }
                            }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        visibleItemCount = recyclerView.layoutManager!!.childCount
                        totalItemCount = recyclerView.layoutManager!!.itemCount
                        val lastVisibleItem = (recyclerView.layoutManager!! as LinearLayoutManager)
                            .findLastCompletelyVisibleItemPosition()
                        // Shows the scroll-down button while the last item is not fully visible.
                        // With 10 items, last complete position 7 gives 8 < 10, which shows it; 9
                        // gives 10, which hides it; -1 (none fully visible) shows it.
                        if (totalItemCount > 0 && lastVisibleItem + 1 < totalItemCount) {
                            binding.btnScrollBottom.visibility = View.VISIBLE
                        } else binding.btnScrollBottom.visibility = View.GONE
                    }
                })
        )

        binding.btnScrollBottom.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                try {
                    binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })

        binding.tvJoinCommunity.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                requestJoinCommunity()
            }
        })
    }

    /**
     * Does nothing without a community id. The loading view runs until onComplete, and a server
     * message is preferred over the default toast text.
     */
    private fun requestJoinCommunity() {
        val communityId = currentCommunity?.id.orEmpty()
        if (!TextUtils.isEmpty(communityId)) {
            binding.loadingView.loadBegin()
            CommunityApi.getInstance().requestJoinCommunity(communityId, object : ApiCallbackV2<BaseResponse> {
                    override fun onError(message: String?) {
                        ToastUtils.showToast(
                            ApplicationController.self(),
                            message ?: ApplicationController.self()
                                .getString(R.string.e500_internal_server_error)
                        )
                    }

                    override fun onComplete() {
                        binding.loadingView.loadFinish()
                    }

                    override fun onSuccess(message: String?, result: BaseResponse?) {
                        if (result != null && result.isSuccess()) {
                            ToastUtils.showToast(
                                ApplicationController.self(),
                                message ?: ApplicationController.self()
                                    .getString(R.string.text_join_community_successful)
                            )
                            // On success the join bar hides and the local model is marked joined.
                            // loadMember then refreshes the admin and member flags.
                            binding.layoutJoinCommunity.visibility = View.GONE
                            currentCommunity?.join = 1
                            loadMember()
                        } else {
                            ToastUtils.showToast(
                                ApplicationController.self(),
                                message ?: ApplicationController.self()
                                    .getString(R.string.e500_internal_server_error)
                            )
                        }
                    }
                })
        }
    }

    private fun initKeyboardController() {
        if (activity is CommunityActivity) {
            // The fragment serves as every listener the controller takes, including the send-post
            // listener; keyboards start hidden.
            mKeyboardController = KeyboardCommunityController(
                ApplicationController.self(), activity as BaseSlidingFragmentActivity
            )
            mKeyboardController!!.initKeyboardController(
                activity as CommunityActivity, binding.personChatDetailLayoutId,
                binding.drawer, this, this, this,
                this, this
            )
            mKeyboardController!!.setSendPostClickListener(this)
            mKeyboardController!!.hideSoftAndCustomKeyboard()
        }
    }

    /**
     * Returns early while a request is in flight or the topic is unsubscribed. The callbacks
     * report only whether the request was sent; the posts arrive later as a type "1" message in
     * onReceivedMessage.
     */
    private fun loadData() {
        if (isLoading || !isSubscribeTopic) return
        SocketBusiness.getSocket(domainSocket).getListPostOfCommunity(
            currentCommunity?.id, lastPostId, object : OnSendMessageSocketListener {
                override fun onPrepareSendMessage(socketClientId: String?) {
                    super.onPrepareSendMessage(socketClientId)
                    isLoading = true
                }

                override fun onSendMessageSuccess(dest: String?, socketClientId: String?) {
                    super.onSendMessageSuccess(dest, socketClientId)
                    isLoading = false
                    isLoadMore = false
                    // Only a sent request ends the first-load phase, so a failure lets onResume or
                    // the subscribe callback retry.
                    isFistLoadData = false
                }

                override fun onSendMessageFailure(dest: String?, socketClientId: String?) {
                    super.onSendMessageFailure(dest, socketClientId)
                    isLoading = false
                    isLoadMore = false
                }
            })
    }

    fun loadMore() {
        // Uses the same guards as loadData, so the flag set next is always followed by a real
        // request and cleared by its callback.
        if (isLoadMore || isLoading || !isSubscribeTopic) return
        isLoadMore = true
        loadData()
    }

    override fun onResume() {
        super.onResume()
        if (isAdded && activity != null) {
            if (mustNotifyAdapter) {
                mustNotifyAdapter = false
                adapter.notifyDataSetChanged()
            }
        }
        // Retries when nothing is shown yet or the first load never went out, then registers as
        // socket listener again on each resume.
        if (CollectionUtils.isEmpty(adapter.items) || isFistLoadData) loadData()
        SocketBusiness.getSocket(domainSocket).addListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The check avoids EventBus's error on double registration when the fragment is
        // re-attached.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        // Both registrations end here, so socket messages and events stop once the fragment leaves
        // its activity.
        SocketBusiness.getSocket(domainSocket).removeListener(this)
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    /**
     * Applies only when the item at the given position still has the event's post id, so a stale
     * position is ignored. The sticky event is removed so it is not replayed on the next
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateTotalCommentEvent) {
        val postModel = adapter.getItem(event.positionAdapter)
        if (postModel != null && event.postId == postModel.id) {
            postModel.totalComment = event.totalComment
            adapter.notifyItemChanged(event.positionAdapter)
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun emoClicked(emoPath: String, emoText: String, emoIndex: Int) {
        // Turns the emoticon text into a span sized to the input text and appends it at the end of
        // the input, not at the cursor.
        val simpledSpannable = EmoticonUtils.getSpanned(
            requireActivity().applicationContext,
            emoText,
            binding.handle.personChatDetailInputText.textSize
        )
        binding.handle.personChatDetailInputText.text.append(simpledSpannable)
        mKeyboardController!!.showEditTextWhenSendEmo()
    }

    /**
     * These keyboard, pager and picker callbacks do nothing here; only media, emoticon and send
     * callbacks act.
     */
    override fun transferSelectedContact(contactName: String, contactNumber: String) {
    }

    override fun onChangeListMessageSize(sizeListMessage: Int) {
    }

    override fun onChatBarClickBottomAction(action: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onSendImage(filePath: String?) {
    }

    override fun sendImages(imageInfos: ArrayList<ImageInfo>?) {
    }

    override fun sendVideo(filePath: String?, fileName: String?, duration: Int, fileSize: Int) {
    }

    override fun transferPickedPhoto(filePath: ArrayList<String?>?) {
    }

    override fun transferPickedFile(filePath: String?, fileName: String?, extension: String?) {
    }

    override fun transferTakenPhoto(filePath: String?) {
    }

    override fun transferTakenVideo1(filePath: String?, fileName: String?, duration: Int, fileSize: Int) {
    }

    override fun transferTakenVideo1(
        filePath: String?, fileName: String?, duration: Int, fileSize: Int, v: Video?
    ) {
    }

    override fun transferSelectedDocument(document: DocumentClass?) {
    }

    override fun transferSelectListContact(listContact: ArrayList<PhoneNumber>?) {
    }

    override fun transferShareLocation(content: String?, latitude: String?, longitude: String?) {
    }

    override fun stickerClicked(stickerItem: StickerItem) {

    }

    /**
     * Only the first picked item is uploaded, with type "2" for video and "1" for image. The
     * upload runs asynchronously, while the sheet reset and keyboard hiding below happen at once.
     */
    override fun transferPickedMedia(listImage: ArrayList<ImageInfo>?) {
        if (CollectionUtils.isNotEmpty(listImage)) {
            val imageInfo: ImageInfo = listImage!![0]
            binding.loadingView.loadBegin()
            val isVideo = imageInfo.isVideo
            CommunityUtil.uploadFileApi.uploadFile(
                imageInfo.imagePath,
                if (isVideo) "2" else "1",
                object : ApiCallbackProgressV2<UploadFileResponse> {
                    override fun onComplete() {
                        binding.loadingView.loadFinish()
                    }

                    override fun onProgress(progress: Float) {}
                    override fun onError(msg: String?) {
                        ToastUtils.showToast(
                            ApplicationController.self(),
                            R.string.e604_error_connect_server
                        )
                    }

                    override fun onSuccess(msg: String?, result: UploadFileResponse?) {
                        // The comparison with true handles a null result from isSuccess.
                        if (result != null && true == result.isSuccess()) {
                            // The text is read when the upload finishes, so edits made during the
                            // upload are included.
                            val content = binding.handle.personChatDetailInputText.text.toString()
                            val tag = binding.handle.personChatDetailInputText.textTag
                            Log.i(this.javaClass.canonicalName, tag)
                            var listImage: ArrayList<FileModel>? = null
                            var listVideo: ArrayList<FileModel>? = null
                            // Without returned file data, the post is sent with text only.
                            if (result.data != null) {
                                if (isVideo) {
                                    listVideo = ArrayList()
                                    listVideo.add(result.data!!)
                                } else {
                                    listImage = ArrayList()
                                    listImage.add(result.data!!)
                                }
                            }
                            sendPost(content, listVideo = listVideo, listImage = listImage)
                        } else {
                            ToastUtils.showToast(ApplicationController.self(), msg)
                        }
                    }
                })

            communityMediaView?.resetSelect()
            communityMediaView?.hide()

            hideCusKeyboard()
        }
    }

    /**
     * An expanded media sheet is only collapsed; otherwise both keyboards are hidden. This
     * requires the controller that initKeyboardController creates.
     */
    fun hideCusKeyboard() {
        if (mBehavior != null && BottomSheetBehavior.STATE_EXPANDED == mBehavior!!.state) {
            mBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            mKeyboardController!!.hideSoftAndCustomKeyboard()
        }
    }

    override fun onSendPostClick() {
        // Both checks must pass before anything is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(ApplicationController.self(), R.string.e604_error_connect_server)
            return
        }
        // When unsubscribed but connected, the activity is asked to resubscribe, and the user must
        // tap send again after the subscription completes.
        if (!SocketBusiness.isSubscribeTopic(domainSocket, topicId.value)) {
            ToastUtils.showToast(ApplicationController.self(), R.string.e604_error_connect_server)
            if (SocketBusiness.isConnected(domainSocket) && activity is CommunityActivity) {
                (activity as CommunityActivity).subscribeTopic(currentCommunity?.id)
            }
            return
        }

        // Selected media takes the upload path, which posts the text with it; otherwise only the
        // text is posted.
        var resultImage = false
        if (communityMediaView != null) {
            if (mBehavior != null && BottomSheetBehavior.STATE_EXPANDED == mBehavior!!.state) {
                mBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            val listImageSelect = communityMediaView?.listImageSelect
            if (CollectionUtils.isNotEmpty(listImageSelect)) {
                resultImage = true
                transferPickedMedia(listImageSelect)
            }
        }

        if (!resultImage) {
            val content = binding.handle.personChatDetailInputText.text.toString()
            val tag = binding.handle.personChatDetailInputText.textTag
            Log.i("onSendPostClick $content $tag")
            sendPost(content)
        }
    }

    override fun onOpenPreviewMedia() {
        if (activity is CommunityActivity) {
            (activity as CommunityActivity).dispatchPickPictureIntent()
        }
    }

    override fun hidePreviewImage() {
        bottomSheet?.visibility = View.GONE
        communityMediaView?.resetState()
    }

    override fun showImages() {
        // For example, a 1800 px root, a topChatBar of 1200 and a chatBarHeight of 150 give a 450
        // px peek height.
        val peekHeight =
            fullHeightRootView - mKeyboardController!!.topChatBar - mKeyboardController!!.chatBarHeight
        // The first call builds the sheet, its behavior, callback and media view, adds the sheet
        // to the coordinator and loads the assets. Later calls only re-show a sheet that is not
        // visible.
        if (communityMediaView == null) {
            bottomSheet = LayoutInflater.from(ApplicationController.self())
                .inflate(
                    R.layout.popup_chat_detail_media,
                    binding.coordinatorLayout,
                    false
                ) as RelativeLayout
            // from needs BottomSheetBehavior layout params, which the layout gets by being
            // inflated against the coordinator layout without attaching.
            mBehavior = BottomSheetBehavior.from(bottomSheet as View)
            mBehavior?.peekHeight = peekHeight
            mBehavior?.addBottomSheetCallback(bottomSheetCallback)
            communityMediaView =
                CommunityMediaView(
                    activity as CommunityActivity,
                    bottomSheet as ViewGroup,
                    object : CommunityMediaView.OnMediaListener {
                        override fun onSendImageMessage(filePath: String) {}
                        override fun onSendVideo(imageInfo: ImageInfo) {}
                        override fun sendImages(imageInfos: ArrayList<ImageInfo>) {
                            if (mBehavior != null && BottomSheetBehavior.STATE_EXPANDED == mBehavior!!.state) {
                                mBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                            }

                            transferPickedMedia(imageInfos)
                        }

                        override fun cancelSendImages() {
                            mBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        }

                        override fun onOpenPreviewMedia() {}
                    }, layoutInflater
                )
            binding.coordinatorLayout.addView(bottomSheet)
            communityMediaView!!.asyncLoadAsset()
            communityMediaView!!.resetPositionAction(peekHeight)
            animationBottomSheet(peekHeight)
        } else if (bottomSheet == null || bottomSheet!!.visibility != View.VISIBLE) {
            animationBottomSheet(peekHeight)
        }
    }

    private fun animationBottomSheet(offSet: Int) {
        // The peek height is updated only when it differs.
        if (mBehavior == null || mBehavior!!.peekHeight != offSet) {
            mBehavior?.peekHeight = offSet
        }
        // Starts the fade from transparent, then animates to full opacity and zero translation
        // over 500 ms. Clearing the listener drops any earlier animation listener.
        bottomSheet?.alpha = 0f
        //set animation
        bottomSheet?.animate()?.apply {
            duration = 500
            translationY(0f)
            alpha(1f)
            setListener(null)
        }
        bottomSheet?.visibility = View.VISIBLE
    }

    /**
     * Does nothing without an id. Errors are ignored apart from hiding the loading view in
     * onComplete.
     */
    private fun loadMember() {
        val communityId = currentCommunity?.id.orEmpty()
        if (TextUtils.isEmpty(communityId)) return
        binding.loadingView.loadBegin()
        CommunityApi.getInstance().getMemberOfCommunity(currentCommunity?.id, object : ApiCallbackProgressV2<MemberProvisional> {
            override fun onProgress(progress: Float) {}

            override fun onComplete() {
                binding.loadingView.loadFinish()
            }

            override fun onError(message: String?) {
            }

            override fun onSuccess(message: String?, result: MemberProvisional?) {
                listAdmin.value = result?.lstOwner
                listMember.value = result?.lstMember

                // Reuses the cached entry when present, or creates one; the entry is updated and
                // stored back under the same id.
                val model = CommunityUtil.mapCacheCommunity[communityId] ?: CommunityProvisional()
                isAdmin.value = result?.isAdmin
                isMember.value = result?.isMember
                isOffNotification.value = result?.isOffNotification

                model.isAdmin = isAdmin.value
                model.isMember = isMember.value
                model.isOffNotification = isOffNotification.value
                model.listAdmin = listAdmin.value
                model.listMember = listMember.value

                // Also updates the shared community model, so the cache entry's communityInfo
                // carries the fresh lists and role.
                currentCommunity?.let {
                    it.listAdmin = listAdmin.value
                    it.listMember = listMember.value
                    it.roleModel = result?.msisdn
                }
                model.communityInfo = currentCommunity

                (CommunityUtil.mapCacheCommunity as MutableMap)[communityId] = model

                val totalMember = currentCommunity?.totalMember
                // The status line shows totalMember, not the size of the member list used in
                // initView.
                binding.layoutHeader.abStatusText.text = ApplicationController.self().getString(R.string.count_member_community, totalMember)
            }
        })
    }

    /**
     * Shows cached posts and flags at once, before the network answers, and jumps to the newest
     * item.
     */
    private fun loadDataFromCache() {
        val communityId = currentCommunity?.id.orEmpty()
        if (!TextUtils.isEmpty(communityId)) {
            val model = CommunityUtil.mapCacheCommunity[communityId]
            model?.let {
                listAdmin.value = it.listAdmin
                listMember.value = it.listMember
                isAdmin.value = it.isAdmin
                isMember.value = it.isMember
                isOffNotification.value = it.isOffNotification
                adapter.updateItems(it.listPost)
                scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    private fun scrollToPosition(position: Int) {
        // The scroll runs after a fixed 1000 ms delay on the UI thread; the position is fixed at
        // call time, and errors are caught.
        ThreadUtils.runOnUiThreadDelayed({
            try {
                binding.recyclerView.scrollToPosition(position)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }, 1000)
    }

    private fun sendPost(
        content: String?,
        listTag: ArrayList<UserModel>? = null,
        listImage: ArrayList<FileModel>? = null,
        listVideo: ArrayList<FileModel>? = null
    ) {
        // The adapter is not changed here; the sent post appears when its type "2" message comes
        // back on the topic.
        SocketBusiness.getSocket(domainSocket).sendPost(content, currentCommunity?.id,
            listTag, listImage, listVideo,
            object : OnSendMessageSocketListener {
                override fun onPrepareSendMessage(socketClientId: String?) {
                    super.onPrepareSendMessage(socketClientId)
                }

                override fun onSendMessageSuccess(dest: String?, socketClientId: String?) {
                    super.onSendMessageSuccess(dest, socketClientId)
                    // Success clears the input.
                    binding.handle.personChatDetailInputText.setText("")
                    scrollToPosition(adapter.itemCount - 1)
                }

                override fun onSendMessageFailure(dest: String?, socketClientId: String?) {
                    super.onSendMessageFailure(dest, socketClientId)
                    ToastUtils.showToast(
                        ApplicationController.self(),
                        R.string.e500_internal_server_error
                    )
                }
            })
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadMemberEvent) {
        loadMember()
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onSubscribeTopicSuccess(url: String, topicId: String) {
        // Callbacks for other topics are ignored. A first page still pending is requested as soon
        // as this community's topic is ready.
        if (topicId == this.topicId.value) {
            this.isSubscribeTopic = true
            if (this.isFistLoadData) loadData()
        }
    }

    override fun onSubscribeTopicFailure(url: String, topicId: String) {
        if (topicId == this.topicId.value) {
            this.isSubscribeTopic = false
        }
    }

    override fun onReceivedMessage(url: String, topicId: String, payload: String) {
        // A message passes only if it is on this topic, has non-empty "id" and "c_id", names the
        // current community, and has not been handled before.
        if (topicId == this.topicId.value) {
            Log.i("onReceivedMessage", topicId, payload)
            try {
                val json = JSONObject(payload)
                val id = json.optString("id")
                val dest = json.optString("c_id")
                if (TextUtils.isEmpty(id)) return
                if (TextUtils.isEmpty(dest)) return
                if (dest != currentCommunity?.id) return
                if (listIdSocket.contains(id)) return

                val type = json.optString("type")
                val data = json.optString("data")
                // "1": list of posts, "2": new post, "3": deleted post
                when (type) {
                    "1" -> {
                        try {
                            val listType: Type = object : TypeToken<ArrayList<PostModel>>() {}.type
                            val listPost =
                                GsonUtils.fromJson<ArrayList<PostModel>>(data, listType)
                            if (CollectionUtils.isNotEmpty(listPost)) {
                                // A full page of 20 suggests more may exist; for example 20 keeps
                                // loading possible, while 13 stops it.
                                isCanLoadMore = listPost.size == 20
                                // An empty cursor means the first page, which replaces the list
                                // and scrolls to the newest item; later pages go above the
                                // existing items.
                                if (TextUtils.isEmpty(lastPostId)) {
                                    adapter.updateItems(listPost)
                                    scrollToPosition(adapter.itemCount - 1)
                                } else {
                                    adapter.addItemsTop(listPost)
                                }
                            } else {
                                isCanLoadMore = false
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        // The cursor and the seen-id record update even when parsing failed; an
                        // empty adapter gives a null cursor.
                        lastPostId = adapter.getItem(0)?.id
                        listIdSocket.add(id)
                        val currentId = currentCommunity?.id.orEmpty()
                        // Replaces the cached post list with the adapter's current items.
                        val model = CommunityUtil.mapCacheCommunity[currentId] ?: CommunityProvisional()
                        model.listPost.clear()
                        model.listPost.addAll(adapter.items)
                        (CommunityUtil.mapCacheCommunity as MutableMap)[currentId] = model
                    }

                    "2" -> {
                        try {
                            // A new post is appended to the adapter.
                            GsonUtils.fromJson(data, PostModel::class.java)?.let { r ->
                                adapter.addItem(r)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        lastPostId = adapter.getItem(0)?.id
                        listIdSocket.add(id)
                        // The scroll is considered only while the fragment and its activity are
                        // alive.
                        if (ActivityUtils.isActivityAlive(activity) && isAdded) {
                            if (binding.recyclerView.layoutManager is LinearLayoutManager) {
                                val layoutManager =
                                    binding.recyclerView.layoutManager as LinearLayoutManager
                                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                                // This is the index of the last item, now the new post. The list
                                // follows the new post only if the previously last item was
                                // visible. For example, with 10 items, lastIndex is 9 and a last
                                // visible position of 8 scrolls to 9.
                                val lastIndex = adapter.itemCount - 1
                                if (lastVisibleItem == lastIndex - 1) {
                                    scrollToPosition(lastIndex)
                                }
                            }
                        }

                        // dest equals the current community id here, because of the earlier check.
                        val model = CommunityUtil.mapCacheCommunity[dest] ?: CommunityProvisional()
                        model.listPost.clear()
                        model.listPost.addAll(adapter.items)
                        (CommunityUtil.mapCacheCommunity as MutableMap)[dest] = model
                    }

                    "3" -> {
                        try {
                            // A deleted post is removed from the adapter, and the cursor and cache
                            // are refreshed as for the other types.
                            GsonUtils.fromJson(data, PostModel::class.java)?.let { r ->
                                adapter.removeItem(r)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        lastPostId = adapter.getItem(0)?.id
                        listIdSocket.add(id)
                        val currentId = currentCommunity?.id.orEmpty()
                        val model = CommunityUtil.mapCacheCommunity[currentId] ?: CommunityProvisional()
                        model.listPost.clear()
                        model.listPost.addAll(adapter.items)
                        (CommunityUtil.mapCacheCommunity as MutableMap)[currentId] = model
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUpdateCommunityEvent(event: UpdateCommunityEvent) {
        val model = event.model
        currentCommunity?.name = model?.name
        currentCommunity?.avatar = model?.avatar
        currentCommunity?.desc = model?.desc
        EventBus.getDefault().removeStickyEvent(event)
    }
}
