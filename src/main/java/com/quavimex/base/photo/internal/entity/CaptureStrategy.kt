package com.quavimex.base.photo.internal.entity

/** Where a camera shot is written: the FileProvider authority that hands its Uri to the camera. */
class CaptureStrategy(val authority: String)
