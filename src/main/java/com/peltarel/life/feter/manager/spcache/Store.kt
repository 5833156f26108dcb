/*
 * Wraps a SharedPreferences instance with typed put, get and remove helpers. A subclass picks the
 * preference file by implementing getSharedPreferences, which the base constructor calls once.
 * Every write opens its own editor and calls apply.
 */
package com.peltarel.life.feter.manager.spcache

import android.content.Context
import android.content.SharedPreferences

abstract class Store(context: Context) {
    /**
     * This runs in the base constructor, before any subclass field is set, so getSharedPreferences
     * must not read subclass state.
     */
    protected val preferences: SharedPreferences = getSharedPreferences(context)

    abstract fun getSharedPreferences(context: Context): SharedPreferences

    /**
     * apply updates memory at once and writes to disk in the background, so an immediate getString
     * sees the new value.
     */
    fun put(key: String, value: String) {
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun put(key: String, value: Int) {
        val editor = preferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun put(key: String, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getInt(key: String, defValue: Int = 0): Int {
        return preferences.getInt(key, defValue)
    }

    fun getString(key: String, defValue: String = ""): String {
        return preferences.getString(key, defValue)
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    /**
     * After removal, the getters return their defValue for this key.
     */
    fun remove(key: String) {
        val editor = preferences.edit()
        editor.remove(key)
        editor.apply()
    }
}
