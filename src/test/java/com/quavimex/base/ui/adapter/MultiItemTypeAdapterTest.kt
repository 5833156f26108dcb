/*
 * Tests an adapter that picks a delegate per item, adds header, empty and load-more rows, and
 * reports clicks. Both delegates inflate the load-more layout and write their own prefix, the item
 * and the position into its text, so a row's text shows which delegate bound which item where.
 * recycler() shows the adapter in a resumed activity and drains the main looper. textAt drains
 * again before each read, because rebinding after a state change may be posted rather than done at
 * once.
 */
package com.quavimex.base.ui.adapter

import com.peltarel.life.feter.AppTest

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavimex.base.R
import com.quavimex.base.ui.adapter.base.ItemViewDelegate
import com.quavimex.base.ui.adapter.base.ViewHolder
import com.quavimex.base.ui.adapter.listener.OnItemClickListener
import com.quavimex.base.ui.adapter.listener.OnLoadMoreListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import android.app.Activity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class MultiItemTypeAdapterTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()

    /** Strings and Ints drawn by two delegates: the load-more row's layout, told apart by its text. */
    private fun adapter(items: MutableList<Any>) = MultiItemTypeAdapter<Any>(context, items).apply {
        addItemViewDelegate(object : ItemViewDelegate<Any> {
            override fun getItemViewLayoutId() = R.layout.layout_load_more
            override fun isForViewType(item: Any, position: Int) = item is String
            override fun convert(holder: ViewHolder, t: Any, position: Int) {
                // The position written here is the one convert receives, and the first test
                // expects it to be the data position, so "text:a@0" sits at adapter position 1,
                // behind the header.
                holder.setText(R.id.load_more_text, "text:$t@$position")
            }
        })
        addItemViewDelegate(object : ItemViewDelegate<Any> {
            override fun getItemViewLayoutId() = R.layout.layout_load_more
            override fun isForViewType(item: Any, position: Int) = item is Int
            override fun convert(holder: ViewHolder, t: Any, position: Int) {
                holder.setText(R.id.load_more_text, "number:$t@$position")
            }
        })
    }

    /** Shown in an activity, so that it lays out and runs posted work as on a device. */
    private fun recycler(adapter: RecyclerView.Adapter<*>): RecyclerView {
        // setup() takes the activity through create, start and resume, so the RecyclerView set as
        // its content is attached, measured and laid out.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
            activity.setContentView(this)
            idle()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun RecyclerView.textAt(position: Int): String {
        idle()
        return findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.load_more_text).text.toString()
    }

    @Test
    fun picksTheDelegateByItemAndReportsClicksWithDataPositions() {
        // One header, then three items: adapter positions are 0 for the header, 1 for "a", 2 for 7
        // and 3 for "b", so itemCount is 4 and data position = adapter position − 1.
        val adapter = adapter(mutableListOf("a", 7, "b"))
        adapter.addHeaderView(TextView(context))
        val clicks = mutableListOf<Int>()
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, holder: ViewHolder, position: Int) {
                clicks += position
            }
            override fun onItemLongClick(view: View, holder: ViewHolder, position: Int) = false
        })
        val rv = recycler(adapter)

        assertEquals(4, adapter.itemCount)
        assertEquals(listOf("text:a@0", "number:7@1", "text:b@2"), (1..3).map { rv.textAt(it) })
        // Positions 1 and 3 both hold Strings, so they share the first delegate's view type.
        assertEquals(adapter.getItemViewType(1), adapter.getItemViewType(3))
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        rv.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // Clicks at adapter positions 2 and 3 arrive as 1 and 2, because the header is subtracted
        // before the listener sees them; getItem(1) then gives 7.
        assertEquals(listOf(1, 2), clicks)
        assertEquals(7, adapter.getItem(clicks[0]))
    }

    @Test
    fun emptyViewStandsInForNoData() {
        val adapter = adapter(mutableListOf())
        val empty = FrameLayout(context)
        adapter.setEmptyView(empty)
        val rv = recycler(adapter)
        // With no data and an empty view set, the adapter reports one row. Its item view is a
        // FrameLayout holding the given view as first child.
        assertEquals(1, adapter.itemCount)
        assertEquals(empty, (rv.findViewHolderForAdapterPosition(0)!!.itemView as FrameLayout).getChildAt(0))
        assert(adapter.isNullOrEmpty())
        adapter.updateData(mutableListOf<Any>("x"))
        // One item replaces the empty row instead of joining it, so the count stays 1 and that row
        // now binds "x" through the String delegate.
        assertEquals(1, adapter.itemCount)
        assertEquals("text:x@0", rv.textAt(0))
    }

    @Test
    fun loadMoreRowAsksForTheNextPageOnceUntilCompleteThenEnds() {
        val items = mutableListOf<Any>("a", "b")
        val adapter = adapter(items)
        var asked = 0
        adapter.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                asked++
            }
        })
        adapter.setEnableLoadMore(true)
        val rv = recycler(adapter)
        idle()
        assertEquals(3, adapter.itemCount)
        // Two items plus the load-more row make 3. Showing that row asked for the next page once,
        // and the row shows the loading text.
        assertEquals(1, asked)
        assertEquals(context.getString(R.string.load_more_loading), rv.textAt(2))

        // a failed page offers a retry on tap
        adapter.loadMoreFail()
        assertEquals(context.getString(R.string.load_more_fail), rv.textAt(2))
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals(2, asked)

        // last page: the row says so, or goes away when asked to
        adapter.loadMoreComplete()
        adapter.loadMoreEnd(false)
        idle()
        // After loadMoreComplete and loadMoreEnd(false), no further request comes even once the
        // looper drains, and the row stays with the end text.
        assertEquals(2, asked)
        assertEquals(context.getString(R.string.load_more_end), rv.textAt(2))
        adapter.loadMoreEnd(true)
        assertEquals(2, adapter.itemCount)
    }
}
