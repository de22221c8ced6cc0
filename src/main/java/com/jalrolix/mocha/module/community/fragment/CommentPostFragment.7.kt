package com.jalrolix.mocha.module.community.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.CollectionUtils
import com.google.gson.JsonParser
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.activity.VideoMochaActivity
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter
import com.jalrolix.mocha.adapter.TagOnMediaAdapter
import com.jalrolix.mocha.adapter.ThreadDetailAdapter
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.database.model.PhoneNumber
import com.jalrolix.mocha.database.model.ReengMessage
import com.jalrolix.mocha.database.model.ThreadMessage
import com.jalrolix.mocha.database.model.onmedia.TagMocha
import com.jalrolix.mocha.helper.ComparatorHelper
import com.jalrolix.mocha.helper.NavigateActivityHelper
import com.jalrolix.mocha.helper.TagHelper
import com.jalrolix.mocha.helper.TextHelper
import com.jalrolix.mocha.listeners.ClickListener
import com.jalrolix.mocha.listeners.FilePickerListener
import com.jalrolix.mocha.listeners.ICusKeyboard
import com.jalrolix.mocha.listeners.MessageInteractionListener
import com.jalrolix.mocha.module.community.listener.OnSocketListener
import com.jalrolix.mocha.module.community.model.CommentModel
import com.jalrolix.mocha.module.community.model.PostModel
import com.jalrolix.mocha.module.community.utils.CommunityUtil
import com.jalrolix.mocha.module.community.utils.SocketBusiness
import com.jalrolix.mocha.module.share.ShareContentBusiness
import com.jalrolix.mocha.ui.CusKeyboardController
import com.jalrolix.mocha.util.Log
import com.jalrolix.mocha.util.Utilities
import com.jalrolix.mocha.v5.dialog.DialogConfirm
import com.jalrolix.mocha.v5.home.base.BaseDialogFragment
import java.util.Collections
import org.json.JSONObject

