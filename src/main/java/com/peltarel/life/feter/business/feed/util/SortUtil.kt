/*
 * Groups SortModel items into letter sections for an alphabetical list with a floating section
 * header. sortDataList must run first: it tags each item with its uppercase initial or "#", sorts
 * the list, marks each section's first item and records section positions in mLetterMap. After
 * that, onChange jumps the RecyclerView to a chosen section, and onScrolled keeps the header
 * showing the first visible item's letter and pushes it up as the next section arrives.
 */
package com.peltarel.life.feter.business.feed.util

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltarel.life.feter.business.feed.model.SortModel
import java.util.Collections

class SortUtil {
    /**
     * Maps each letter to [first position of its section, first position of the next section], in
     * sorted order; the last section keeps -1 as its second value.
     */
    private var mLetterMap: MutableMap<String, IntArray>? = null
    private var mDataList: List<SortModel>? = null
    /**
     * Lets the header text and margin reset only when the first visible position changes.
     */
    private var mLastFirstVisibleItem = -1

    fun  onScrolled(recyclerView: RecyclerView?, layout: View?, tvLetter: TextView?) {
        // Does nothing until sortDataList has filled both the map and the list.
        if (recyclerView == null || layout == null || tvLetter == null || mLetterMap == null || mDataList == null) {
            return
        }

        if (recyclerView.layoutManager != null && recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition !in mDataList!!.indices) {
                return
            }
            val currentLetter = mLetterMap!![mDataList!![firstVisibleItemPosition].letter]
            // This is -1 for the last section or for a letter with no entry, so the push-up step
            // below never runs for it.
            val nextSectionPosition = currentLetter?.get(1) ?: -1

            if (firstVisibleItemPosition != mLastFirstVisibleItem) {
                val params: MarginLayoutParams = layout.layoutParams as MarginLayoutParams
                params.topMargin = 0
                layout.layoutParams = params
                tvLetter.text = mDataList!![firstVisibleItemPosition].letter
            }
            // Runs only when the next row starts a new section: the header moves up by the amount
            // the first child's bottom falls short of the header height, e.g. bottom 20 and height
            // 48 give topMargin -28.
            if (nextSectionPosition == firstVisibleItemPosition + 1) {
                val childView = recyclerView.getChildAt(0)
                if (childView != null) {
                    val titleHeight = layout.height
                    val bottom = childView.bottom
                    val params = layout.layoutParams as MarginLayoutParams
                    if (bottom < titleHeight) {
                        params.topMargin = bottom - titleHeight;
                        layout.layoutParams = params;
                    } else {
                        if (params.topMargin != 0) {
                            params.topMargin = 0;
                            layout.layoutParams = params;
                        }
                    }
                }
            }
            mLastFirstVisibleItem = firstVisibleItemPosition
        }
    }

    fun onChange(index: Int, letter: String, recyclerView: RecyclerView?) {
        if (recyclerView == null || mLetterMap == null) {
            return
        }
        if (recyclerView.layoutManager != null && recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Index 0 of the letter bar always scrolls to the very top, whatever letter is.
            if (index == 0) {
                layoutManager.scrollToPositionWithOffset(0, 0)
                return
            }
            // Scrolls to the section's first position; a letter that is not in the map is ignored.
            val range = mLetterMap!!.get(letter)
            if (range != null) {
                layoutManager.scrollToPositionWithOffset(range[0], 0);
            }
        }
    }

    fun sortDataList(list: List<SortModel>?): List<String> {
        // The map is rebuilt on every call, so a null or empty list leaves no letters for
        // onChange.
        mLetterMap = LinkedHashMap()
        if (list == null || list.isEmpty()) {
            return ArrayList()
        } else {
            for (item in list) {
                var character = if (item.userName.isNullOrEmpty()) {
                    ""
                } else {
                    item.userName.substring(0, 1).toUpperCase()
                }
                // Any initial outside A to Z, including that of an empty name, goes into the "#"
                // section.
                if (!character.matches(Regex("[A-Z]"))) {
                    character = "#"
                }
                item.letter = character
                item.isLetter = false
            }
            // Sorts the caller's list in place, so the list passed in must be mutable at runtime.
            Collections.sort(list, UserNameComparator())
            var letter: String? = null
            var sectionRange: IntArray? = null
            var firstLetterPosition = 0

            // A single pass over the sorted list closes the previous range and opens a new one at
            // each letter change, e.g. letters #, A, A, B give # -> [0,1], A -> [1,3], B ->
            // [3,-1].
            for (item in list) {
                if (letter != item.letter) {
                    letter = item.letter
                    item.isLetter = true
                    sectionRange?.set(1, firstLetterPosition)
                    sectionRange = intArrayOf(firstLetterPosition, -1)
                    mLetterMap!!.put(letter!!, sectionRange)
                }
                firstLetterPosition++
            }

            mDataList = list
            return getLetters(mLetterMap);
        }
    }

    private fun getLetters(letterMap: MutableMap<String, IntArray>?): List<String> {
        if (letterMap == null) {
            return ArrayList()
        } else {
            val letters = ArrayList<String>()
            val iterator: Iterator<Map.Entry<String, IntArray>> = letterMap.entries.iterator()
            while (iterator.hasNext()) {
                val (key) = iterator.next()
                letters.add(key)
            }
            return letters
        }
    }
}
