/*
 * Implements a white panel that sits at the bottom of a RelativeLayout, shows a three-column image
 * grid for one album, and slides vertically between three positions: hidden at y = heightParent,
 * collapsed at y = heightParent - heightCollapse, and, when isDraggable, expanded at y = 0. The
 * Context constructor builds the grid. bindListAlbum builds the header on first use and loads the
 * first album. add attaches the panel and slides it to the collapsed position. The touch handlers
 * decide for each gesture whether the panel is dragged or the grid scrolls, and slideToY turns the
 * final position into currentState and reports it to selectImageDelegate. heightParent must be set
 * before add, and bindListAlbum must run before the panel moves above the collapsed line, because
 * the slide listeners read the header views.
 */
package com.jalrolix.mocha.ui.draggableselectchatimage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.Visibility

import com.ipccsupportsdk.R
import com.jalrolix.draggableselectchatimage.AlbumAdapter
import com.jalrolix.draggableselectchatimage.ImageSelectViewHolder
import com.jalrolix.draggableselectchatimage.Utils

import kotlin.math.roundToInt

/**
 * Serves as the click listener for its own cancel button and album list. As a ConstraintLayout it
 * places the grid, header, spinner and album list through constraints that refer to the ids set on
 * those children.
 */
class SelectMultipleImageFrameLayout : ConstraintLayout, View.OnClickListener {

    private lateinit var viewTopRoot: ConstraintLayout
    private lateinit var recyclerViewImage: RecyclerView
    private lateinit var tvClose: AppCompatTextView
    private lateinit var tvAlbum: AppCompatTextView
    /**
     * Container height in pixels, from which every resting y is derived. For example, with
     * heightParent 2000 and heightCollapse 800, hidden is y 2000, collapsed is y 1200 and expanded
     * is y 0.
     */
    var heightParent: Float = 0f
    /**
     * Chooses between a full-height panel that can be dragged to the top and a fixed-height panel.
     * It is read by add, show and both touch handlers.
     */
    var isDraggable: Boolean = false
    /**
     * Visible height of the panel while collapsed. It is set by add and by show.
     */
    private var heightCollapse: Float = 0f
    /**
     * Offset from the finger's raw screen position to the view's position, captured on
     * ACTION_DOWN. For example, y 1200 and rawY 1500 give dy -300, so a finger at rawY 1400 puts
     * the panel at 1100 and keeps the same grab point.
     */
    private var dx: Float = 0f
    private var dy: Float = 0f
    /**
     * Last movement step, positive when the finger moved up. ACTION_UP reads it to choose between
     * expanding and collapsing.
     */
    private var offsetDy: Float = 0f
    /**
     * Touch y inside the view at ACTION_DOWN. It is the base for the 10 px swipe threshold and the
     * 100 px drag strip at the top.
     */
    private var startY: Float = 0f
    /**
     * Full top margin that the grid gets when the panel is expanded. It is measured once from the
     * header heights plus 15dp; 0 means not yet measured.
     */
    private var marginTopRecyclerView = 0
    /**
     * True when the current gesture moves the panel instead of scrolling the grid. Both touch
     * handlers return it to claim the gesture.
     */
    private var isDragMode = false
    private var isSlideUp = false
    /**
     * Holds one of the STATE_ constants from the companion object.
     */
    private var currentState = 0
    private var offsetEventDy: Float = 0f
    private var oldEventDy: Float = 0f
    /**
     * The y last applied during a drag, used to work out the step direction on the next move. It
     * is not reset between gestures.
     */
    private var oldMovementDy: Float = -0f
    private var offsetEventRawDy = 0f
    private lateinit var imageAdapter: ImageAdapter
    private lateinit var listAlbum: List<Album>
    /**
     * Created on the first selection. It holds the selected items in the order they were picked,
     * and that order matches their 1-based indexSelect.
     */
    private var listFileMediaSelected: ArrayList<FileMedia>? = null
    private lateinit var layoutSwitchAlbum: LinearLayout
    private lateinit var tvSwitchAlbum: AppCompatTextView
    private lateinit var icSwitchAlbum: AppCompatImageView
    /**
     * Album list, created on the first toggleShowAlbum. While it is null or gone, back presses and
     * intercepted moves fall through to the panel logic.
     */
    private var rvAlbum: androidx.recyclerview.widget.RecyclerView? = null
    /**
     * Spinner created on the first showLoading(true) and only shown or hidden afterwards.
     */
    private var viewLoading: ProgressBar? = null
    private var albumAdapter: AlbumAdapter? = null
    /**
     * Receives slide offsets in pixels and STATE_ values whenever the panel moves or settles.
     */
    var selectImageDelegate: SelectImageDelegate? = null

