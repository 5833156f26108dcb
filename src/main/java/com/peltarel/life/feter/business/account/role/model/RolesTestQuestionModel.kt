/*
 * Carries one roles-test question through an Android Parcel: an id, body text and a mutable score
 * that starts at 1.
 */
package com.peltarel.life.feter.business.account.role.model

import android.os.Parcel
import android.os.Parcelable

data class RolesTestQuestionModel(val id: String, val body: String, var score: Int = 1) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!, parcel.readInt()
    ) {
    }

    /**
     * Fields are written as id, body, then score, the same order the Parcel constructor reads
     * them; changing one order without the other mixes up the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(body)
        parcel.writeInt(score)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RolesTestQuestionModel> {
        override fun createFromParcel(parcel: Parcel): RolesTestQuestionModel {
            return RolesTestQuestionModel(parcel)
        }

        override fun newArray(size: Int): Array<RolesTestQuestionModel?> {
            return arrayOfNulls(size)
        }
    }
}
