package com.peltarel.life.feter.utils.network

import android.content.Context
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.quavimex.base.util.NetworkUtil
import io.reactivex.Observable

object RxNetwork {
    fun isConnected(context: Context): Boolean = NetworkUtil.isNetworkAvailable(context)

    /**
     * Emits whether a network is available now and on each change.
     */
    fun observeNetworkConnectivity(context: Context): Observable<Boolean> =
        ReactiveNetwork.observeNetworkConnectivity(context).map { it.available() }
}
