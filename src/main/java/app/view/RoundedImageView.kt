/*
 * Shows an image clipped to a rounded rectangle inside its padding and starts with a placeholder
 * drawable until another image is set; setRadius reads the corner radius from a dimension
 * resource, and the default of 0 gives square corners.
 */
package app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.widget.ImageView

import com.navercorp.nng.android.sdk.R

class RoundedImageView(context: Context) : ImageView(context) {
    private var placeholderResId = R.drawable.nng_shape_radius_8_g_d8

    private var radius = 0

    fun setRadius(resId: Int) {
        radius = context.getResources().getDimensionPixelSize(resId)
    }

    /**
     * The clip path is rebuilt on every draw from the current size and padding, and restore
     * removes it, so only what super.onDraw paints is rounded.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.save()

        val radiusF = radius.toFloat()
        val path: Path = Path()
        path.addRoundRect(
            RectF(
                paddingLeft.toFloat(), paddingTop.toFloat(),
                (width - paddingRight).toFloat(),
                (height - paddingBottom).toFloat()
            ),
            radiusF, radiusF, Path.Direction.CW
        )
        canvas.clipPath(path)

        super.onDraw(canvas)

        canvas.restore()

    }

    init {
        applyPlaceholder(context)
    }

    private fun applyPlaceholder(context: Context?) {
        setImageResource(placeholderResId)
    }
}
