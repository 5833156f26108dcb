package com.quavimex.ui.kotterknife

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Delegates that look a child view up by id on first read and keep it. A fragment's delegate looks
 * it up again once the fragment's view has been recreated.
 */
fun <V : View> View.bindView(@IdRes id: Int): ReadOnlyProperty<View, V> =
    Lazy { view: View, prop -> view.findViewById<V>(id) ?: missing(id, prop) }

fun <V : View> Fragment.bindView(@IdRes id: Int): ReadOnlyProperty<Fragment, V> =
    Lazy({ it.view }) { fragment: Fragment, prop -> fragment.requireView().findViewById<V>(id) ?: missing(id, prop) }

private fun missing(id: Int, prop: KProperty<*>): Nothing =
    throw IllegalStateException("View ID $id for '${prop.name}' not found.")

private class Lazy<T, V>(private val root: (T) -> Any? = { null }, private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private var value: Any? = null
    private var valueRoot: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        val currentRoot = root(thisRef)
        if (value == null || currentRoot !== valueRoot) {
            value = initializer(thisRef, property)
            valueRoot = currentRoot
        }
        return value as V
    }
}
