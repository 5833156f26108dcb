/*
 * Exercises the fragment stack of BaseActivity and BaseFragment. A host activity loads a root
 * Page, and the tests start pages, go back, start for a result and start in single-task mode. They
 * then check the top fragment, the hidden state and the callbacks each Page logs. Page appends
 * lazy init, visibility changes and fragment results to a shared events list in the order they
 * occur, and setUp clears it before each test. After each navigation, settle runs the main looper
 * for two simulated seconds so transitions finish before the checks.
 */
package com.quavimex.base.ui

import com.peltarel.life.feter.AppTest

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.quavimex.base.R
import com.quavimex.base.ui.fragmentation.ISupportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FragmentStackTest : AppTest() {

    class HostActivity : BaseActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun init(savedInstanceState: Bundle?) {
            // The container gets a fixed id so loadRootFragment can place the root page in it.
            setContentView(FrameLayout(this).apply { id = CONTAINER })
            loadRootFragment(CONTAINER, Page().named("root"))
        }
    }

    class Page : BaseFragment() {
        var consumeBack = false
        /**
         * Returns the page itself so it can be named where it is created.
         */
        fun named(name: String) = apply { arguments = bundleOf("name" to name) }
        private val name get() = requireArguments().getString("name")

        override fun getLayoutId() = R.layout.layout_load_more
        override fun init(savedInstanceState: Bundle?) {}

        override fun onLazyInitView(savedInstanceState: Bundle?) {
            events += "$name lazy"
        }

        override fun onSupportVisible() {
            super.onSupportVisible()
            events += "$name visible"
        }

        override fun onSupportInvisible() {
            super.onSupportInvisible()
            events += "$name invisible"
        }

        /**
         * While consumeBack is true, back is swallowed here; otherwise the base class decides.
         */
        override fun onBackPressedSupport(): Boolean = consumeBack || super.onBackPressedSupport()

        override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
            // Logged as request code, result code and the pick extra. For example, "root result 7
            // -1 blue" means RESULT_OK is -1.
            events += "$name result $requestCode $resultCode ${data?.getString("pick")}"
        }
    }

    class Other : BaseFragment() {
        override fun getLayoutId() = R.layout.layout_load_more
        override fun init(savedInstanceState: Bundle?) {}
    }

    companion object {
        const val CONTAINER = 0x7f7f0001
        /**
         * Kept in the companion because Page instances have no reference to the test object.
         */
        val events = mutableListOf<String>()
    }

    private lateinit var activity: HostActivity
    /**
     * Looked up by class. This finds the root right after setUp, while it is still the only Page.
     */
    private val root get() = activity.findFragment(Page::class.java)

    /** Lets the page animations run to their end. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Before
    fun setUp() {
        events.clear()
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        settle()
    }

    @Test
    fun startShowsASecondPageAndBackReturnsToTheFirst() {
        val first = root!!
        // Loading the root runs lazy init before the first visible callback.
        assertEquals(listOf("root lazy", "root visible"), events)
        events.clear()

        val second = Page().named("second")
        first.start(second)
        settle()
        assertSame(second, activity.getTopFragment())
        assertTrue(first.isHidden)
        // Starting a page hides the first one and reports it invisible before the new page
        // initialises.
        assertEquals(listOf("root invisible", "second lazy", "second visible"), events)
        events.clear()

        activity.onBackPressed()
        settle()
        assertSame(first, activity.getTopFragment())
        assertEquals(listOf("second invisible", "root visible"), events)

        // at the root, back finishes the activity
        activity.onBackPressed()
        // With only the root left, back finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startForResultDeliversTheBundleGivenToSetFragmentResult() {
        val first = root!!
        val picker = Page().named("picker")
        first.startForResult(picker, 7)
        settle()
        // The result is set before pop, and events are cleared so only pop's callbacks are
        // checked. The result arrives after the root is visible again.
        picker.setFragmentResult(Activity.RESULT_OK, bundleOf("pick" to "blue"))
        events.clear()

        picker.pop()
        settle()
        assertEquals(listOf("picker invisible", "root visible", "root result 7 -1 blue"), events)
    }

    @Test
    fun aPageThatConsumesBackStaysAndNoResultMeansCanceled() {
        val first = root!!
        val picker = Page().named("picker")
        first.startForResult(picker, 3)
        settle()
        picker.consumeBack = true
        activity.onBackPressed()
        settle()
        assertSame(picker, activity.getTopFragment())

        picker.consumeBack = false
        events.clear()
        activity.onBackPressed()
        settle()
        // A page popped without setFragmentResult reports RESULT_CANCELED (0) and null data.
        assertEquals("root result 3 0 null", events.last())
    }

    @Test
    fun singleTaskGoesBackToThePageAlreadyOnTheStack() {
        val first = root!!
        first.start(Other())
        settle()
        // SINGLETASK with a Page class already at the bottom returns to that instance. Other is
        // removed, and the "again" page is never added.
        activity.start(Page().named("again"), ISupportFragment.SINGLETASK)
        settle()
        assertSame(first, activity.getTopFragment())
        assertEquals(listOf(first), activity.supportFragmentManager.fragments)
    }
}
