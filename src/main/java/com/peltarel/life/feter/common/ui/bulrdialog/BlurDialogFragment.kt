package com.peltarel.life.feter.common.ui.bulrdialog

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.DialogFragment
import com.quavimex.base.ui.drawee.boxBlur

/**
 * A dialog fragment whose window shows a blurred picture of the activity behind it.
 */
open class BlurDialogFragment : DialogFragment() {

    private var onDismissListener: DialogInterface.OnDismissListener? = null

    /** Blur radius in pixels of the screen. */
    open fun getBlurRadius(): Int = 8

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        onDismissListener = listener
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        val decor = activity?.window?.decorView ?: return
        if (decor.width < SCALE || decor.height < SCALE) return
        // Drawn at a quarter of the size: cheaper to blur, and the blur covers four times as much.
        val bitmap = Bitmap.createBitmap(decor.width / SCALE, decor.height / SCALE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(1f / SCALE, 1f / SCALE)
        decor.draw(canvas)
        boxBlur(bitmap, (getBlurRadius() / SCALE).coerceAtLeast(1), 3)
        window.setBackgroundDrawable(BitmapDrawable(resources, bitmap))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    private companion object {
        const val SCALE = 4
    }
}
