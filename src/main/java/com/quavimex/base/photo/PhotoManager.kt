package com.quavimex.base.photo

import android.content.Intent
import androidx.fragment.app.Fragment
import com.quavimex.base.photo.internal.entity.PhotoResult
import com.quavimex.base.photo.ui.PhotoActivity

/**
 * Opens the photo picker from a fragment:
 * PhotoManager.from(this).choose(MimeType.ofImage())...forResult(requestCode) to pick, or
 * .takePhoto()...forResult(requestCode) to shoot; the fragment's onActivityResult then reads
 * [obtainPathResult].
 */
class PhotoManager private constructor(internal val fragment: Fragment) {

    fun choose(mimeTypes: Set<MimeType>) = SelectionCreator(this, mimeTypes, false)

    fun takePhoto() = SelectionCreator(this, MimeType.ofImage(), true)

    internal fun start(requestCode: Int) {
        fragment.startActivityForResult(Intent(fragment.requireActivity(), PhotoActivity::class.java), requestCode)
    }

    companion object {
        @JvmStatic
        fun from(fragment: Fragment) = PhotoManager(fragment)

        /** The picked (or shot) photo of a picker result, or null if there is none. */
        @JvmStatic
        fun obtainPathResult(data: Intent?): PhotoResult? = data?.getParcelableExtra(PhotoActivity.FRAGMENT_RESULT_PHOTO)
    }
}
