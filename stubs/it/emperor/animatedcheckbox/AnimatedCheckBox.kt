/*
 * Stand-in for it.emperor.animatedcheckbox.AnimatedCheckBox (not served on Maven Central): a
 * checkbox view, green when checked and white when not, without animation. A click toggles it and
 * calls the change listener; setChecked does not call the listener. Written from the app's calls.
 */
package it.emperor.animatedcheckbox

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class AnimatedCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var checked = false
    private var onChangeListener: ((Boolean) -> Unit)? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        isClickable = true
    }

    fun isChecked(): Boolean = checked

    fun setChecked(checked: Boolean) {
        this.checked = checked
        invalidate()
    }

    fun setOnChangeListener(listener: (Boolean) -> Unit) {
        onChangeListener = listener
    }

    override fun performClick(): Boolean {
        setChecked(!checked)
        onChangeListener?.invoke(checked)
        return super.performClick()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        paint.color = if (checked) Color.rgb(67, 160, 71) else Color.WHITE
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4f
        paint.color = Color.DKGRAY
        canvas.drawRect(2f, 2f, width - 2f, height - 2f, paint)
    }
}
