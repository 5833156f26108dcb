/*
 * Single-method callback that hands a result of type T to its implementer.
 */
package com.peltarel.life.feter.view.bottomsheet

interface OnSelectDoneListener<T> {
    fun done(result: T)
}
