/*
 * Shows a feed item's comments in a bottom sheet: a comment list fragment, with a reply fragment
 * that can be pushed on top. onCreateView sizes a tappable top spacer that dismisses the dialog.
 * onStart expands the sheet straight to full screen height. onViewCreated puts the list into
 * fragment_container, and showReplyCommentFragment adds a reply fragment over it; tabId records
 * which one is in front. onBackPressed goes back from the reply to the list, or dismisses when the
 * list is already in front. On the way back, the reply's last comment is passed to the list if
 * something changed there.
 */
package com.jalrolix.mocha.module.video.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.database.model.onmedia.FeedAction
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia
import com.jalrolix.mocha.fragment.onmedia.CommentStatusFragment
import com.jalrolix.mocha.fragment.onmedia.ReplyCommentFragment
import com.jalrolix.mocha.module.keeng.utils.Log
import com.jalrolix.mocha.ui.roundview.RoundRelativeLayout

open class DialogCommentVideo(
    val urlKey: String? = "",
    val showPreview: Boolean = false,
    val rowid: String? = "",
    val feedType: Int = 0,
    val actionType: String? = "",
    val feed: FeedModelOnMedia? = null,
    val feedFrom: Int = 4,
    val getDetailUrl: Boolean = true,
    val showMenuCopy: Boolean = false,
    var isShowKeyboard: Boolean = false,
) : BottomSheetDialogFragment() {

    var viewSpace: View? = null
    var viewContent: RoundRelativeLayout? = null
    /**
     * The peek height is the full screen height in pixels, so the sheet never rests partly open.
     */
    private val heightBottomSheet by lazy {
        ScreenUtils.getScreenHeight()
    }
    private val marginTop by lazy {
        // In portrait a 2000px-high screen gives a 400px spacer. Landscape gives no spacer.
        if (ScreenUtils.isLandscape()) 0 else ScreenUtils.getScreenHeight() * 2 / 10
    }
    /**
     * Holds either TAB_COMMENT_STATUS or TAB_COMMENT_REPLY.
     */
    private var tabId = 0
    private var replyCommentFragment: ReplyCommentFragment? = null
    var currentFeedAction: FeedAction? = null
    /**
     * Built once per dialog on first access, using isShowKeyboard as it is at that moment. The
     * same instance is placed back each time the list is shown.
     */
    private val commentStatusFragment by lazy {
        CommentStatusFragment.newInstance(urlKey, showPreview, rowid, feedType, actionType, feed, feedFrom, getDetailUrl, showMenuCopy, false, isShowKeyboard)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetShortFullScreenAppCompat)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_comment_video, container, false)
        viewContent = root.findViewById(R.id.layout_content)
        viewSpace = root.findViewById(R.id.view_space)
        val params = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, marginTop)
        viewSpace?.layoutParams = params
        viewSpace?.invalidate()
        viewSpace?.setOnClickListener {
            dismiss()
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        setHeight()
    }

    private fun setHeight() {
        try {
            // If the sheet view is not found, the height setup is skipped, and any exception here
            // is swallowed.
            val bottomSheet: View? = dialog?.window?.findViewById(com.blankj.utilcode.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.peekHeight = heightBottomSheet
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, statusChange: Int) {
                        // Dragging the sheet fully down closes the whole dialog.
                        if (statusChange == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {

                    }
                })
                // With collapsed skipped, a downward drag goes straight from expanded to hidden.
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } catch (e: Exception) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showCommentStatusFragment()
    }

    private fun showCommentStatusFragment() {
        tabId = TAB_COMMENT_STATUS
        val transaction = childFragmentManager.beginTransaction()
        replyCommentFragment?.let { fragment ->
            if (fragment.didClickLike || fragment.lastComment != null) {
                commentStatusFragment.notifyDataListComment(fragment.lastComment)
            }
            transaction.hide(fragment)
            replyCommentFragment = null
        }
        // replace removes every fragment in the container, including the reply fragment, and this
        // step is kept off the back stack.
        transaction.disallowAddToBackStack().replace(R.id.fragment_container, commentStatusFragment).commitAllowingStateLoss()
    }

    fun showReplyCommentFragment(feedAction: FeedAction, feedContent: FeedModelOnMedia?, needShowKeyboard: Boolean) {
        currentFeedAction = feedAction
        tabId = TAB_COMMENT_REPLY
        // A fresh reply fragment is made on each call. The field keeps it so
        // showCommentStatusFragment can hide it later.
        replyCommentFragment = ReplyCommentFragment.newInstance(feedContent, needShowKeyboard)
        try {
            var transaction = childFragmentManager.beginTransaction()
            // The four animations are enter, exit, pop enter and pop exit, which slide the reply
            // in from the right and back out.
            transaction.setCustomAnimations(
                R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right
            )
            transaction = transaction.add(R.id.fragment_container, replyCommentFragment!!)
            transaction.addToBackStack("ReplyCommentFragment")
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onBackPressed() {
        Log.e("${javaClass.canonicalName} onBackPressed")
        currentFeedAction = null
        // A value above TAB_COMMENT_STATUS means the reply view is in front, so back returns to
        // the list instead of dismissing.
        if (tabId > TAB_COMMENT_STATUS) {
            showCommentStatusFragment()
        } else {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val TAB_COMMENT_STATUS = 0
        private const val TAB_COMMENT_REPLY = 1
    }

}
