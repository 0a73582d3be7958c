package se.dravotra.gui.parallax

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import se.dravotra.gui.R
import kotlin.math.max

open class ImageView565
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle) {
    private val matchWidth: Boolean
    private val translationPercent: Int
    private val resId: Int

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ImageView565, 0, 0)
        resId = ta.getResourceId(R.styleable.ImageView565_src, 0)
        matchWidth = ta.getBoolean(R.styleable.ImageView565_match_width, false)
        translationPercent = ta.getInteger(R.styleable.ImageView565_tx, 0)
        ta.recycle()

        setImageBitmap(decodeBitmap())
    }

    private fun decodeBitmap(): Bitmap? {
        val options = BitmapFactory.Options()
        // RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565
        var bm: Bitmap?
        try {
            bm = BitmapFactory.decodeResource(getResources(), resId, options)
        } catch (e: OutOfMemoryError) {
            // Retry at a quarter of the resolution
            options.inSampleSize = 4
            // A quarter per side is 1/16 of the pixels. If this decode also runs out of memory,
            // the error propagates to the caller.
            bm = BitmapFactory.decodeResource(getResources(), resId, options)
        }
        return bm
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (matchWidth) {
            // Widen the view by 10%, scale the drawable to that width, shift it by
            // the configured percentage and align it to the bottom
            setMeasuredDimension((measuredWidth * 1.1).toInt(), getMeasuredHeight())

            // Example: a 1000 px measured width becomes 1100. A 500x250 drawable then maps to
            // 1100x550 at scale 2.2. tx 10 shifts it 50 px, which is 10% of the intrinsic width,
            // not the scaled one. In a 600 px tall view it moves down 50 px.
            val drawable = getDrawable() ?: return
            val dw = drawable.getIntrinsicWidth().toFloat()
            val dh = drawable.getIntrinsicHeight().toFloat()
            val src = RectF(0f, 0f, dw, dh)
            val dst = RectF(0f, 0f, measuredWidth.toFloat(), measuredWidth * dh / dw)

            val matrix = Matrix()
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
            // A drawable taller than the view gets no vertical shift, so it stays top-aligned
            // rather than moving up.
            matrix.postTranslate(translationPercent.toFloat() / 100f * dw, max(0f, measuredHeight - dst.height()))
            setImageMatrix(matrix)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (getDrawable() == null) {
            setImageBitmap(decodeBitmap())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        val drawable = getDrawable()
        val bitmap = (drawable as? BitmapDrawable)?.getBitmap()
        // The image is decoded again when the view is reattached. Clearing the
        // drawable stops the view from drawing the recycled bitmap.
        bitmap?.recycle()
        setImageDrawable(null)
    }
}
