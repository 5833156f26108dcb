/*
 * Backs a ViewPager with a fixed list of fragments, one page per item in list order, taking titles
 * from the optional title list or, without one, from the base adapter.
 */
package com.peltarel.life.feter.common.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentViewPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val pageTitles: List<String>? = null) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getCount(): Int = fragments.size

    /**
     * When pageTitles is given it must be at least as long as fragments, or a higher position
     * throws.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return pageTitles?.let {
            it[position]
        } ?: super.getPageTitle(position)
    }
}
