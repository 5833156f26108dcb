/*
 * Gives one shared main-thread scheduler and one I/O scheduler for Rx code.
 */
package com.peltarel.life.feter.common

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object CommonSchedulers {
    val main: Scheduler = AndroidSchedulers.mainThread()
    val io: Scheduler = Schedulers.io()
}
