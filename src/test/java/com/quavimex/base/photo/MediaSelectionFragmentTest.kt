/*
 * Checks that MediaSelectionFragment, opened on the all-media album, shows the images from
 * FakeMediaStore in a grid and forwards taps to its host. Fresco is initialised in SoLoader test
 * mode for the thumbnails. The host activity provides the container and the click listener. The
 * test polls the main looper until both cells are laid out, then taps them in reverse order.
 */
package com.quavimex.base.photo

import com.peltarel.life.feter.AppTest

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.soloader.SoLoader
import com.quavimex.base.R
import com.quavimex.base.photo.internal.entity.Album
import com.quavimex.base.photo.internal.entity.Item
import com.quavimex.base.photo.internal.entity.SelectionSpec
import com.quavimex.base.photo.internal.ui.MediaSelectionFragment
import com.quavimex.base.photo.internal.ui.adapter.AlbumMediaAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaSelectionFragmentTest : AppTest() {
    /**
     * The fragment is expected to reach its click listener through the hosting activity. Host
     * therefore implements it and records each tapped Item in tap order.
     */
    class Host : FragmentActivity(), AlbumMediaAdapter.OnMediaClickListener {
        val clicked = mutableListOf<Item>()
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the fragment's views inflate with the
            // Photo theme's attributes.
            setTheme(R.style.Photo)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.container })
        }
        override fun onMediaClick(album: Album?, item: Item, adapterPosition: Int, view: View) {
            clicked += item
        }
    }

    @Test fun gridListsTheAlbumsImagesAndReportsTheTappedOne() {
        val context = RuntimeEnvironment.getApplication()
        SoLoader.setInTestMode()
        Fresco.initialize(context)
        val store = FakeMediaStore.install()
        val old = store.addImage(context.cacheDir, "a.jpg", 40, 30, "Camera", 100)
        val new = store.addImage(context.cacheDir, "b.jpg", 40, 30, "Camera", 200)
        // The span count is set on the shared spec before the fragment is created.
        SelectionSpec.getCleanInstance().spanCount = 3
        val host = Robolectric.buildActivity(Host::class.java).setup().visible().get()
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.container, MediaSelectionFragment.newInstance(Album(Album.ALBUM_ID_ALL, null, null, 2)))
            .commitNow()
        val grid = host.findViewById<FrameLayout>(R.id.container).getChildAt(0) as RecyclerView
        // Loading completes asynchronously. The loop idles the looper and sleeps 10 ms up to 500
        // times, about 5 s in total, until two cells exist.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (grid.childCount == 2) return@repeat
            Thread.sleep(10)
        }
        assertEquals(2, grid.childCount)
        // Cell 1 is tapped first, then cell 0. The expected order [old, new] shows that cell 0
        // holds the newer image (modified 200) and that taps are recorded in order.
        grid.getChildAt(1).findViewById<View>(R.id.media_thumbnail).performClick()
        grid.getChildAt(0).findViewById<View>(R.id.media_thumbnail).performClick()
        assertEquals(listOf(old, new), host.clicked.map { it.uri })
    }
}
