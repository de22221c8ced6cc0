package com.jalrolix.mocha.module.community.fragment

import android.os.CountDownTimer
import android.os.Handler
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.common.utils.SharedPrefs
import com.jalrolix.mocha.database.constant.ReengMessageConstant
import com.jalrolix.mocha.database.model.BlockContactModel
import com.jalrolix.mocha.database.model.MediaModel
import com.jalrolix.mocha.database.model.PhoneNumber
import com.jalrolix.mocha.database.model.ReengMessage
import com.jalrolix.mocha.database.model.StickerItem
import com.jalrolix.mocha.database.model.message.ReplyMessage
import com.jalrolix.mocha.database.model.onmedia.TagMocha
import com.jalrolix.mocha.helper.InputMethodUtils
import com.jalrolix.mocha.helper.TextHelper
import com.jalrolix.mocha.helper.TimeHelper
import com.jalrolix.mocha.helper.video.Video
import com.jalrolix.mocha.listeners.ClickListener
import com.jalrolix.mocha.listeners.FilePickerListener
import com.jalrolix.mocha.listeners.ICusKeyboard
import com.jalrolix.mocha.listeners.MessageInteractionListener
import com.jalrolix.mocha.module.community.listener.OnSocketListener
import com.jalrolix.mocha.module.community.model.CommentModel
import com.jalrolix.mocha.module.community.model.PostModel
import com.jalrolix.mocha.module.community.model.TagModel
import com.jalrolix.mocha.module.public_chat.dialog.PublicChatOptionDialog
import com.jalrolix.mocha.util.Log
import com.jalrolix.mocha.util.Utilities
import java.util.concurrent.TimeUnit

// This file shows one part of the PublicChatFragment class. This part handles
// sending comments, enabling and disabling the input field, reply handling,
// the unread-messages popup and the empty callbacks of the interfaces.
// Members used here that are declared in other parts:
//   val binding: FragmentPublicChatBinding
//   val mApplication: ApplicationController
//   fun addNewComment(model: CommentModel, <Boolean parameter with a default value>)
//   fun sendComment(commentModel: CommentModel, messageType: String)
//   private fun hideReplyView()
class PublicChatFragment : Fragment(), ICusKeyboard.ChangeListMessageSizeListener,
    BaseEmoGridAdapter.KeyClickListener, FilePickerListener, ICusKeyboard.SendReengClickListener, ICusKeyboard.OpenCusKeyboarListener, ICusKeyboard.CloseCusKeyboarListener,
    MessageInteractionListener, TagMocha.OnClickTag, View.OnClickListener, ClickListener.IconListener,
    OnSocketListener {
    private var checkFirstLoadData = 0
    private var currentPost: PostModel? = null
    private var mActivity: BaseSlidingFragmentActivity? = null
    private var mHandlerUIThread: Handler? = null
    private var listBlockContact: ArrayList<BlockContactModel>? = null
    private var tagModel: TagModel? = null
    private var publicChatOptionDialog: PublicChatOptionDialog? = null
    private var mCountDownTimer: CountDownTimer? = null
    private var checkReply = false
    private var isPublicChat = false
    private var isAllowSendMessage = false
    private var checkDelayToSendMsg = false
    private val TIME_TO_SEND_MESSAGE: Long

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

    private fun disableEditText(v: EditText) {
        v.inputType = 0
        v.keyListener = null
        binding.ivEmojiInText2.setEnabled(false)
        binding.ivEmojiInText2.setClickable(false)
        isAllowSendMessage = false
    }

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
        binding.personChatDetailInputText
            .setSelection(
                if (text.length > binding.personChatDetailInputText.text.toString().length)
                    binding.personChatDetailInputText.text.toString().length
                else text.length
            )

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
