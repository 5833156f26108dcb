/*
 * Runs PhotoActivity from end to end, starting from a caller fragment. PhotoManager builds the
 * request, and the intent it starts is replayed into a real PhotoActivity. The test then taps
 * through the grid and the preview or crop screen until the activity finishes with a result.
 * Fresco uses Java-side memory and transcoding, storage permission is granted, and FakeMediaStore
 * holds two images of different size and age. Results come back through
 * PhotoManager.obtainPathResult and are checked for the file path, crop shape and colour, filter
 * refusal, and downscaling of a camera shot.
 */
package com.quavimex.base.photo

import com.peltarel.life.feter.AppTest

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.provider.MediaStore
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.soloader.SoLoader
import com.qmuiteam.qmui.widget.QMUITopBar
import com.quavimex.base.R
import com.peltarel.life.feter.common.ImageSizeFilter
import com.quavimex.base.photo.filter.Filter
import com.quavimex.base.photo.internal.entity.CaptureStrategy
import com.quavimex.base.photo.internal.ui.AlbumPreviewFragment
import com.quavimex.base.photo.utils.PathUtils
import com.quavimex.base.photo.internal.ui.PhotoCropFragment
import com.quavimex.base.photo.ui.PhotoActivity
import com.yalantis.ucrop.view.UCropView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import kotlin.random.Random

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PhotoPickerTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        SoLoader.setInTestMode()
        // Buffer memory chunks and the Java transcoder select Fresco's Java implementations
        // instead of its native ones.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build())
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val store = FakeMediaStore.install()
        // old.jpg (40x30, modified 100) sorts second, and new.jpg (modified 200) sorts first.
        store.addImage(context.cacheDir, "old.jpg", 40, 30, "Camera", 100)
        // Left half red, right half blue: a centred square crop keeps both.
        store.addImage(context.cacheDir, "new.jpg", 400, 200, "Camera", 200, split = true)
    }

    /**
     * Polls up to 500 rounds, each a looper idle plus a 10 ms sleep, and fails if until() never
     * becomes true.
     */
    private fun idle(until: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun launch(crop: Boolean, filter: Filter? = null, takePhoto: Boolean = false): PhotoActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val caller = Fragment().also { host.supportFragmentManager.beginTransaction().add(it, "caller").commitNow() }
        val manager = PhotoManager.from(caller)
        // The camera path passes a FileProvider authority for the capture file. The gallery path
        // allows one image only, an optional filter, cropping on or off, and the Photo theme.
        if (takePhoto) manager.takePhoto().captureStrategy(CaptureStrategy("com.peltarel.life.feter.fileprovider")).forResult(2)
        else manager.choose(MimeType.ofImage()).showSingleMediaType(true).maxSelectable(1)
            .apply { filter?.let { addFilter(it) } }.crop(crop).theme(R.style.Photo).forResult(1)
        // The shadow keeps the intent the caller started, so it can be launched here as a real
        // PhotoActivity.
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(PhotoActivity::class.java, intent).setup().visible().get()
    }

    private fun grid(activity: PhotoActivity): RecyclerView {
        var grid: RecyclerView? = null
        idle {
            // Only views that are shown are searched, so a grid on a hidden screen is skipped. The
            // wait ends once the first grid found holds both images.
            grid = activity.window.decorView.findViewsOf<RecyclerView>().firstOrNull()
            (grid?.childCount ?: 0) == 2
        }
        return grid!!
    }

    private inline fun <reified T : View> View.findViewsOf(): List<T> = viewsOf(this, T::class.java)

    /**
     * Depth-first walk. A view that is not shown is dropped together with its children, and the
     * walk does not descend into a view that already matches.
     */
    private fun <T : View> viewsOf(v: View, type: Class<T>): List<T> = when {
        !v.isShown -> emptyList()
        type.isInstance(v) -> listOf(type.cast(v)!!)
        v is ViewGroup -> (0 until v.childCount).flatMap { viewsOf(v.getChildAt(it), type) }
        else -> emptyList()
    }

    /**
     * Only a fragment that still has a view counts, so a screen whose view has been destroyed is
     * passed over.
     */
    private inline fun <reified F : Fragment> PhotoActivity.screen(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }

    /** Taps the screen's confirm button: the last image button added to its top bar. */
    private fun confirm(screen: Fragment) {
        screen.requireView().findViewById<QMUITopBar>(R.id.topbar).findViewsOf<ImageButton>().last().performClick()
    }

    /**
     * Waits until the activity is finishing, then reads the path result from the intent it set.
     */
    private fun result(activity: PhotoActivity) = idle { activity.isFinishing }.let { PhotoManager.obtainPathResult(shadowOf(activity).resultIntent) }

    @Test fun listsBothImagesAndReturnsThePickedOne() {
        val activity = launch(crop = false)
        val grid = grid(activity)
        // Cell 0 is new.jpg, the newest image.
        grid.getChildAt(0).findViewById<View>(R.id.media_thumbnail).performClick()
        // The preview counts as ready once its pager holds both images of the album.
        idle { (activity.screen<AlbumPreviewFragment>()?.requireView()?.findViewById<ViewPager2>(R.id.pager)?.adapter?.itemCount ?: 0) == 2 }
        confirm(activity.screen<AlbumPreviewFragment>()!!)
        val result = result(activity)!!
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Without cropping, the result is the picked image's own file.
        assertEquals(Uri.fromFile(File(context.cacheDir, "new.jpg")), result.path)
    }

    @Test fun cropReturnsAFileOfTheChosenArea() {
        val activity = launch(crop = true)
        grid(activity).getChildAt(0).findViewById<View>(R.id.media_thumbnail).performClick()
        // The crop view counts as ready once its alpha reaches 1.
        idle { activity.screen<PhotoCropFragment>()?.requireView()?.findViewById<UCropView>(R.id.ucrop)?.alpha == 1f }
        confirm(activity.screen<PhotoCropFragment>()!!)
        val file = File(result(activity)!!.path.path!!)
        // The cropped file carries the CROP_JPG name and must decode as a square.
        assertEquals(PhotoActivity.CROP_JPG, file.name)
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
        assertEquals(bitmap.width, bitmap.height)
        // The middle of a 400x200 image: red on the left edge, blue on the right.
        val left = bitmap.getPixel(2, bitmap.height / 2)
        val right = bitmap.getPixel(bitmap.width - 3, bitmap.height / 2)
        // Thresholds of 200 and 60 leave room for JPEG colour error while still telling red apart
        // from blue.
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 60)
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60)
    }

    @Test fun imageSizeFilterRefusesASmallImage() {
        val activity = launch(crop = false, filter = ImageSizeFilter())
        // Newest first: the 40x30 image is the second cell.
        grid(activity).getChildAt(1).findViewById<View>(R.id.media_thumbnail).performClick()
        idle { (activity.screen<AlbumPreviewFragment>()?.requireView()?.findViewById<ViewPager2>(R.id.pager)?.adapter?.itemCount ?: 0) == 2 }
        confirm(activity.screen<AlbumPreviewFragment>()!!)
        // One more idle lets the refusal's toast be posted.
        shadowOf(Looper.getMainLooper()).idle()
        // A refused image leaves the activity open.
        assertTrue(!activity.isFinishing)
        assertEquals(context.getString(com.peltarel.life.feter.R.string.error_image, 200, "50.0"), ShadowToast.getTextOfLatestToast())
    }

    @Test fun cameraShotIsDownscaledAndReturned() {
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.camera"; name = "Camera" } })
        val activity = launch(crop = false, takePhoto = true)
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.peltarel.life.feter.fileprovider", output.authority)
        // The camera writes a big, detailed shot where the Uri points.
        val pixels = IntArray(3000 * 2000) { Random.nextInt() or (0xFF shl 24) }
        // The Uri's last segment is passed to getOutFile to locate the file behind it.
        FileOutputStream(PathUtils.getOutFile(context, output.lastPathSegment!!)).use {
            Bitmap.createBitmap(pixels, 3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // Delivering RESULT_OK for the capture request makes the activity process the shot and
        // finish.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(result(activity)!!.path.path, bounds)
        // The 3000x2000 shot comes back at 1500x1000, half of each side.
        assertEquals(1500 to 1000, bounds.outWidth to bounds.outHeight)
    }
}
