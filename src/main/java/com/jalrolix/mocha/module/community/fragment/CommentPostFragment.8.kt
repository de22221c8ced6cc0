package com.jalrolix.mocha.module.community.fragment

import android.os.CountDownTimer
import android.os.Handler
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import com.jalrolix.mocha.ui.CusKeyboardController
import com.jalrolix.mocha.util.Log
import com.jalrolix.mocha.util.Utilities
import java.util.concurrent.TimeUnit

/**
 * Comment screen for a community post that reuses the chat keyboard and message listener
 * interfaces. Only the reply, option-dialog and input-handling callbacks do anything here; the
 * rest are empty.
 */
class CommentPostFragment : Fragment(), ICusKeyboard.ChangeListMessageSizeListener,
    BaseEmoGridAdapter.KeyClickListener, FilePickerListener,
    ICusKeyboard.SendReengClickListener, ICusKeyboard.OpenCusKeyboarListener, ICusKeyboard.CloseCusKeyboarListener,
    MessageInteractionListener, TagMocha.OnClickTag, View.OnClickListener, ClickListener.IconListener,
    OnSocketListener {
    private var checkFirstLoadData = 0
    private var checkReply = false
    private var currentPost: PostModel? = null
    private var isPublicChat = false
    private var listBlockContact: ArrayList<BlockContactModel>? = null
    private var mActivity: BaseSlidingFragmentActivity? = null
    private var mCountDownTimer: CountDownTimer? = null
    private var mHandlerUIThread: Handler? = null
    private var mKeyboardController: CusKeyboardController? = null
    private var publicChatOptionDialog: PublicChatOptionDialog? = null
    private var tagModel: TagModel? = null
    /**
     * Mirrors whether the input is currently enabled. The disable and enable helpers set it.
     */
    private var isAllowSendMessage = false
    private val TIME_TO_SEND_MESSAGE: Long
    private var checkDelayToSendMsg = false

    fun enableKeyboardController() {
        if (mKeyboardController != null) {
            if (mKeyboardController == null) return
            mKeyboardController?.onResume()
        }
    }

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

    private fun delayToSendMessage() {
        // Cancels any running timer first, so two countdowns never fight over the hint and the
        // enabled state.
        if (mCountDownTimer != null)
            mCountDownTimer?.cancel()
        // Outside public chat nothing is disabled and no countdown starts.
        if (!isPublicChat) return

        disableEditText(binding.personChatDetailInputText)
        // Counts down TIME_TO_SEND_MESSAGE in 1-second ticks while the input stays disabled. The
        // hint shows the whole seconds left: 9500 ms left shows 9. When the timer finishes, the
        // normal hint comes back and the input is re-enabled.
        mCountDownTimer = object : CountDownTimer(TIME_TO_SEND_MESSAGE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // False while the countdown runs and true once it finishes.
                checkDelayToSendMsg = false
                binding.personChatDetailInputText.hint = TextHelper.fromHtml(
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
        mCountDownTimer?.start()

    }

    private fun showSoftKeyboard(data: String) {
        if (isPublicChat) {
            // Runs only while checkFirstLoadData is 0, and only in public chat.
            if (checkFirstLoadData == 0) {

                binding.personChatDetailInputText.postDelayed({
                    // Clearing focus and then requesting it again forces a real focus change, even
                    // if the field already had focus.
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

                // An empty response or an empty JSON array both count as "no comments". The stored
                // last comment is reset so the first new comment is not flagged as a duplicate.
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

    private fun disableEditText(editText: EditText) {
        // TYPE_NULL together with a null keyListener stops typing into the field.
        // isAllowSendMessage and the emoji button follow the same enabled state.
        editText.inputType = InputType.TYPE_NULL
        editText.keyListener = null
        binding.ivEmojiInText2.isEnabled = false
        binding.ivEmojiInText2.isClickable = false
        isAllowSendMessage = false
    }

    private fun enableEditText(editText: EditText) {
        editText.isEnabled = true
        editText.inputType = InputType.TYPE_CLASS_TEXT
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.isSelected = true
        editText.requestFocus()
        editText.requestFocusFromTouch()
        editText.setTextIsSelectable(true)
        // Enabling always empties the field and puts the caret at position 0, so any earlier text
        // is discarded.
        editText.setText("")
        editText.setSelection(editText.text.toString().length)
        binding.ivEmojiInText2.isEnabled = true
        binding.ivEmojiInText2.isClickable = true
        isAllowSendMessage = true
    }

    private fun checkSendComment(
        commentModel: CommentModel,
        edtComment: EditText,
        quickChatContent: String
    ): Boolean {
        // Outside public chat the comment is sent, shown and cleared here, and the method still
        // returns false. So false does not always mean the comment was rejected.
        if (!isPublicChat) {
            sendComment(commentModel,"text")
            binding.personChatDetailInputText.setText("")
            addNewComment(commentModel)
            binding.personChatDetailInputText.resetObject()
            hideReplyView()

            return false
        }
        // The last comment is stored under the post's communityId. Sending the same text again is
        // refused. showSoftKeyboard clears this value when the post has no comments.
        var contentDuplicate: String? = SharedPrefs.getInstance()[currentPost?.communityId, String::class.java]
        val commentText = edtComment.text.toString().trim()
        // An empty input falls back to the quick-chat content, so a quick-chat tap is checked for
        // duplicates the same way as typed text.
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
        // toSeconds truncates, so 9999 ms since lastTimeExitPublicChat counts as 9 s and is
        // refused, while 10000 ms is allowed.
        if (TimeUnit.MILLISECONDS.toSeconds(deltaTime) < 10) {
            mActivity?.showToast(mActivity?.getString(R.string.label_need_to_wait_time_to_send))
            return false
        }
        // True only in public chat, after the duplicate, bad-word and 10-second checks have all
        // passed.
        return true
    }


    override fun replyClickCallBack(message: ReengMessage?) {
    }

    private fun checkBlockComment(msisdn: String): Boolean {
        // Blocking applies only in public chat. It matches msisdn by exact string equality, so
        // numbers written in different formats do not match.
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


    private fun showPopupMoreMsgUnread() {
        if(mActivity!=null) {
            // Switches to the UI thread so socket callbacks on other threads can call this. It
            // does nothing while mActivity is null.
            mActivity!!.runOnUiThread {
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, binding.personChatDetailContent.id)
                // -1 is RelativeLayout.TRUE, which switches this rule on relative to the parent.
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


    override fun replyPublicChatCallBack(message: ReengMessage?) {
        super.replyPublicChatCallBack(message)
        Log.e("LTV123", "REPLY")

        // checkReply makes the next reply callback a no-op once. The flag is cleared as it is
        // consumed.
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
        // A saved contact name for the sender takes precedence over the sender name carried in the
        // message.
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

        if (name != null) {
            // Widens the length limit by the tag prefix, so the user still gets 160 characters of
            // their own text. A 6-character tag gives a limit of 166.
            binding.personChatDetailInputText.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(
                    160 + name.length
                )
            )
        }


        var trimContent = binding.personChatDetailInputText.text.toString()
        // Removes the tag from the previous reply before prepending the new one, so replying again
        // replaces the tag instead of stacking tags.
        if (tagModel != null && !TextUtils.isEmpty(trimContent) && trimContent.startsWith(tagModel?.name!!)) {
            trimContent = trimContent.replaceFirst(tagModel?.name!!, "").trim()
        }


        val sb: SpannableStringBuilder =
            SpannableStringBuilder()
        sb.append(name)
        sb.append(trimContent)
        binding.personChatDetailInputText.setText(sb)
        binding.personChatDetailInputText.setSelection(sb.length)
        val sb2 = "@" + if (number != null) number.name else message!!.senderName
        val senderName = if (number != null) number.name else message!!.senderName
        // Replaced on every reply. Its name is what the prefix strip above looks for on the next
        // reply.
        tagModel = TagModel(sb2, senderName, message?.sender)

        // Nothing opens the keyboard when mHandlerUIThread is null.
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

    override fun onSendVoicemail(path: String?, durationInSecond: Int, fileId: String?) {
    }

    override fun onChatBarClickBottomAction(clickAction: Int) {
    }

    override fun onClickActionChangeNumber(
        message: ReengMessage?,
        actionSelected: ReengMessageConstant.ActionChangeNumber?
    ) {
    }

    override fun onPollDetail(message: ReengMessage, isLastMessage: Boolean) {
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

    override fun onAcceptCrbtGift(message: ReengMessage, poolItem: MediaModel) {

    }

    override fun onSendCrbtGift(message: ReengMessage, poolItem: MediaModel) {

    }

    override fun onFakeMoClick(message: ReengMessage?) {

    }

    override fun onBplus(message: ReengMessage?) {

    }

    override fun onCall(message: ReengMessage?) {

    }

    override fun payMytelPay(amount: Long, phone_number: String?, messageSave: Boolean) {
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

    override fun sendVideo(filePath: String?, fileName: String?, duration: Int, width: Int) {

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

    override fun voiceStickerClickCallBack(message: ReengMessage?, baseSlidingFragmentActivity: View?) {
    }

    override fun gifContentClickCallBack(dataReceive: ReengMessage?) {
    }

    override fun onFriendAvatarClick(threadId: String?, friendName: String?) {
    }

    override fun onMyAvatarClick() {
    }

    override fun onOpenViewReaction(anchorView: View?, reengMessage: ReengMessage?) {

    }

    override fun transferShareLocation(data: String, path: String, fileName: String) {

    }

    override fun transferSelectedContact(data: String, path: String) {
    }

    override fun transferSelectListContact(list: ArrayList<PhoneNumber>?) {
    }

    override fun transferTakenPhoto(path: String?) {
    }

    override fun transferTakenVideo1(
        filePath: String?,
        fileName: String?,
        duration: Int,
        width: Int,
        thumb: Video
    ) {
    }

    override fun transferPickedPhoto(data: ArrayList<String>?) {

    }

    override fun transferPickedFile(path: String?, filename: String?, contentType: String?) {

    }

}
