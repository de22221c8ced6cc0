package com.jalrolix.mocha.module.community.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.CollectionUtils
import com.google.gson.JsonElement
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

class PublicChatFragment : Fragment(), ICusKeyboard.ChangeListMessageSizeListener,
    BaseEmoGridAdapter.KeyClickListener,
    FilePickerListener,
    ICusKeyboard.SendReengClickListener, ICusKeyboard.OpenCusKeyboarListener,
    ICusKeyboard.CloseCusKeyboarListener, MessageInteractionListener, TagMocha.OnClickTag,
    View.OnClickListener, ClickListener.IconListener, OnSocketListener {
    private var checkFirstLoadData = 0
    private var currentPost: PostModel? = null
    private var mActivity: BaseSlidingFragmentActivity? = null
    private var mPage = 0
    private var lastCommentId: String? = null
    private var isLoadMore = false

    private var isLoading = false
    private var mKeyboardController: CusKeyboardController? = null
    private var isPublicChat = false
    private var reengMesssageReply: ReengMessage? = null
    private var threadAdapter: ThreadDetailAdapter? = null
    private var threadMessage: ThreadMessage? = null
    private var isFistLoadData = false
    private var isCanLoadMore = false
    private var isSubscribeTopic = false
    private var checkReply = false
    private var checkSendQuickChat = false
    private var mustUpdateTotalComment = false
    private var checkDelayToSendMsg = false
    private var domainSocket: String? = null

    override fun videoContentClickCallBack(message: ReengMessage?, convertView: View?) {
        val suggestIntent = Intent(
            activity, VideoMochaActivity::class.java
        )
        // A null message puts a null link into the intent.
        suggestIntent.putExtra("DIRECT_LINK_MEDIA", message?.directLinkMedia)
        activity?.startActivity(suggestIntent)
    }

    override fun OnClickUser(msisdn: String?, name: String?) {
        Log.e("LTV123", "CLICK_USER")
        checkReply = true
        // Lookup order: own profile, then a saved contact, then a known stranger, then a stranger
        // built from msisdn and name when both are non-empty, and otherwise the non-contact
        // screen.
        if (msisdn == myUserModel.msisdn) {
            NavigateActivityHelper.navigateToMyProfilePublicChat(mActivity)
        } else {
            val threadMessge = mApplication.contactBusiness.getPhoneNumberFromNumber(
                msisdn
            )
            if (threadMessge != null) {
                mListener.navigateToContactDetailActivity(threadMessge.id)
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

    val tagOnMediaAdapter: TagOnMediaAdapter by lazy {
        return@lazy TagOnMediaAdapter(
            mActivity, ArrayList(), object : TagOnMediaAdapter.ClickTag {
                override fun onTagClick(contactNumber: PhoneNumber) {
                    val contentText =
                        binding.personChatDetailInputText.text.toString()
                    val hashTag: String = contactNumber.name + "\n"
                    // Removes every "@" not preceded by another "@", then appends the picked name
                    // and a newline. For example, "hello @" with the name "Lan" becomes "hello
                    // Lan\n".
                    val contentTag: String =
                        contentText.replace("(?<!@)@".toRegex(), "")
                    binding.personChatDetailInputText.setText(contentTag + hashTag)
                    binding.personChatDetailInputText.setSelection(binding.personChatDetailInputText.length())
                    setViewTag()
                }
            })
    }

    private fun setViewTag() {
        tagOnMediaAdapter.isTagCommunity = true
        binding.personChatDetailInputText.setAdapter(tagOnMediaAdapter)
        // A threshold of 0 lets the tag dropdown open before any character is typed after the "@".
        binding.personChatDetailInputText.threshold = 0
        binding.personChatDetailInputText.dropDownWidth = mApplication.widthPixels
        binding.personChatDetailInputText.setDropDownBackgroundResource(com.ipccsupportsdk.R.color.white)
        tagOnMediaAdapter.setListener {
            // When the adapter reports a value above 2, the dropdown gets a fixed height;
            // otherwise it wraps its content.
            if (it > 2) {
                binding.personChatDetailInputText.dropDownHeight =
                    mApplication.resources.getDimensionPixelOffset(R.dimen.scale_level_1_height_local_video)
            } else {
                binding.personChatDetailInputText.dropDownHeight =
                    ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    private fun onTextChange() {
        val text: String = binding.personChatDetailInputText.text.toString()
        // The dropdown is dismissed before showing so it is re-anchored to the input on each
        // change. It opens only when the whole text starts with "@".
        if (text.startsWith("@")) {
            binding.personChatDetailInputText.dismissDropDown()
            binding.personChatDetailInputText.setDropDownAnchor(R.id.person_chat_detail_input_text)
            binding.personChatDetailInputText.showDropDown()
        } else {
            binding.personChatDetailInputText.dismissDropDown()
        }
        // The send icon is shown at level 1 only for non-empty text in public chat.
        if (text.isNotEmpty() && isPublicChat) {
            binding.personChatDetailSendReengText.drawable.level = 1
        } else {
            binding.personChatDetailSendReengText.drawable.level = 0
        }
    }

    private val listMemberTag: ArrayList<PhoneNumber>
        private get() {
            val listPhoneNumberModels = ArrayList<PhoneNumber>()
            val communityMap = CommunityUtil.mapCacheCommunity
            // A post without a community id looks up "" in the cache. A missing cache entry leaves
            // the admin and member lists empty.
            val communityProvisional = communityMap.get(currentPost?.communityId ?: "")
            var listAdmin: ArrayList<String>? = null
            var listMember: ArrayList<String>? = null
            var listMemberMocha: ArrayList<String>? = null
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
            // The returned list is built from the community's listOtherMember numbers that resolve
            // to contacts.
            val listPhoneNumberModelTemp: ArrayList<PhoneNumber> =
                mApplication.contactBusiness.getListPhoneNumbersFromMemberCommunity(
                    listMemberMocha,
                    true
                )
            listPhoneNumberModels.addAll(listPhoneNumberModelTemp)
            // Results are sorted by name so the tag dropdown order is stable.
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
        // Clearing the reply target means the next send is no longer a reply.
        reengMesssageReply = null
        if (mKeyboardController != null) mKeyboardController!!.hideFooterReplyView()
    }

    private fun showFooterReplyMessage(message: ReengMessage) {
        reengMesssageReply = message
        // The reply footer is shown with the current thread; without a controller only the reply
        // target is kept.
        if (mKeyboardController != null) mKeyboardController!!.showFooterReplyView(
            message,
            threadMessage
        )
    }

    override fun onDetach() {
        // The listener is removed before the fragment detaches, so socket callbacks no longer
        // reach it.
        SocketBusiness.getSocket(domainSocket).removeListener(this)
        super.onDetach()
    }

    override fun onSubscribeTopicSuccess(url: String, topicId: String) {
        if (topicId == this.topicId.value) {
            isSubscribeTopic = true
            // The first load waits for the subscription; clearing the flag first keeps a later
            // resubscribe from loading again.
            if (isFistLoadData) {
                isFistLoadData = false
                loadData()
            }
            // Comments queued while the topic was not subscribed are sent here, on every
            // successful subscribe, always with type "text".
            for (comment in listCommentWaitingSending) {
                sendComment(comment, "text")
            }
        }
    }

    override fun onSubscribeTopicFailure(url: String, topicId: String) {
        if (topicId == this.topicId.value) {
            isSubscribeTopic = false
        }
    }

    /**
     * Only events for this fragment's topic are handled. An event also needs a non-empty id, a
     * c_id equal to the current post's community, and an id not already in listIdSocket, so a
     * repeated event is applied once.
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
                        // The data is handled before the id is recorded, and checkFirstLoadData
                        // counts how many of these payloads have arrived.
                        handleDataComment(data)
                        listIdSocket.add(id)
                        onLoadChatSuccess(data)
                        showSoftKeyboard(data)
                        checkFirstLoadData++
                    }

                    "6" -> {
                        try {
                            // The payload's data is a JSON string holding the comment id; anything
                            // that fails to parse is ignored and the event id is still recorded.
                            val commentIdDeleteObj: JsonElement? = JsonParser.parseString(data)
                            if (commentIdDeleteObj != null) {
                                val commentIdDelete = commentIdDeleteObj.asString
                                if (commentIdDelete != null) {
                                    // Removes only the first comment with that id, at the same
                                    // index in the adapter's list. This relies on listComment and
                                    // threadAdapter.messages holding the same items in the same
                                    // order.
                                    for (i in listComment.indices) {
                                        if (commentIdDelete == listComment[i].id) {
                                            listComment.removeAt(i)
                                            if (threadAdapter != null) {
                                                threadAdapter!!.messages.removeAt(i)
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
                        // This event type is ignored outside public chat, and the event id is then
                        // not recorded.
                        if (!isPublicChat) return
                        try {
                            val jsonObject = JsonParser.parseString(data).asJsonObject
                            if (currentPost?.id == jsonObject.get("p_id").asString) {
                                //check create comment other user && block Comment
                                val comment = convertJsonToCommentModel(jsonObject)
                                // Comments from other users are added unless the sender is
                                // blocked. A missing sender msisdn throws here, lands in the
                                // catch, and the event id is still recorded.
                                if (mApplication.reengAccountBusiness.jidNumber != comment.createdBy?.msisdn && !checkBlockComment(
                                        comment.createdBy?.msisdn!!
                                    )
                                ) {
                                    addNewComment(comment, isListviewShowBottom)
                                    currentPost?.addComment()
                                    mustUpdateTotalComment = true
                                } else {
                                    // For this user's own comment, the local copy is found by its
                                    // messageId, searching from the newest, and given the server
                                    // id from m_id.
                                    for (i in listComment.size - 1 downTo 0) {
                                        val commentTemp = listComment[i]
                                        if (id == commentTemp.messageId) {
                                            commentTemp.id = jsonObject["m_id"]?.asString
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
                            if (currentPost?.id == jsonObject.get("p_id").asString) {
                                //check create comment other user
                                val comment = convertJsonToCommentModel(jsonObject)
                                // Unlike the branch above, no block check is made before adding
                                // another user's comment.
                                if (mApplication.reengAccountBusiness.jidNumber != comment.createdBy?.msisdn) {
                                    addNewComment(comment, isListviewShowBottom)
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
     * Paging and load state are reset only when an adapter exists. The keyboard controller is
     * always freed and rebuilt.
     */
    fun deleteMessageRoomChat() {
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
        // The flag is set after the reset so that later sends see the room as just cleared.
        checkDelayToSendMsg = true
        if (mKeyboardController != null && mKeyboardController != null) {
            mKeyboardController!!.freeController()
        }
        initKeyboardController()
    }

    fun disableKeyboardController() {
        if (mKeyboardController != null) {
            if (mKeyboardController != null) {
                // The controller is stopped before it is freed.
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
}
