/*
 * Copies a JSON user record into the user store's SharedPreferences. The store's memberFields map
 * lists each key with a class, and that class picks the typed put call. parseUserData opens one
 * editor, fills it through putEditorValue for every entry, then saves all changes with a single
 * apply.
 */
package com.peltarel.life.feter.manager.user

import android.content.SharedPreferences

import org.json.JSONObject

object ParseUserDataUtil {

    // 寫入資料
    private fun putEditorValue(
        it: Map.Entry<String, Class<*>>,
        member: JSONObject,
        userEdit: SharedPreferences.Editor
    ) {
        // A key missing from the JSON is skipped, so its stored value stays unchanged.
        if (member.has(it.key)) {
            when (it.value) {
                // Only primitive classes match these branches; a boxed class falls to the else
                // branch and is stored as a string.
                Int::class.javaPrimitiveType -> {
                    userEdit.putInt(it.key, member.optInt(it.key))
                }
                Boolean::class.javaPrimitiveType -> {
                    userEdit.putBoolean(it.key, member.optBoolean(it.key))
                }
                Long::class.javaPrimitiveType -> {
                    userEdit.putLong(it.key, member.optLong(it.key))
                }
                else -> {
                    userEdit.putString(
                        it.key, when (val optS = member.opt(it.key)) {
                            // JSON null is stored as an empty string; other non-string values are
                            // stored as their text, so 5 becomes "5".
                            JSONObject.NULL -> ""
                            is String -> optS
                            else -> optS?.toString() ?: ""
                        }
                    )
                }
            }
        }
    }

    // 解析使用者全部資料
    fun parseUserData(manager: UserDataManager, json: JSONObject) {
        val userEdit = manager.userStore.preferences.edit()

        // 取得Map
        manager.userStore.memberFields.forEach {
            putEditorValue(it, json, userEdit)
        }

        /** 儲存至SharedPreferences */
        userEdit.apply()
    }

}