    /**
     * Only this constructor builds the grid. Being clickable makes super.onTouchEvent consume
     * ACTION_DOWN, so the panel keeps receiving the rest of each gesture.
     */
    constructor(context: Context) : super(context) {
        initAllViewChildren()
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        ViewCompat.setElevation(this, 10f)
        isClickable = true
    }

    /**
     * These two constructors create no child views; initAllViewChildren runs only from the Context
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Creates the grid so that it fills the panel, with elevation 3 so it draws over viewTopRoot.
     * The slide listeners later push the grid down with a top margin to reveal the header when the
     * panel is expanded.
     */
    private fun initAllViewChildren() {
        recyclerViewImage = RecyclerView(context)
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        params.apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        }
        recyclerViewImage.layoutParams = params
        recyclerViewImage.background = ContextCompat.getDrawable(context, R.color.white)
        ViewCompat.setElevation(recyclerViewImage, 3f)
        addView(recyclerViewImage)


        // Taps on grid cells reach handleFileSelect, which toggles selection and renumbers the
        // picks.
        imageAdapter = ImageAdapter(recyclerViewImage)
        imageAdapter.setItemClick {
            handleFileSelect(it)
        }
        // updateSelectChange casts this layout manager to GridLayoutManager, so it must stay a
        // grid.
        recyclerViewImage.layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        recyclerViewImage.adapter = imageAdapter
        recyclerViewImage.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
    }

    /**
     * Builds the header: the album title at the top, the switch-album row below it, and the cancel
     * button on the right. Each child gets an id because the constraints below and the album
     * list's constraint refer to those ids.
     */
    private fun addViewAlbum() {
        val paramsViewTop = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        )
        paramsViewTop.apply {
            topToTop = LayoutParams.PARENT_ID
        }
        viewTopRoot = ConstraintLayout(context).apply {
            id = com.jalrolix.mocha.app.R.id.viewTopRoot
            background = ContextCompat.getDrawable(context, R.color.white)
            layoutParams = paramsViewTop
        }
        addView(viewTopRoot)
        val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        )

        params.apply {
            constrainedWidth = true
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            setMargins(
                    Utils.dpToPx(20f, context),
                    Utils.dpToPx(10f, context),
                    Utils.dpToPx(20f, context),
                    0
            )
        }
        // The theme wrapper supplies the Title.Inverse text style. The explicit textSize and
        // colour set below override its size and colour.
        tvAlbum = AppCompatTextView(
                ContextThemeWrapper(
                        context,
                        per.wsj.library.R.style.TextAppearance_AppCompat_Title_Inverse
                )
        ).apply {
            id = com.jalrolix.mocha.app.R.id.tvAlbum
            textSize = 14f
            setTextColor(ContextCompat.getColor(context, android.R.color.black))
            layoutParams = params
        }

        val paramsLayoutSwitchAlbum = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        )
        paramsLayoutSwitchAlbum.apply {
            // Places the switch row directly under tvAlbum, which works only because tvAlbum
            // received its id above.
            topToBottom = com.jalrolix.mocha.app.R.id.tvAlbum
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            constrainedWidth = true
            val margin = Utils.dpToPx(5f, context)
            setMargins(margin, margin, margin, margin)
        }
        // Clicking the row opens or closes the album list through its own lambda.
        layoutSwitchAlbum = LinearLayout(context).apply {
            id = com.jalrolix.mocha.app.R.id.layoutSwitchAlbum
            val margin = Utils.dpToPx(5f, context)
            setPadding(margin, margin, margin, margin)
            with(Utils) { addRipple() }
            isClickable = true
            layoutParams = paramsLayoutSwitchAlbum
            setOnClickListener {
                toggleShowAlbum()
            }
        }
        val paramsTextSwitchAlbum = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        )

        paramsTextSwitchAlbum.apply {
            val margin5 = Utils.dpToPx(5f, context)
            setMargins(0, 0, margin5, 0)
        }
        tvSwitchAlbum = AppCompatTextView(context).apply {
            id = com.jalrolix.mocha.app.R.id.tvSwitchAlbum
            textSize = 14f
            setTextColor(ContextCompat.getColor(context, android.R.color.black))
            text = "Cham de doi album"
            layoutParams = paramsTextSwitchAlbum
        }


        val paramsIcSwitchAlbum = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        )

        paramsIcSwitchAlbum.apply {
            val margin5 = Utils.dpToPx(5f, context)
            setMargins(margin5, 0, margin5, 0)

        }

        // No drawable is assigned here, so the icon takes no visible space until an image is set.
        icSwitchAlbum = AppCompatImageView(context).apply {
            layoutParams = paramsIcSwitchAlbum
        }

        layoutSwitchAlbum.addView(tvSwitchAlbum)
        layoutSwitchAlbum.addView(icSwitchAlbum)

        val paramTvClose = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        )
        // Constraining top to tvAlbum and bottom to the switch row centres the cancel button
        // vertically across both header rows.
        paramTvClose.apply {
            rightToRight = LayoutParams.PARENT_ID
            topToTop = com.jalrolix.mocha.app.R.id.tvAlbum
            bottomToBottom = com.jalrolix.mocha.app.R.id.layoutSwitchAlbum
            setMargins(0, 0, Utils.dpToPx(5f, context), 0)
        }
        // Its clicks reach onClick, which hides the panel.
        tvClose = AppCompatTextView(context).apply {
            text = "Cancel"
            id = com.jalrolix.mocha.app.R.id.tvCancelSelectImage
            setTextColor(ContextCompat.getColor(context, android.R.color.black))
            textSize = 14f
            layoutParams = paramTvClose
            setOnClickListener(this@SelectMultipleImageFrameLayout)
            val marginTv = Utils.dpToPx(5f, context)
            setPadding(marginTv, marginTv, marginTv, marginTv)
            with(Utils) { addRipple() }
        }
        viewTopRoot.addView(tvAlbum)
        viewTopRoot.addView(layoutSwitchAlbum)
        viewTopRoot.addView(tvClose)

    }

    /**
     * The isInitialized check builds the header only on the first call. An empty list keeps
     * listAlbum but leaves the grid and title as they were, while a non-empty list shows its first
     * album.
     */
    fun bindListAlbum(albums: List<Album>) {
        if (!this::tvAlbum.isInitialized) addViewAlbum()
        listAlbum = albums
        if (listAlbum.isNotEmpty()) {
            imageAdapter.setListImage(listAlbum[0].listFileMedia)
            imageAdapter.notifyDataSetChanged()
            tvAlbum.text = listAlbum[0].name
        }
    }

    /**
     * Creates a 40dp indeterminate spinner on first use, then only toggles its visibility. Hiding
     * an uncreated spinner does nothing.
     */
    fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (viewLoading == null) {
                val paramsLoading = LayoutParams(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        40f,
                        resources.displayMetrics
                ).toInt(), TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        40f,
                        resources.displayMetrics
                ).toInt())

                // Centres the spinner in the collapsed area. For example, heightCollapse 800 and
                // 40dp = 120 px at density 3 give a top margin of 400 - 60 = 340. The margin is
                // computed only once, when the spinner is created.
                paramsLoading.setMargins(
                        0, (heightCollapse / 2).toInt() - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        40f,
                        resources.displayMetrics
                ).toInt() / 2,
                        0, 0
                )
                paramsLoading.topToTop = LayoutParams.PARENT_ID
                paramsLoading.leftToLeft = LayoutParams.PARENT_ID
                paramsLoading.rightToRight = LayoutParams.PARENT_ID
                viewLoading = ProgressBar(context).apply {
                    isIndeterminate = true
                    layoutParams = paramsLoading
                    ViewCompat.setElevation(this, 3f)
                }
                addView(viewLoading)
            }
            viewLoading?.visibility = View.VISIBLE
        } else {
            viewLoading?.visibility = View.GONE
        }
    }

    /**
     * Each press undoes one level: an open album list closes first, then an expanded panel
     * collapses, then a collapsed panel hides. It returns false when the panel is hidden or
     * dragging, so the caller can handle back itself.
     */
    fun onBackPress(): Boolean {
        if (rvAlbum != null) {
            if (rvAlbum?.visibility == View.VISIBLE) {
                toggleShowAlbum()
                return true
            }
        }
        if (currentState == STATE_EXPANDED) {
            collapse()
            return true
        } else if (currentState == STATE_COLLAPSE) {
            hide()
            return true
        }
        return false
    }

    /**
     * Builds the album list on the first call, then slides it in or out from the bottom edge over
     * 150 ms. Calling beginDelayedTransition before the visibility change is what makes that
     * change animate.
     */
    private fun toggleShowAlbum() {
        if (rvAlbum == null) {
            // A height of 0 means match constraints, so the list fills the space from the header's
            // bottom to the panel's bottom. Its elevation of 4 puts it above the grid's 3.
            val params = LayoutParams(LayoutParams.MATCH_PARENT, 0)
            params.apply {
                topToBottom = com.jalrolix.mocha.app.R.id.viewTopRoot
                bottomToBottom = LayoutParams.PARENT_ID
                setMargins(0, 0, 0, 0)
            }
            rvAlbum = RecyclerView(context).apply {
                visibility = View.GONE
                id = com.jalrolix.mocha.app.R.id.rvAlbum
                background = ContextCompat.getDrawable(context, R.color.white)
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                layoutParams = params
                ViewCompat.setElevation(this, 4f)
                setOnClickListener(this@SelectMultipleImageFrameLayout)
            }
            addView(rvAlbum)
            albumAdapter = AlbumAdapter()
            // Picking an album swaps the grid's contents and the title, then calls toggleShowAlbum
            // again, which sees the list visible and slides it out.
            albumAdapter?.albumClick = {
                imageAdapter.setListImage(it.listFileMedia)
                imageAdapter.notifyDataSetChanged()
                tvAlbum.text = it.name
                toggleShowAlbum()
            }
            // listAlbum is lateinit, so bindListAlbum must have run before the first toggle.
            albumAdapter?.items = listAlbum
            rvAlbum?.adapter = albumAdapter
        }

        val slideDropItemTransition = Slide().apply {
            duration = 150
            interpolator = DecelerateInterpolator()
            // rvAlbum is non-null here, because the block above creates it whenever it was null.
            addTarget(rvAlbum!!)
            slideEdge = Gravity.BOTTOM
        }
        if (rvAlbum?.visibility == View.VISIBLE) {
            slideDropItemTransition.mode = androidx.transition.Visibility.MODE_OUT
            TransitionManager.beginDelayedTransition(this, slideDropItemTransition)
            rvAlbum?.visibility = View.GONE
        } else {
            slideDropItemTransition.mode = androidx.transition.Visibility.MODE_IN
            TransitionManager.beginDelayedTransition(this, slideDropItemTransition)
            rvAlbum?.visibility = View.VISIBLE
        }
    }

    /**
     * Handles touches only when isDraggable; otherwise every event goes to the default handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (isDraggable) {
            when (ev.action) {
                MotionEvent.ACTION_UP -> {
                    Log.e("onTouchEvent", "ACTION_UP")
                    // Lets ancestors intercept touches again after a drag had blocked them.
                    parent.requestDisallowInterceptTouchEvent(false)
                    // The drag flag is captured before it is reset, so ACTION_UP still reports
                    // whether this gesture was a drag.
                    val isIntercept = isDragMode
                    isDragMode = false
                    // Above the collapsed position the last movement direction decides the
                    // target: up (offsetDy >= 0) expands, down collapses. A drag released at the
                    // collapsed limit settles there, which ends the dragging state.
                    if (y < (heightParent - heightCollapse)) {
                        if (offsetDy >= 0) {
                            slideToY(0f, 100)
                        } else {
                            slideToY(heightParent - heightCollapse, 100)
                        }
                    } else if (currentState == STATE_DRAGGING) {
                        slideToY(heightParent - heightCollapse, 100)
                    }
                    return isIntercept
                }
                MotionEvent.ACTION_DOWN -> {
                    Log.e("onTouchEvent", "ACTION_DOWN")
                    // With a single pointer, a touch in the top 100 px of the panel counts as a
                    // drag handle. For example, startY 60 starts drag mode at once, while startY
                    // 300 does not.
                    if (ev.pointerCount == 1) {
                        dx = x - ev.rawX
                        dy = y - ev.rawY
                        startY = ev.y
                        if (startY < 100f) isDragMode = true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    Log.e("onTouchEvent", "ACTION_MOVE")
                    // Follows the finger: with dy -300 and rawY 1400, newDy is 1100. A smaller
                    // newDy than oldMovementDy means the finger moved up, which makes offsetDy
                    // positive.
                    var newDy = ev.rawY + dy
                    Log.e("onTouchEvent", "newDy = " + newDy)
                    Log.e("onTouchEvent", "raw y = " + ev.rawY)
                    val delta = newDy - oldMovementDy
                    Log.e("onTouchEvent", "delta y = " + delta)
                    isSlideUp = (newDy - oldMovementDy < 0)
                    offsetEventDy = oldMovementDy - newDy
                    Log.e("onTouchEvent", "offsetEventDy = " + offsetEventDy)
                    offsetDy = oldMovementDy - newDy
                    currentState = STATE_DRAGGING
                    // Pins the panel at the top or at the collapsed line and returns false so the
                    // event is not consumed. For example, with heightParent 2000 and
                    // heightCollapse 800, newDy 1300 is set to 1200.
                    if (newDy <= 0) {
                        setY(0f)
                        return false
                    } else if (newDy >= (heightParent - heightCollapse)) {
                        setY(heightParent - heightCollapse)
                        return false
                    } else {
                        // Within range the panel tracks the finger through a zero-duration
                        // animation, and ancestors are told not to take the gesture.
                        parent.requestDisallowInterceptTouchEvent(true)
                        animate(newDy)
                        oldMovementDy = newDy
                        oldEventDy = ev.y
                        return isDragMode
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    Log.e("onTouchEvent", "ACTION_CANCEL")
                    isDragMode = false
                }

            }
        }

        return super.onTouchEvent(ev)
    }

    /**
     * Decides whether the panel takes a gesture from its children, mainly the grid. Runs only when
     * isDraggable.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isDraggable) {
            when (ev.action) {
                MotionEvent.ACTION_UP -> {
                    Log.e("onInterceptTouchEvent", "ACTION_UP")
                    // Claims the release only when the gesture was already a drag.
                    return isDragMode
                }
                MotionEvent.ACTION_DOWN -> {
                    Log.e("onInterceptTouchEvent", "${ev.y}")
                    if (ev.pointerCount == 1) {
                        dx = x - ev.rawX
                        dy = y - ev.rawY
                        startY = ev.y
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    Log.e("onInterceptTouchEvent", "ACTION_MOVE ev.Y = ${ev.y}")
                    Log.e("onInterceptTouchEvent", "ACTION_MOVE ev.rawY = ${ev.rawY}")
                    // A move of more than 10 px from startY counts as a swipe. For example, startY
                    // 400 and ev.y 385 is a swipe up.
                    val isSwipeUp = startY - ev.y > 10
                    val isSwipeDown = startY - ev.y < -10
                    Log.e("onInterceptTouchEvent", "ACTION_MOVE isSwipeUp = ${isSwipeUp}")

                    // While the album list is open, moves are never intercepted, so the list can
                    // scroll.
                    if (rvAlbum != null) {
                        if (rvAlbum?.visibility == View.VISIBLE) {
                            return false
                        }
                    }

                    // At the collapsed line, a swipe up always becomes a drag, so the panel
                    // expands instead of the grid scrolling. These float comparisons succeed only
                    // when y rests exactly on a resting position.
                    if (y == heightParent - heightCollapse && isSwipeUp) {
                        return true
                    } else if (y == heightParent - heightCollapse) {
                        // A grid that cannot scroll further down hands an upward swipe to the
                        // panel.
                        if (!recyclerViewImage.canScrollVertically(1)) {
                            isDragMode = isSwipeUp
                        }
                    }
                    // At the top or the collapsed line, when the grid is at its first row, a
                    // downward swipe drags the panel. Because this check runs second, its result
                    // replaces the one set above.
                    if (y == 0f || y == heightParent - heightCollapse) {
                        if (!recyclerViewImage.canScrollVertically(-1)) {
                            isDragMode = isSwipeDown
                        }
                    }
                    return isDragMode
                }
                MotionEvent.ACTION_CANCEL -> {
                    Log.e("onInterceptTouchEvent", "ACTION_CANCEL")
                    isDragMode = false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Sets the collapsed height and attaches the panel to viewParent. A draggable panel gets full
     * height so it can reach y 0, and a fixed one is only height tall.
     */
    fun add(height: Float, viewParent: RelativeLayout) {
        heightCollapse = height
        layoutParams = if (isDraggable) {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        } else {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                height.toInt()
            )
        }
        viewParent.addView(this)
        // Starts just below the visible area and then slides up. For example, with heightParent
        // 2000 and height 800, it moves from y 2000 to 1200 over 200 ms.
        this.y = heightParent
        collapse()
    }

    fun show(newHeight: Float) {
        // A draggable sheet keeps its full height (see add()); only a fixed-height one is resized.
        if (!isDraggable && newHeight.toInt() != height) {
            // Resizes only a fixed-height panel whose height differs. A draggable panel keeps its
            // full height (see add()).
            layoutParams.height = newHeight.toInt()
            requestLayout()
        }
        heightCollapse = newHeight
        collapse()
        // Reports currentState again after collapse() has already reported it.
        selectImageDelegate?.onStateSelectImageChange(currentState)
    }

    /**
     * Sets the state before the animation runs. onAnimationEnd then derives the state again from
     * the final y and reports it.
     */
    fun collapse() {
        slideToY(heightParent - heightCollapse)
        currentState = STATE_COLLAPSE
        selectImageDelegate?.onStateSelectImageChange(currentState)
    }

    fun hide() {
        slideToY(heightParent)
        currentState = STATE_HIDDEN
        selectImageDelegate?.onStateSelectImageChange(currentState)
    }

    /**
     * Calls the delegate only through slideToY's end listener, which reports STATE_EXPANDED once y
     * reaches 0.
     */
    fun expand() {
        slideToY(0f)
        currentState = STATE_EXPANDED
    }

    fun getState(): Int {
        return currentState
    }

    /**
     * Moves the panel during a drag. The bare animate() inside is View.animate(), not this
     * overload. It mirrors slideToY's update listener, but uses elevation 2 at the top and has no
     * end listener, so the state stays STATE_DRAGGING.
     */
    private fun animate(targetY: Float, duration: Long = 0) {
        animate()
                .y(targetY)
                .setInterpolator(if (duration > 0) DecelerateInterpolator() else null)
                .setDuration(duration)
                .setUpdateListener {

                    // Reports how far the panel sits above the collapsed line. For example, with
                    // heightParent 2000, heightCollapse 800 and y 600, the offset is 600; the
                    // value is negative while the panel moves below that line.
                    selectImageDelegate?.onSlideSelectImage((heightParent - heightCollapse - y).roundToInt())

                    if ((heightParent - heightCollapse - y) > 0) {
                        if (marginTopRecyclerView == 0) {
                            marginTopRecyclerView = tvAlbum.height + layoutSwitchAlbum.height + Utils.dpToPx(15f, context)
                        }
                        // Scales the grid's top margin from 0 at the collapsed line to its full
                        // value at the top. For example, a full margin of 150 at y 600 with the
                        // collapsed line at 1200 gives 150 × 0.5 = 75.
                        val marginOffset = (marginTopRecyclerView * (1 - y / (heightParent - heightCollapse))).toInt()
                        if (y == 0f) {
                            ViewCompat.setElevation(viewTopRoot, 2f)
                        } else {
                            ViewCompat.setElevation(viewTopRoot, 0f)
                        }
                        val params = recyclerViewImage.layoutParams as LayoutParams
                        params.setMargins(0, marginOffset, 0, 0)
                        recyclerViewImage.layoutParams = params
                    }

                }
                .start()
    }

    /**
     * Animates the panel to a resting y, over 200 ms by default or 100 ms after a release. It
     * keeps the grid margin and header elevation in step on every frame.
     */
    private fun slideToY(targetY: Float, duration: Long = 200) {
        animate()
                .y(targetY)
                .setInterpolator(if (duration > 0) DecelerateInterpolator() else null)
                .setDuration(duration)
                .setUpdateListener {

                    selectImageDelegate?.onSlideSelectImage((heightParent - heightCollapse - y).roundToInt())

                    if ((heightParent - heightCollapse - y) > 0) {
                        if (marginTopRecyclerView == 0) {
                            // Reads the header's measured heights, so tvAlbum and
                            // layoutSwitchAlbum must already exist when the panel first moves
                            // above the collapsed line.
                            marginTopRecyclerView = tvAlbum.height + layoutSwitchAlbum.height + Utils.dpToPx(15f, context)
                        }
                        val marginOffset = (marginTopRecyclerView * (1 - y / (heightParent - heightCollapse))).toInt()
                        if (y == 0f) {
                            ViewCompat.setElevation(viewTopRoot, 4f)
                        } else {
                            ViewCompat.setElevation(viewTopRoot, 0f)
                        }
                        val params = recyclerViewImage.layoutParams as LayoutParams
                        params.setMargins(0, marginOffset, 0, 0)
                        recyclerViewImage.layoutParams = params
                    }

                }
                .setListener(object : AnimatorListenerAdapter() {
                    // Maps the final y to a state, for example 2000 to hidden, 1200 to collapsed
                    // and 0 to expanded. Any other y keeps the previous state, and that state is
                    // still reported.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (y == heightParent) {
                            currentState = STATE_HIDDEN
                        } else if (y == heightParent - heightCollapse) {
                            currentState = STATE_COLLAPSE
                        } else if (y == 0f) {
                            currentState = STATE_EXPANDED
                        }
                        selectImageDelegate?.onStateSelectImageChange(currentState)

                    }
                })
                .start()
    }

    /**
     * State codes shared with the delegate. STATE_DRAGGING is set only by drag moves in
     * onTouchEvent and never by an animation end.
     */
    companion object {
        const val STATE_HIDDEN = 0
        const val STATE_COLLAPSE = 1
        const val STATE_EXPANDED = 2
        const val STATE_DRAGGING = 3
    }

    /**
     * Branches on the clicked view's id. A click from the album list matches no branch and does
     * nothing.
     */
    override fun onClick(v: View) {
        if (v.id == com.jalrolix.mocha.app.R.id.tvCancelSelectImage) {
            hide()
        } else if (v.id == com.jalrolix.mocha.app.R.id.tvAlbum) {
            toggleShowAlbum()
        } else if (v.id == com.jalrolix.mocha.app.R.id.layoutSwitchAlbum) {
            toggleShowAlbum()
        }
    }

    /**
     * Taps on items that failed to load are ignored. Otherwise the tap flips isSelect and keeps
     * indexSelect numbered 1 to n in picking order.
     */
    private fun handleFileSelect(fileMedia: FileMedia) {
        if (fileMedia.isLoadFailure) {
            return
        }
        if (listFileMediaSelected == null) listFileMediaSelected = ArrayList()

        fileMedia.isSelect = !fileMedia.isSelect

        listFileMediaSelected?.let {
            if (fileMedia.isSelect) {
                it.add(fileMedia)
                // The new item's number is the list size after adding, so the third pick gets 3.
                fileMedia.indexSelect = it.size
            } else {
                // Closes the gap left by a removed item. For example, with A=1, B=2 and C=3,
                // removing B shifts C from 3 to 2.
                it.remove(fileMedia)
                val size = it.size
                for (i in 0 until size) {
                    if (it[i].indexSelect > fileMedia.indexSelect) {
                        it[i].indexSelect--
                    }
                }
            }

        }
        updateSelectChange()
    }

    /**
     * Refreshes only the cells on screen so their selection badges show the new numbers.
     * Off-screen cells pick up the change when they are bound again.
     */
    private fun updateSelectChange() {
        val layoutManager = recyclerViewImage.layoutManager as GridLayoutManager
        var firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        while (firstPosition <= lastPosition) {
            val viewHolder = recyclerViewImage.findViewHolderForAdapterPosition(firstPosition)
            if (viewHolder != null) {
                (viewHolder as ImageSelectViewHolder).updateSelectChange()
            }
            firstPosition++
        }
    }

    private fun resetTouchBehaviors(intercept: Boolean) {
    }

    /**
     * Callbacks for the host. onSlideSelectImage receives the pixel distance above the collapsed
     * line, and onStateSelectImageChange receives a STATE_ constant.
     */
    interface SelectImageDelegate {
        fun onSlideSelectImage(offset: Int)
        fun onStateSelectImageChange(state: Int)
        fun closeSelectImage()
        fun onSendImage()
    }
}
