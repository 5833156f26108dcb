/*
 * Shows a full-screen, non-cancelable blurred overlay that walks the user through two swipe hints.
 * onCreateDialog keeps the hint text and image views in fields so that next() can change them
 * later. Tapping anywhere on the root moves from the swipe-left hint to the swipe-right hint. A
 * second tap, or the skip button at any step, dismisses the dialog. On dismissal inside
 * MainActivity with a MainFragment present, the filter button is made unclickable.
 */
package com.peltarel.life.feter.business.account.guide

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.peltarel.life.feter.R
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.business.main.MainFragment
import com.peltarel.life.feter.common.ui.bulrdialog.BlurDialogFragment
import com.flurry.android.FlurryAgent
import com.quavimex.base.ext.fadeIn
import com.quavimex.base.util.AndroidUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class CardGuideDialog : BlurDialogFragment() {
    private var guideMessage: TextView? = null
    private var guideImage: ImageView? = null

    init {
        // Set in init so back presses cannot close the guide; the skip button or the tap steps are
        // the only ways out.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = QMUIDialog(context, R.style.FullScreen)
        dialog.setContentView(R.layout.layout_guide_card)

        guideMessage = dialog.findViewById(R.id.tvGuideMessage)
        guideImage = dialog.findViewById(R.id.ivGuideSwipe)
        val btnSkip: View = dialog.findViewById(R.id.btnSkip)!!
        // The status bar height becomes the skip button's top padding, keeping it clear of the
        // status bar in this full-screen layout.
        val statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(context)
        btnSkip.setPadding(
            btnSkip.paddingLeft,
            statusBarHeight,
            btnSkip.paddingRight,
            btnSkip.paddingBottom
        )

        btnSkip.setOnClickListener {
            if (AndroidUtils.checkFastClick())
                // Skipping passes true, so next() dismisses at once whatever hint is showing.
                next(true)
        }
        dialog.setOnDismissListener { }

        val rootView = dialog.findViewById<View>(R.id.rootView)!!
        rootView.setOnClickListener {
            if (AndroidUtils.checkFastClick())
                // Only runs when AndroidUtils.checkFastClick() returns true for this tap.
                next(false)
        }

        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * The step is read from the current text rather than stored separately. First root tap: text
     * equals guide_swipe_left, so it switches to the right hint. Second tap: text no longer
     * matches, so it dismisses. Nothing happens if guideMessage is null.
     */
    private fun next(skiped: Boolean) {
        guideMessage?.let {
            if (it.text == getString(R.string.guide_swipe_left) && !skiped) {
                it.setText(R.string.guide_swipe_right)
                it.fadeIn()

                guideImage!!.setImageResource(R.drawable.icon_guide_swipe_right)
                guideImage!!.fadeIn()
            } else {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val act = activity
        // The filter lookup only happens when the host is MainActivity and it has a MainFragment.
        if (act is MainActivity) {
            val fragment = act.findFragment(MainFragment::class.java)
            if (fragment != null) {
                val vFilter = act.findViewById<View>(R.id.button_filter)
                if (vFilter != null)
                    vFilter.isClickable = false
            }
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // Exceptions from show(), for example an IllegalStateException after state is saved, are
        // reported to Flurry instead of crashing.
        try {
            show(fragmentManager, "CardGuide")
        } catch (e: Exception) {
            FlurryAgent.onError("showDialog %s", "CardGuide", e)
        }

    }

    override fun getBlurRadius(): Int {
        // BlurDialogFragment reads this radius for the background blur.
        return 25
    }
}
