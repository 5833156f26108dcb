/*
 * Shows a user's photos in a swipeable full-screen pager, opened through intentTo with a
 * UserProfile and a starting index. init builds an ImageBrowserAdapter from the profile and links
 * the page indicator. It titles the top bar Public or Private depending on whether the current
 * index falls below the public-photo count. Tapping a photo slides the top bar away or back
 * through toggleAnim, and zooming hides it. Opening and closing both use a fade transition.
 */
package com.peltarel.life.feter.business.brower

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.account.model.UserProfile
import com.peltarel.life.feter.business.brower.adapter.ImageBrowserAdapter
import com.jakewharton.rxbinding3.view.clicks
import com.quavimex.base.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_image_browser.*
import java.util.concurrent.TimeUnit

class ImageBrowserActivity : BaseActivity() {

    companion object {
        /**
         * The position indexes the adapter's combined list, where public photos come first.
         */
        fun intentTo(context: Context, user: UserProfile, position: Int) {
            val intent = Intent(context, ImageBrowserActivity::class.java)
            intent.putExtra(KEY_USERPROFILE, user)
            intent.putExtra(KEY_IMAGEINDEX, position)
            context.startActivity(intent)
        }

        const val KEY_USERPROFILE = "user_profile"
        const val KEY_IMAGEINDEX = "image_index"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
    }

    override fun getLayoutId(): Int = R.layout.activity_image_browser

    override fun init(savedInstanceState: Bundle?) {
        // throttleFirst drops further taps within 500 ms, so repeated presses call finish only
        // once.
        topbar.addLeftBackImageButton().clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { this@ImageBrowserActivity.finish() }

        //初始位置
        val imageIndex = intent.getIntExtra(KEY_IMAGEINDEX, 0)
        val user = intent.getParcelableExtra<UserProfile>(KEY_USERPROFILE)
        // user!! throws if the activity was started without the profile extra.
        val adapter = ImageBrowserAdapter(this@ImageBrowserActivity, user!!, object :
            ImageBrowserAdapter.OnImageBrowserViewListener {
            override fun onTapClick(v: View, position: Int, photo: Any) {
                toggleAnim()
            }

            override fun onScaleChange(focusX: Float, focusY: Float) {
                // Zooming only ever hides the bar; it is not shown again until a tap.
                if (showToolbar) {
                    toggleAnim()
                }
            }

        })
        pager.adapter = adapter
        indicator.setViewPager(pager)
        indicator.visibility = if (adapter.itemCount == 1) View.GONE else View.VISIBLE

        // Public photos occupy the first publicCount pages: with 3 public photos, pages 0 to 2
        // read Public and page 3 onward reads Private.
        val publicCount = if (user.publicPhotos != null) user.publicPhotos!!.size else 0

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                if (publicCount > 0) {
                    if (position < publicCount) {
                        topbar.setTitle("Public")
                    } else {
                        topbar.setTitle("Private")
                    }
                } else {
                    topbar.setTitle("Private")
                }
            }
        })

        pager.setCurrentItem(imageIndex, false)

        // Sets the title for the starting page directly, using the same rule as the page callback.
        if (publicCount > 0) {
            if (imageIndex < publicCount) {
                topbar.setTitle("Public")
            } else {
                topbar.setTitle("Private")
            }
        } else {
            topbar.setTitle("Private")
        }
    }

    private var showToolbar: Boolean = true
    private fun toggleAnim(){
        topbar.let {
            // Cancelling first lets a quick second tap reverse the slide from wherever it stopped;
            // showToolbar flips at once, before the 300 ms animation ends.
            ViewCompat.animate(topbar)?.cancel()
            if (showToolbar) {
                showToolbar = false
                ViewCompat.animate(topbar)?.translationY((-it.height).toFloat())?.setDuration(300)?.start()
            } else {
                showToolbar = true
                ViewCompat.animate(topbar)?.translationY(0f)?.setDuration(300)?.start()
            }
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
    }
}
