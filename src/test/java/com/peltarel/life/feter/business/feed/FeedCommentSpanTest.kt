/*
 * Checks which parts of FeedUtil's comment texts are clickable. spanTexts collects every
 * TextClickSpan in the Spanned, sorts the spans by start offset and returns the text each covers,
 * so assertions compare the tappable words in reading order.
 */
package com.peltarel.life.feter.business.feed

import com.peltarel.life.feter.business.feed.span.TextClickSpan
import com.peltarel.life.feter.business.feed.util.FeedUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedCommentSpanTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun spanTexts(text: CharSequence): List<String> {
        // The cast throws if the builder returns text without spans.
        val s = text as android.text.Spanned
        return s.getSpans(0, s.length, TextClickSpan::class.java)
            .sortedBy { s.getSpanStart(it) }
            .map { s.subSequence(s.getSpanStart(it), s.getSpanEnd(it)).toString() }
    }

    @Test fun replyNamesAreTheClickableParts() {
        val text = FeedUtil.makeReplyCommentSpan(context, "Ann", "1", "Bo", "2", "hi there")
        assertEquals("Ann replies to Bo: hi there", text.toString())
        // The replied-to name's span includes its trailing colon, "Bo:", while the replier's span
        // is just "Ann".
        assertEquals(listOf("Ann", "Bo:"), spanTexts(text))
    }

    @Test fun noticeReplyMarksTheRepliedName() {
        val text = FeedUtil.makeNoticeCommentSpan(context, "Bo", "2", "see you")
        assertEquals("Replied to Bo: see you", text.toString())
        // Only the replied-to name is clickable here; the fixed prefix and the message carry no
        // span.
        assertEquals(listOf("Bo:"), spanTexts(text))
    }
}
