/*
 * Checks UserNameComparator's order on a small list. The entries lettered "#" come first, ordered
 * by name, even though "9lives" precedes "1st" in the input. After them come the lettered entries
 * by letter, with both B names in the same order as the input.
 */
package com.peltarel.life.feter.business.feed

import com.peltarel.life.feter.business.feed.model.SortModel
import com.peltarel.life.feter.business.feed.util.UserNameComparator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedSortTest {
    @Test fun hashItemsComeFirstByNameThenLettersKeepInputOrder() {
        val list = listOf(
            SortModel(userName = "Bea", letter = "B"),
            SortModel(userName = "9lives", letter = "#"),
            SortModel(userName = "Al", letter = "A"),
            SortModel(userName = "Bob", letter = "B"),
            SortModel(userName = "1st", letter = "#")
        )
        // Only the names are compared, so the test depends on order alone.
        val sorted = list.sortedWith(UserNameComparator()).map { it.userName }
        assertEquals(listOf("1st", "9lives", "Al", "Bea", "Bob"), sorted)
    }
}
