/*
 * Holds app version data that Gson parses: current and lowest version, a description and a
 * download URL.
 */
package com.peltarel.life.feter.business.main.model

import com.google.gson.annotations.SerializedName

data class VersionModel(
    @SerializedName("cur_ver")
    var curVersion: String = "",
    @SerializedName("lowest_ver")
    var lowestVersion: String = "",
    var descr: String = "",
    @SerializedName("download_url")
    var downloadUrl: String = ""
)
