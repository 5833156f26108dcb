/*
 * Orders SortModel items so the "#" section comes first, sorted by userName, and orders every
 * other item by its letter alone, so items that share a letter compare as equal.
 */
package com.peltarel.life.feter.business.feed.util

import com.peltarel.life.feter.business.feed.model.SortModel

class UserNameComparator : Comparator<SortModel> {

    override fun compare(o1: SortModel, o2: SortModel): Int =
        when {
            o1.letter == "#" && o2.letter == "#" -> {
                o1.userName.compareTo(o2.userName)
            }
            o1.letter == "#" && o2.letter != "#" -> {
                -1
            }
            o1.letter != "#" && o2.letter == "#" -> {
                1
            }
            else -> {
                o1.letter.compareTo(o2.letter)
            }
        }
}