class CommentPostFragment : Fragment(),
    ICusKeyboard.ChangeListMessageSizeListener,
    BaseEmoGridAdapter.KeyClickListener,
    FilePickerListener,
    ICusKeyboard.SendReengClickListener,
    ICusKeyboard.OpenCusKeyboarListener,
    ICusKeyboard.CloseCusKeyboarListener,
    MessageInteractionListener,
    TagMocha.OnClickTag,
    View.OnClickListener,
    ClickListener.IconListener,
    OnSocketListener {

    private var currentPost: PostModel? = null
    private var threadMessage: ThreadMessage? = null
    private var mActivity: BaseSlidingFragmentActivity? = null
    private var domainSocket: String? = null
    private var threadAdapter: ThreadDetailAdapter? = null
    private var lastCommentId: String? = null
    private var mKeyboardController: CusKeyboardController? = null
    private var isSubscribeTopic = false
    private var isPublicChat = false
    private var isFistLoadData = false
    private var isLoadMore = false
    private var isCanLoadMore = false
    private var isLoading = false
    private var mPage = 0
    private var checkFirstLoadData = 0
    private var reengMesssageReply: ReengMessage? = null
    private var checkReply = false
    private var mustUpdateTotalComment = false
    private var checkDelayToSendMsg = false
    private var checkSendQuickChat = false

    val tagOnMediaAdapter: TagOnMediaAdapter by lazy {
        TagOnMediaAdapter(mActivity)
    }

    private fun setViewTag() {
        tagOnMediaAdapter.isTagCommunity = true
        binding.personChatDetailInputText.apply {
            setAdapter(tagOnMediaAdapter)
            threshold = 0
            dropDownWidth = mApplication.widthPixels
            setDropDownBackgroundResource(com.ipccsupportsdk.R.color.white)

            tagOnMediaAdapter.setListener { number ->
                if (number > 2) {
                    // With more than two matches the dropdown is capped at a fixed height.
                    // Otherwise it wraps its content.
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

    override fun onSubscribeTopicSuccess(url: String, topicId: String) {
        if (topicId == this.topicId.value) {
            isSubscribeTopic = true
            // The first load waits for the subscription so no event arrives before the list
            // exists. isFistLoadData is cleared first so a later resubscribe does not reload.
            if (isFistLoadData) {
                isFistLoadData = false
                loadData()
            }
            // Comments queued while unsubscribed are sent only once the topic is live.
            for (model in listCommentWaitingSending) {
                sendComment(model, "text")
            }
        }
    }

    override fun onSubscribeTopicFailure(url: String, topicId: String) {
        if (topicId == this.topicId.value) {
            isSubscribeTopic = false
        }
    }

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
            // Events for any other community on the same topic are ignored, as are payloads
            // without an id or c_id.
            if (communityId != currentPost?.communityId) return
            // listIdSocket holds ids already handled, so a message delivered twice is applied
            // once.
            if (listIdSocket.contains(msgId)) return
            val type = item.optString("type")
            val data = item.optString("data")
            when (type) {
                "3" -> {
                    activity?.onBackPressed()
                }

                "4" -> {
                    // push event
                    handleDataComment(data)
                    listIdSocket.add(msgId)
                    onLoadChatSuccess(data)
                    showSoftKeyboard(data)
                    checkFirstLoadData++
                }

                "5" -> {
                    // comment event
                    try {
                        val dataObject = JsonParser.parseString(data).asJsonObject
                        if (currentPost?.id == dataObject.get("p_id").asString) {
                            val comment = convertJsonToCommentModel(dataObject)
                            if (mApplication.reengAccountBusiness.jidNumber != comment.createdBy?.msisdn) {
                                // The bottom check is taken before adding, so the list can decide
                                // whether to follow the new comment.
                                addNewComment(comment, isListviewShowBottom())
                                currentPost?.addComment()
                                // Marks that the post's comment total changed, separately from the
                                // list itself.
                                mustUpdateTotalComment = true
                            } else {
                                // Own comments were already added locally with a client messageId.
                                // Searching from the end finds the newest pending match first,
                                // then stores the server-assigned m_id on it and returns.
                                for (i in listComment.size - 1 downTo 0) {
                                    val feed: CommentModel = listComment[i]
                                    if (msgId == feed.messageId) {
                                        feed.id = dataObject.get("m_id")?.asString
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
                        val commentId = JsonParser.parseString(data)?.asString
                        commentId?.let { cmtId ->
                            for (i in 0 until listComment.size) {
                                if (cmtId == listComment[i].id) {
                                    // listComment and the adapter's messages are kept
                                    // index-aligned, so the same index is removed from both.
                                    // Removing from only one would shift every later row.
                                    listComment.removeAt(i)
                                    threadAdapter?.let {
                                        it.messages.removeAt(i)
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
                            // A missing creator or msisdn throws inside this try. The comment is
                            // then skipped, but msgId is still recorded below. Comments from
                            // blocked users fall through to the own-comment lookup and are never
                            // shown.
                            if (mApplication.reengAccountBusiness.jidNumber != comment.createdBy?.msisdn && !checkBlockComment(
                                    comment.createdBy!!.msisdn!!
                                )
                            ) {
                                addNewComment(comment, isListviewShowBottom())
                                currentPost?.addComment()
                                mustUpdateTotalComment = true
                            } else {
                                for (i in listComment.size - 1 downTo 0) {
                                    val feed: CommentModel = listComment[i]
                                    if (msgId == feed.messageId) {
                                        feed.id = dataObject.get("m_id")?.asString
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

    override fun onIconClickListener(view: View?, entry: Any?, menuId: Int) {
        when (menuId) {
            // 114 copies the text with tags resolved, 140 forwards, 147 starts a reply and 115
            // deletes after confirmation.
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
                // The flag is set on the message itself before it is handed to the share popup.
                message.isForwardingMessage = true
                val shareContentBusiness =
                    ShareContentBusiness(this@CommentPostFragment.mActivity, message)
                shareContentBusiness.typeSharing = 2
                shareContentBusiness.showPopupForwardMessage()
            }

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
                        // Deletion after confirming only removes the row from both aligned lists
                        // here. The index must match in listComment and adapter messages.
                        for (i in 0 until listComment.size) {
                            if (message.id == listComment[i].id) {
                                listComment.removeAt(i)
                                threadAdapter?.let {
                                    it.messages.removeAt(i)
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

    private fun hideReplyView() {
        // Clearing the reply target keeps the next send from being treated as a reply.
        reengMesssageReply = null
        mKeyboardController?.hideFooterReplyView()
    }

    private fun showFooterReplyMessage(message: ReengMessage) {
        reengMesssageReply = message
        mKeyboardController?.showFooterReplyView(message, threadMessage)
    }

    override fun videoContentClickCallBack(message: ReengMessage?, convertView: View?) {
        val i = Intent(activity, VideoMochaActivity::class.java)
        // A null message passes a null link to the video screen.
        i.putExtra("DIRECT_LINK_MEDIA", message?.directLinkMedia)
        activity?.startActivity(i)
    }

    override fun OnClickUser(msisdn: String?, name: String?) {
        Log.e("LTV123", "CLICK_USER")
        checkReply = true
        // Resolution order is own profile, saved contact, known stranger, then a bare number when
        // the msisdn or name is empty. If both are present, a stranger view is built from them.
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

    private fun onTextChange() {
        val content: String = binding.personChatDetailInputText.text.toString()
        // Dismissing before showing re-anchors the dropdown to the input and refreshes it on each
        // change while the text starts with "@".
        if (content.startsWith("@")) {
            binding.personChatDetailInputText.apply {
                dismissDropDown()
                setDropDownAnchor(R.id.person_chat_detail_input_text)
                showDropDown()
            }
        } else {
            binding.personChatDetailInputText.dismissDropDown()
        }
        // Level 1 marks the send icon active only for non-empty text in public chat. Otherwise it
        // is reset to 0.
        if (content.isNotEmpty() && isPublicChat) {
            binding.personChatDetailSendReengText.drawable.level = 1
        } else {
            binding.personChatDetailSendReengText.drawable.level = 0
        }
    }

    private fun getListMemberTag(): ArrayList<PhoneNumber> {
        val result = ArrayList<PhoneNumber>()
        var listAdmin: ArrayList<String>? = null
        var listMember: ArrayList<String>? = null
        var listOtherMember: ArrayList<String>? = null
        // Without a communityId the cache is looked up with an empty key, so only a cached entry
        // under that key is used.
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

        // Admins are removed from the member set, and so is the current user when the number is
        // known.
        val setAdmin = listAdmin.toHashSet()
        val setMember = listMember.toHashSet()
        setMember.removeAll(setAdmin)

        val number = ApplicationController.self().reengAccountBusiness.jidNumber
        if (!TextUtils.isEmpty(number)) {
            setMember.remove(number)
        }

        // The returned list is built from listOtherMember and sorted by name. The sort is skipped
        // when the list is empty.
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

    override fun onDetach() {
        // Unregistering here stops socket callbacks from reaching a fragment no longer attached to
        // its activity.
        SocketBusiness.getSocket(domainSocket).removeListener(this)
        super.onDetach()
    }

    override fun deleteMessageRoomChat() {
        if (threadAdapter != null) {
            // Clearing the room resets all paging state, so the next load starts again from the
            // first page with no cursor.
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
        // Quick chat is turned off and sending is marked as delayed before the keyboard controller
        // is rebuilt.
        checkDelayToSendMsg = true
        if (mKeyboardController != null) {
            if (mKeyboardController != null) {
                // The old controller is freed before a new one is created, so only one controller
                // drives the input.
                mKeyboardController?.freeController()
            }
        }
        initKeyboardController()
    }

    fun disableKeyboardController() {
        if (mKeyboardController != null) {
            if (mKeyboardController != null) {
                // The controller is stopped before it is freed.
                mKeyboardController?.onStop()
            }
            if (mKeyboardController != null) {
                mKeyboardController?.freeController()
            }
        }
    }
}
