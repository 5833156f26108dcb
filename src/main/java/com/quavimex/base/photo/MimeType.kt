/*
 * Names the image MIME types the picker can list and gives prefix tests on raw MIME strings; a
 * null string counts as neither image nor video, and a GIF needs an exact match.
 */
package com.quavimex.base.photo

import java.util.EnumSet

/** The image types the picker can list, by MIME name. */
enum class MimeType(val mimeTypeName: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    override fun toString() = mimeTypeName

    companion object {
        @JvmStatic
        fun ofImage(): Set<MimeType> = EnumSet.of(JPEG, PNG, GIF, BMP, WEBP)

        fun isImage(mimeType: String?) = mimeType?.startsWith("image") ?: false
        fun isVideo(mimeType: String?) = mimeType?.startsWith("video") ?: false
        fun isGif(mimeType: String?) = mimeType == GIF.mimeTypeName
    }
}
