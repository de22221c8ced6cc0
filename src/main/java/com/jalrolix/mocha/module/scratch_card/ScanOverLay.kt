/*
 * Draws a scan frame over the camera preview. On each draw a centred rectangle is sized from the
 * canvas, the area outside it is dimmed with four translucent bands, and short white bars mark its
 * corners. The rectangle is published in viewfinderRect.
 */
package com.jalrolix.mocha.module.scratch_card

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class ScanOverLay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stroke of 1 px; the corner bars are offset by half of it so each bar is centred on the
     * rectangle's edge.
     */
    private val paint = Paint().apply {
        color = Color.WHITE
        strokeWidth = 1f
        style = Paint.Style.STROKE
    }

    /**
     * Translucent black fill for everything outside the frame.
     */
    private val maskPaint = Paint().apply {
        color = Color.parseColor("#60000000")
        style = Paint.Style.FILL
    }
    /**
     * Each corner bar extends 60 px along the frame edge.
     */
    private val cornerLength = 60f
    private val cornerRadius = 20f
    /**
     * Rewritten on every draw; reading it before the first onDraw throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewfinderRect: RectF
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawViewfinder(canvas)
    }

    /**
     * The frame is 70% of the canvas width and 60% of that as height, centred; e.g. 1080×1920
     * gives 756×453.6 with left 162 and top 733.2.
     */
    private fun drawViewfinder(canvas: Canvas) {
        val canvasWidth = canvas.width.toFloat()
        val canvasHeight = canvas.height.toFloat()

        // Tính toán vùng quét QR
        val rectWidth = canvasWidth * 0.7f
        val rectHeight = rectWidth * 0.6f
        val left = (canvasWidth - rectWidth) / 2
        val top = (canvasHeight - rectHeight) / 2
        viewfinderRect = RectF(left, top, left + rectWidth, top + rectHeight)

        // Vẽ vùng tối bên ngoài
        canvas.drawRect(0f, 0f, canvasWidth, viewfinderRect.top, maskPaint)
        // Together with the full-width top band, this left band, the right band and the bottom
        // band cover the whole canvas outside the frame without overlapping.
        canvas.drawRect(
            0f,
            viewfinderRect.top,
            viewfinderRect.left,
            viewfinderRect.bottom,
            maskPaint
        )
        canvas.drawRect(
            viewfinderRect.right,
            viewfinderRect.top,
            canvasWidth,
            viewfinderRect.bottom,
            maskPaint
        )
        canvas.drawRect(0f, viewfinderRect.bottom, canvasWidth, canvasHeight, maskPaint)

        // Vẽ các góc
        drawCorners(canvas, viewfinderRect)
    }

    /**
     * Each corner uses two thin round rects, one horizontal and one vertical, starting half a
     * stroke outside the corner point; e.g. top-left spans x from left−0.5 to left+60.
     */
    private fun drawCorners(canvas: Canvas, rect: RectF) {
        // Góc trên bên trái
        canvas.drawRoundRect(
            rect.left - paint.strokeWidth / 2,
            rect.top - paint.strokeWidth / 2,
            rect.left + cornerLength,
            rect.top + paint.strokeWidth / 2,
            cornerRadius,
            cornerRadius,
            paint
        )
        canvas.drawRoundRect(
            rect.left - paint.strokeWidth / 2,
            rect.top - paint.strokeWidth / 2,
            rect.left + paint.strokeWidth / 2,
            rect.top + cornerLength,
            cornerRadius,
            cornerRadius,
            paint
        )

        // Góc trên bên phải
        canvas.drawRoundRect(
            rect.right - cornerLength,
            rect.top - paint.strokeWidth / 2,
            rect.right + paint.strokeWidth / 2,
            rect.top + paint.strokeWidth / 2,
            cornerRadius,
            cornerRadius,
            paint
        )
        canvas.drawRoundRect(
            rect.right - paint.strokeWidth / 2,
            rect.top - paint.strokeWidth / 2,
            rect.right + paint.strokeWidth / 2,
            rect.top + cornerLength,
            cornerRadius,
            cornerRadius,
            paint
        )

        // Góc dưới bên trái
        canvas.drawRoundRect(
            rect.left - paint.strokeWidth / 2,
            rect.bottom - paint.strokeWidth / 2,
            rect.left + cornerLength,
            rect.bottom + paint.strokeWidth / 2,
            cornerRadius,
            cornerRadius,
            paint
        )
        canvas.drawRoundRect(
            rect.left - paint.strokeWidth / 2,
            rect.bottom - cornerLength,
            rect.left + paint.strokeWidth / 2,
            rect.bottom + paint.strokeWidth / 2,
            cornerRadius,
            cornerRadius,
            paint
        )

        // Góc dưới bên phải
        canvas.drawRoundRect(
            rect.right - cornerLength,
            rect.bottom - paint.strokeWidth / 2,
            rect.right + paint.strokeWidth / 2,
            rect.bottom + paint.strokeWidth / 2,
            cornerRadius,
            cornerRadius,
            paint
        )
        canvas.drawRoundRect(
            rect.right - paint.strokeWidth / 2,
            rect.bottom - cornerLength,
            rect.right + paint.strokeWidth / 2,
            rect.bottom + paint.strokeWidth / 2,
            cornerRadius,
            cornerRadius,
            paint
        )

    }

    /**
     * Builds a new red paint on each call and fills a 4 px band across the full frame width,
     * centred on its vertical middle.
     */
    private fun drawScanningLine(canvas: Canvas, rect: RectF) {
        val paint = Paint().apply {
            color = Color.RED
            strokeWidth = 4f
            style = Paint.Style.FILL
        }
        val y = rect.centerY()
        canvas.drawRect(rect.left, y-2f, rect.right, y + 2f, paint)
    }
}
