package com.quavimex.base.http

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: resubscribes up to maxRetries times, retryDelaySecond seconds apart, then hands
 * the last error on.
 */
class RetryWithDelay(private val maxRetries: Int, private val retryDelaySecond: Int) :
    Function<Observable<out Throwable>, ObservableSource<*>> {
    private var retryCount = 0

    override fun apply(attempts: Observable<out Throwable>): ObservableSource<*> =
        attempts.flatMap { throwable ->
            if (++retryCount <= maxRetries) {
                Observable.timer(retryDelaySecond.toLong(), TimeUnit.SECONDS)
            } else {
                Observable.error<Any>(throwable)
            }
        }
}
