/*
 * Turns RxJava API streams into plain callbacks. handleResult checks the network when subscribed,
 * turns a failed ApiResponse or any error into an ApiException, and runs finallyFunc before either
 * callback. schedulersTransformer subscribes upstream on the io scheduler and delivers results on
 * the Android main thread.
 */
package com.peltarel.life.feter.data.ext

import com.peltarel.life.feter.data.ApiResponse
import com.peltarel.life.feter.data.ErrorCode
import com.peltarel.life.feter.data.exception.ApiException
import com.quavimex.base.BaseApp
import com.quavimex.base.util.NetworkUtil

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

fun <T : Any> Observable<T>.handleResult(successFunc: (T) -> Unit, errorFunc: (ApiException) -> Unit, finallyFunc: (() -> Unit)? = null) : Disposable
{
    // Disposing here cancels the upstream, so with no network the request is never sent and only
    // errorFunc and finallyFunc run.
    return this.doOnSubscribe {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.instance)) {
            errorFunc(ApiException(ErrorCode.NetworkError))
            finallyFunc?.invoke()
            it.dispose()
        }
    }.subscribe({
        // finallyFunc runs before successFunc or errorFunc, once for each emitted item.
        finallyFunc?.invoke()
        if (it is ApiResponse)
        {
            if (it.isSuccess())
            {
                successFunc(it)
            } else
            {
                errorFunc(ApiException(it.errorCode))
            }
        } else
        {
            successFunc(it)
        }
    }, {
        finallyFunc?.invoke()
        it.printStackTrace()
        // Any other throwable, whatever its cause, reaches errorFunc as ErrorCode.NetworkError.
        if (it !is ApiException) errorFunc(ApiException(ErrorCode.NetworkError))
        else
        {
            errorFunc(it)
        }
    })
}

/**
 * The JvmName avoids a JVM signature clash with the extension above, which also compiles to a
 * static handleResult.
 */
@JvmName("handleResultOf")
fun <T : Any> handleResult(observable: Observable<T>, successFunc: (T) -> Unit, errorFunc: (ApiException) -> Unit, finallyFunc: (() -> Unit)? = null): Disposable =
    observable.handleResult(successFunc, errorFunc, finallyFunc)

fun <T> Observable<T>.schedulersTransformer(): Observable<T> = compose(ObservableTransformer<T, T> { upstream ->
    upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
})

@JvmName("schedulersTransformerOf")
fun <T> schedulersTransformer(observable: Observable<T>): Observable<T> = observable.schedulersTransformer()
