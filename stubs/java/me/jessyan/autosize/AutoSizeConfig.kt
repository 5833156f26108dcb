// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeConfig (not served), as App.kt sets it.
// Plain: it holds the two flags; no screen is rescaled.
package me.jessyan.autosize

class AutoSizeConfig private constructor() {
    var customFragment = false
    var isExcludeFontScale = false

    companion object {
        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
