/*
 * Tests the loaders behind the photo picker, plus the Luban compression strategy, against
 * FakeMediaStore. AlbumCollection and AlbumMediaCollection are started from a fragment on a
 * throwaway activity. Their callbacks store the cursor, and await pumps the main looper until it
 * arrives. Rows are decoded with Album.valueOf and Item.valueOf to check grouping, counts, covers,
 * newest-first order, MIME filtering from SelectionSpec and the capture tile. The compression test
 * checks the output size for a large image, and that a file under the ignore threshold comes back
 * untouched.
 */
package com.quavimex.base.photo

import com.peltarel.life.feter.AppTest

import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quavimex.base.photo.internal.compressor.Compress
import com.quavimex.base.photo.internal.compressor.strategy.Luban
import com.quavimex.base.photo.internal.entity.Album
import com.quavimex.base.photo.internal.entity.Item
import com.quavimex.base.photo.internal.entity.SelectionSpec
import com.quavimex.base.photo.internal.model.AlbumCollection
import com.quavimex.base.photo.internal.model.AlbumMediaCollection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.EnumSet

@RunWith(RobolectricTestRunner::class)
class PhotoLoadersTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()

    private fun hostFragment(): Fragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The fragment is added without a container, so it only serves as the owner passed to each
        // collection's onCreate.
        return Fragment().also { activity.supportFragmentManager.beginTransaction().add(it, "host").commitNow() }
    }

    /**
     * Polls up to 500 times, idling the main looper and then sleeping 10 ms, which gives an
     * asynchronous load about 5 s. It returns the first non-null value or fails with "not loaded".
     */
    private fun <T> await(get: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("not loaded")
    }

    /**
     * Rewinds to before the first row, so the whole cursor is read even if it was moved already.
     */
    private fun Cursor.rows(read: (Cursor) -> Any?): List<Any?> = mutableListOf<Any?>().also { moveToPosition(-1); while (moveToNext()) it.add(read(this)) }

    @Test fun albumsAndMediaComeFromMediaStoreNewestFirstFilteredByType() {
        val store = FakeMediaStore.install()
        val dir = context.cacheDir
        val old = store.addImage(dir, "a.jpg", 40, 30, "Camera", 100)
        val new = store.addImage(dir, "b.jpg", 40, 30, "Camera", 300)
        store.addImage(dir, "c.jpg", 40, 30, "Download", 200)
        // All three images are JPEGs, so this filter lets every one through.
        SelectionSpec.getCleanInstance().mimeTypeSet = EnumSet.of(MimeType.JPEG)
        val fragment = hostFragment()

        var albums: Cursor? = null
        AlbumCollection().apply {
            onCreate(fragment, object : AlbumCollection.AlbumCallbacks {
                override fun onAlbumLoad(cursor: Cursor?) { albums = cursor }
                override fun onAlbumReset() {}
            })
            loadAlbums()
        }
        val list = await { albums }.rows { Album.valueOf(it) }.map { it as Album }
        // The all-media entry comes first, followed by one entry per bucket.
        assertEquals(listOf(Album.ALBUM_ID_ALL, "Camera", "Download"), list.map { it.id })
        // The all-media count is 3, which is 2 in Camera plus 1 in Download.
        assertEquals(listOf(3L, 2L, 1L), list.map { it.mCount })
        // Each cover is the newest image in its scope: b.jpg (modified 300) for all media and for
        // Camera, and c.jpg for Download.
        assertEquals(listOf("b.jpg", "b.jpg", "c.jpg"), list.map { it.mCoverPath!!.substringAfterLast('/') })
        assertEquals("All", list[0].getDisplayName(context))

        var media: Cursor? = null
        AlbumMediaCollection().apply {
            onCreate(fragment, object : AlbumMediaCollection.AlbumMediaCallbacks {
                override fun onAlbumMediaLoad(cursor: Cursor?) { media = cursor }
                override fun onAlbumMediaReset() {}
            })
            // list[1] is Camera. Its two items come newest first, so b.jpg then a.jpg.
            load(list[1])
        }
        assertEquals(listOf(new, old), await { media }.rows { Item.valueOf(it).uri })

        // PNG only: nothing of the store matches.
        SelectionSpec.getCleanInstance().mimeTypeSet = EnumSet.of(MimeType.PNG)
        // Cleared so that await waits for the new load instead of returning the previous cursor.
        albums = null
        AlbumCollection().apply {
            onCreate(hostFragment(), object : AlbumCollection.AlbumCallbacks {
                override fun onAlbumLoad(cursor: Cursor?) { albums = cursor }
                override fun onAlbumReset() {}
            })
            loadAlbums()
        }
        val none = await { albums }.rows { Album.valueOf(it) }.map { it as Album }
        // When nothing matches, the list still holds one entry: the all-media album, marked empty.
        assertTrue(none.single().isAll && none.single().isEmpty)
    }

    @Test fun allAlbumStartsWithCameraTileWhenCaptureIsOn() {
        val store = FakeMediaStore.install()
        val uri = store.addImage(context.cacheDir, "a.jpg", 40, 30, "Camera", 100)
        // With capture on, a camera tile is expected in front of the real items.
        SelectionSpec.getCleanInstance().capture = true
        var media: Cursor? = null
        AlbumMediaCollection().apply {
            onCreate(hostFragment(), object : AlbumMediaCollection.AlbumMediaCallbacks {
                override fun onAlbumMediaLoad(cursor: Cursor?) { media = cursor }
                override fun onAlbumMediaReset() {}
            })
            load(Album(Album.ALBUM_ID_ALL, null, null, 1))
        }
        val items = await { media }.rows { Item.valueOf(it) }.map { it as Item }
        assertTrue(items[0].isCapture)
        assertEquals(uri, items[1].uri)
    }

    @Test fun lubanHalvesBigImagesAndLeavesSmallFilesAlone() {
        val store = FakeMediaStore.install()
        // Only the file on disk matters here; the store row is a side effect of addImage.
        store.addImage(context.cacheDir, "big.jpg", 3000, 2000, "x", 1)
        val big = java.io.File(context.cacheDir, "big.jpg")
        val out = Compress.with(context, big).setFormat(Bitmap.CompressFormat.JPEG).setQuality(80)
            .strategy(Luban()).setIgnoreSize(0, false).asFlowable().blockingFirst()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(out.absolutePath, bounds)
        assertEquals(1500 to 1000, bounds.outWidth to bounds.outHeight)
        // The output is written under a fixed temporary name.
        assertEquals("compress_temp.jpg", out.name)

        // The threshold is one KB above the file's size in KB; for example, 812 KB gives 813. The
        // file therefore counts as small, and the same File object is returned without
        // compression.
        val small = Compress.with(context, big).strategy(Luban()).setIgnoreSize((big.length() / 1024 + 1).toInt(), false).asFlowable().blockingFirst()
        assertSame(big, small)
    }
}
