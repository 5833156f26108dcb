/*
 * Supplies lists of MustacheModel entries, either parsed from JSON files in the app's assets or,
 * for the timeline, generated in code. getDataList is the entry point: it returns a cached list if
 * there is one, otherwise builds the list through readFileFromAssets and loadDataList or through
 * generateTimeLine, then stores it under the file name. onDestroy empties the cache, so the next
 * call rebuilds the lists.
 */
package com.peltarel.life.feter.common.util

import android.content.Context
import com.peltarel.life.feter.app.MustacheModel
import com.peltarel.life.feter.manager.JsonManager
import org.json.JSONArray

object MustacheUtil {
    /**
     * [Gender.mustache]
     * [MatchGender.mustache]
     * [KinkyType.mustache]
     * [Orientation.mustache]
     * [Role.mustache]
     */
    const val GenderMustache = "Gender.mustache"
    const val MatchGenderMustache = "MatchGender.mustache"
    const val KinkyTypeMustache = "KinkyType.mustache"
    const val OrientationMustache = "Orientation.mustache"
    const val RoleMustache = "Role.mustache"
    const val TimeLineMustache = "TimeLine.mustache"

    /**
     * Keyed by file name; the same list object is returned on every later call until onDestroy
     * clears it.
     */
    private val cacheMustaches = linkedMapOf<String, List<MustacheModel>>()

    /**
     * Returns null on any failure, such as a missing asset, which loadDataList then turns into an
     * empty list.
     */
    private fun readFileFromAssets(context: Context, fileName: String): String? {
        return try {
            context.assets.open(fileName).bufferedReader().use {
                it.readText()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getDataList(context: Context, fileName: String): List<MustacheModel> {
        return try {
            if (cacheMustaches.containsKey(fileName)) {
                return cacheMustaches[fileName] as List<MustacheModel>
            }

            // The timeline is never read from assets; its name only selects generateTimeLine.
            val modelArrayList = if (fileName == TimeLineMustache) {
                generateTimeLine()
            } else {
                val fileData = readFileFromAssets(context, fileName)
                loadDataList(fileData)
            }

            // An empty list from a missing asset is cached too, so that file is not read again
            // until onDestroy.
            cacheMustaches[fileName] = modelArrayList
            return modelArrayList
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    private fun loadDataList(text: String?): List<MustacheModel> {
        if (text.isNullOrEmpty()) {
            return emptyList()
        }

        val arrayJson = JsonManager.parseArray(text)
        val arrayModel = mutableListOf<MustacheModel>()
        for (i in 0 until arrayJson.length()) {
            // Each element must itself be an array, or the cast throws; index 1 becomes key and
            // index 0 becomes value, so ["a","b"] yields key "b" and value "a".
            val json = (arrayJson.get(i) as JSONArray)
            val key = json.optString(1)
            val value = json.optString(0)
            arrayModel.add(MustacheModel(key, value))
        }
        return arrayModel
    }

    private fun generateTimeLine(): MutableList<MustacheModel> {
        val arrayModel = mutableListOf<MustacheModel>()
        // Steps by 30 below 120 and by 60 after, giving 60, 90, 120, 180 up to 720: 13 entries
        // such as "90" with "90 mins".
        var i = 60
        while (i <= 720) {
            arrayModel.add(MustacheModel(i.toString(), "$i mins"))
            i += if (i < 120) 30 else  60
        }
        return arrayModel
    }

    fun onDestroy() {
        cacheMustaches.clear()
    }
}
