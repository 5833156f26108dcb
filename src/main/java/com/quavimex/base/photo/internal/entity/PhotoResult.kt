package com.quavimex.base.photo.internal.entity

import android.net.Uri
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** What the picker returns: the Uri of the (compressed) photo file. */
@Parcelize
class PhotoResult(val original: Boolean, val path: Uri) : Parcelable
