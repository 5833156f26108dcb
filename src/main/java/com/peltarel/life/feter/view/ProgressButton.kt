/*
 * Button-like frame that swaps between a text label and a loading spinner inflated from
 * layout_progress_button. Construction inflates the layout, shows the spinner and disables the
 * view, then applies the text size, color and text from XML attributes. Each setter looks up its
 * child view by id on every call, so the setters rely on the inflation done in init.
 */
package com.peltarel.life.feter.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.peltarel.life.feter.R
import com.quavimex.base.ext.fadeIn
import com.quavimex.base.ui.view.LoadingView
import com.qmuiteam.qmui.layout.QMUIFrameLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0) : QMUIFrameLayout(context,attrs,defStyleAttr) {

    init {
        inflate(context, R.layout.layout_progress_button, this)
        showProgress(true)
        setChangeAlphaWhenPress(true)
        // The spinner is white by default, and callers can change it with setLoadingColor.
        setLoadingColor(Color.WHITE)

        // styleable indices: 0 = text size, 1 = text color, 2 = text
        val typedArray =  context.obtainStyledAttributes(attrs, R.styleable.ProgressButton)
        val textColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.colorAccent))
        val text = typedArray.getString(2)
        // The default of 16sp is converted to pixels, which matches setTextSize, since that
        // applies the value in pixel units.
        val textSize = typedArray.getDimension(0, QMUIDisplayHelper.sp2px(context, 16).toFloat())
        typedArray.recycle()

        setTextSize(textSize)
        setTextColor(textColor)
        text?.let { setText(it) }
    }

    fun setLoadingColor(color : Int){
        this.findViewById<LoadingView>(R.id.loading).setColorSchemeColors(color)
    }

    fun setTextColor(color : Int){
        this.findViewById<TextView>(R.id.tvButtonText).setTextColor(color)
    }

    fun setTextSize(size : Float){
        this.findViewById<TextView>(R.id.tvButtonText).setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setText(resId: Int){
        this.findViewById<TextView>(R.id.tvButtonText).setText(resId)
    }

    fun setText(text: CharSequence){
        val textView = this.findViewById<TextView>(R.id.tvButtonText)
        textView.text = text
    }

    @JvmOverloads
    fun showProgress(show: Boolean, anim: Boolean = true){
        // The view is disabled on every call, and only hiding the progress enables it again, so
        // clicks are blocked while the spinner shows.
        isEnabled = false
        if(show){
            findViewById<TextView>(R.id.tvButtonText).visibility = View.GONE
            if(anim){
                findViewById<LoadingView>(R.id.loading).fadeIn()
            }else{
                findViewById<LoadingView>(R.id.loading).visibility = View.VISIBLE
            }
        }else{
            // The spinner is hidden at once, while the label may fade back in.
            findViewById<LoadingView>(R.id.loading).visibility = View.GONE
            if(anim){
                findViewById<TextView>(R.id.tvButtonText).fadeIn()
            }else{
                findViewById<TextView>(R.id.tvButtonText).visibility = View.VISIBLE
            }
            isEnabled = true
        }
    }

}
