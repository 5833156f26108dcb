/*
 * RecyclerView that caps its height: every measure pass replaces the parent's height spec with an
 * AT_MOST spec of mMaxHeight, and setMaxHeight requests a new layout only when the cap changes.
 */
package com.peltarel.life.feter.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class KMaxHeightRecyletView : RecyclerView{

    /**
     * The value is shifted right by two so the default fits in the size bits of a MeasureSpec,
     * whose top two bits hold the mode.
     */
    private var mMaxHeight: Int = Integer.MAX_VALUE shr 2

    fun setMaxHeight(maxHeight: Int) {
        if(mMaxHeight != maxHeight) {
            mMaxHeight = maxHeight
            requestLayout()
        }
    }


    constructor(context: Context) : super(context)
    constructor(context: Context, maxH : Int) : super(context){
        mMaxHeight = maxH
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)


    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var heightSpec = heightSpec

        heightSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, heightSpec)
    }
}
