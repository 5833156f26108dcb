/*
 * Holds up to size objects through weak references as a stack: put fills the next slot and returns
 * false when full, get takes back the newest one, and clearPool empties all slots.
 */
package com.peltarel.life.feter.business.feed.util

import java.lang.ref.WeakReference

class SimpleWeakObjectPool<T>(private val size: Int = 5) {

    private val objsPool = arrayOfNulls<WeakReference<T>>(size = size)

    /**
     * Index of the newest filled slot, or -1 when the pool is empty.
     */
    private var curPointer = -1

    @Synchronized
    fun get(): T? {
        if (curPointer in 0..objsPool.size) {
            // Gives null if the collector has already cleared this reference, though the slot is
            // still taken.
            val t = objsPool[curPointer]!!.get()
            objsPool[curPointer] = null
            curPointer--
            return t
        }
        return null
    }

    @Synchronized
    fun put(t: T): Boolean {
        // Pool is full
        if (curPointer >= 0 && curPointer >= objsPool.size - 1) return false
        objsPool[++curPointer] = WeakReference(t)
        return true
    }

    fun clearPool() {
        for (index in objsPool.indices) {
            objsPool[index]?.clear()
            objsPool[index] = null
        }
        curPointer = -1
    }

    fun size() = objsPool.size
}
