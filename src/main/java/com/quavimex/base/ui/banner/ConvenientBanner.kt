/*
 * Shows one ViewPager page per data item, the pager filling the whole frame. setPages installs a
 * new adapter: for each position the pager asks for, it gets a holder from the creator, builds
 * that holder's view, fills it with data[position] and adds it to the pager, and destroyItem
 * removes that view again. Both setters return the banner so calls can chain.
 */
package com.quavimex.base.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A paged banner: one page per data item, each made by a [Holder].
 */
class ConvenientBanner<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val viewPager: ViewPager = ViewPager(context)

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setPages(creator: CBViewHolderCreator<out Holder<T>>, data: List<T>): ConvenientBanner<T> {
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = data.size

            // instantiateItem returns the page view itself as the page key, so identity comparison
            // pairs each key with its view.
            override fun isViewFromObject(view: View, any: Any) = view === any

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // A holder is requested from the creator for every page the pager instantiates.
                val holder = creator.createHolder()
                val view = holder.createView(container.context)
                holder.UpdateUI(container.context, position, data[position])
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                container.removeView(any as View)
            }
        }
        return this
    }

    fun setcurrentitem(index: Int): ConvenientBanner<T> {
        viewPager.currentItem = index
        return this
    }
}
