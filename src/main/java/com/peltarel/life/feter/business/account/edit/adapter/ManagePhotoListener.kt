/*
 * Callback contract that the photo adapter uses to hand profile-photo, delete and upload actions
 * to its host.
 */
package com.peltarel.life.feter.business.account.edit.adapter

import com.peltarel.life.feter.manager.user.PhotoModel

interface ManagePhotoListener {
    fun setProfilePhoto(isPrivate: Boolean, photoModel: PhotoModel, position: Int)
    fun delete(isPrivate: Boolean, photoModel: PhotoModel, position: Int)
    fun upload(isPrivate: Boolean, type: Int, photoId: String?)
}
