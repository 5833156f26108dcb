/*
 * A key/value pair that can travel through a Parcel, and whose string form is the value alone.
 */
package com.peltarel.life.feter.app

import android.os.Parcel
import android.os.Parcelable

data class MustacheModel(
    var key: String,
    var value: String
) : Parcelable {
    override fun toString(): String {
        return value
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the key and then the value, and the private Parcel constructor must read them back in
     * that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<MustacheModel> {
        override fun createFromParcel(parcel: Parcel): MustacheModel {
            return MustacheModel(parcel)
        }

        override fun newArray(size: Int): Array<MustacheModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Uses !! because both fields are non-null, so a parcel with a null string throws
     * NullPointerException.
     */
    private constructor(parcel: Parcel) : this(
        key = parcel.readString()!!,
        value = parcel.readString()!!
    )
}
