/*
 * Gets a one-shot device location for a queue of listeners, then reports it and its geocoded
 * address to the user service. getOnceLocation queues a listener and answers it at once from the
 * last fix, if there is one. It then runs a settings check followed by a race between two location
 * sources. The winning fix is stored, cached in CacheStore, handed to the queued listeners and
 * uploaded. getAddressInfo then geocodes that fix, subject to a one-minute throttle, and uploads
 * again with city, state and country. The listener queue, the last fix and one CompositeDisposable
 * are shared by every path, and each new request disposes whatever the previous one still had
 * running.
 */
package com.peltarel.life.feter.manager.location

import android.content.Context
import android.location.Address
import android.location.Location
import android.util.Log

import com.chibatching.kotpref.bulk
import com.peltarel.life.feter.data.NetworkUnAvailableException
import com.peltarel.life.feter.data.ext.handleResult
import com.peltarel.life.feter.data.ext.schedulersTransformer
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.data.service.UserService
import com.peltarel.life.feter.manager.JsonManager
import com.peltarel.life.feter.manager.location.geocode.GeocodeObservable
import com.peltarel.life.feter.manager.location.strategy.GoogleLocationSubscribe
import com.peltarel.life.feter.manager.location.strategy.LocalLocationSubscribe
import com.peltarel.life.feter.manager.location.strategy.LocationSettingsSubscribe
import com.peltarel.life.feter.manager.spcache.CacheStore
import com.peltarel.life.feter.manager.user.UserDataManager
import com.peltarel.life.feter.utils.network.RxNetwork
import com.flurry.android.FlurryAgent
import com.google.android.gms.location.LocationRequest
import com.quavimex.base.BaseApp
import com.quavimex.base.util.AndroidUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class SmartLocationManager @Inject constructor(private val repositoryManager: RepositoryManager) {
    companion object {
        val TAG: String = SmartLocationManager::class.java.simpleName
        /**
         * Window in milliseconds within which canRequestAddress may refuse a repeat geocode; once
         * it has passed, a lookup is always allowed.
         */
        private const val MAX_REQUEST_TIME = 60000
    }

    /**
     * Read from BaseApp on each access, so the singleton holds no Context field of its own.
     */
    private val context: Context get() = BaseApp.instance

    /**
     * Last successful fix; once set, it answers new listeners immediately and takes the place of
     * errors in callListenerError.
     */
    private var mCurrentLocation: Location? = null
    /**
     * Created on the first getOnceLocation call, so remove does nothing before then; emptied after
     * every success or error dispatch.
     */
    private var mListeners: MutableList<OnGetLocationListener>? = null
    /**
     * Holds both the location request and any geocode lookup, so the next getOnceLocation cancels
     * them together.
     */
    private var mCompositeDisposable = CompositeDisposable()

    /**
     * High-accuracy request shared by the settings check and the Google provider.
     */
    private val mLocationRequest: LocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    private val userDataManager = UserDataManager.instance

    fun remove(listener: OnGetLocationListener) {
        mListeners?.remove(listener)
    }

    /**
     * A listener that is already queued makes this return early, without starting another request.
     */
    fun getOnceLocation(listener: OnGetLocationListener) {
        if (mListeners == null) mListeners = mutableListOf()
        mListeners?.let { listeners ->
            if (listeners.contains(listener)) return
            listeners.add(listener)
        }

        // With a cached fix, every queued listener, this one included, is answered and the queue
        // emptied; the request below still runs and refreshes the fix for later callers.
        mCurrentLocation?.let {
            callListenerSuccess(it)
        }

        // Disposes any earlier request or geocode still in flight, so only this request reports.
        mCompositeDisposable.clear()
        // When offline, queued listeners get the cached fix if one exists, and
        // NetworkUnAvailableException otherwise.
        if (!RxNetwork.isConnected(context)) {
            callListenerError(NetworkUnAvailableException())
            return
        }

        // Whichever of the Google and the local provider answers first wins
        Single.create(LocationSettingsSubscribe(context, mLocationRequest))
                .flatMap {
                    // share plus firstOrError takes the first fix emitted by either source and
                    // disposes the other; an error from either source before any fix fails the
                    // whole race. The 20-second timeout covers the settings check and the race
                    // together.
                    Single.merge(
                            Single.create(GoogleLocationSubscribe(context, mLocationRequest)).doOnSuccess { location ->
                                Timber.tag(TAG).d("googleLocation %s", location)
                            },
                            Single.create(LocalLocationSubscribe(context)).doOnSuccess { location ->
                                Timber.tag(TAG).d("googleLocation Timeout LocalLocation %s", location)
                            })
                            .share()
                            .firstOrError()
                }
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Location> {
                    override fun onSubscribe(d: Disposable) {
                        mCompositeDisposable.add(d)
                    }

                    // The fix is stored before listeners are notified. The first upload carries
                    // coordinates only; the address upload follows from getAddressInfo.
                    override fun onSuccess(location: Location) {
                        mCurrentLocation = location
                        CacheStore.bulk {
                            latitude = location.latitude.toString()
                            longitude = location.longitude.toString()
                        }
                        callListenerSuccess(location)
                        updateUserGPSInfo(null)

                        FlurryAgent.logEvent("get_location_success", mapOf("location" to location.toString()))
                        FlurryAgent.setReportLocation(true)

                        getAddressInfo()

                    }

                    // Listeners still receive the cached fix if there is one; only without a fix
                    // do they see e.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        callListenerError(e)
                        FlurryAgent.logEvent("get_location_fail", getFlurryParams(Log.getStackTraceString(e)))
                    }
                })
    }

    /**
     * Example: with the last lookup 30 s ago and a logged-in user who has country and state set,
     * this returns false; at 61 s it returns true. mLastRequest starts at 0, so the first call is
     * allowed. Any exception counts as a refusal.
     */
    private fun canRequestAddress(): Boolean {
        return try {
            if (System.currentTimeMillis() - mLastRequest <= MAX_REQUEST_TIME) {
                if (!userDataManager.isLogin()) return false
                // Skip the lookup while the user already has both country and state
                if (!userDataManager.userStore.country.isNullOrEmpty() && !userDataManager.userStore.state.isNullOrEmpty()) return false
            }
            true
        } catch (error: Exception) {
            error.printStackTrace()
            false
        }
    }

    /**
     * Set before the lookup starts, so a failed geocode still counts toward the throttle.
     */
    private var mLastRequest: Long = 0

    /**
     * Runs the reverse geocode on the io scheduler; each emitted Address triggers another upload
     * with city, state and country, while failures are only logged.
     */
    private fun getAddressInfo() {
        if (canRequestAddress() && mCurrentLocation != null) {
            mLastRequest = System.currentTimeMillis()
            Observable.create(GeocodeObservable(context, Locale.US, mCurrentLocation!!.latitude, mCurrentLocation!!.longitude))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Address> {
                        override fun onSubscribe(d: Disposable) {
                            mCompositeDisposable.add(d)
                        }

                        override fun onNext(t: Address) {
                            Timber.tag(TAG).d("getAddressInfo %s", t)
                            updateUserGPSInfo(t)
                        }

                        override fun onComplete() {
                            // do nothing
                        }

                        override fun onError(e: Throwable) {
                            FlurryAgent.logEvent("get_addressinfo_fail", getFlurryParams(Log.getStackTraceString(e)))
                        }
                    })
        }
    }

    /**
     * The queue is cleared after dispatch, so each registration is answered at most once.
     */
    private fun callListenerSuccess(location: Location) {
        mListeners?.let {
            for (listener in it) {
                listener.onSuccess(location)
            }
            it.clear()
        }
    }

    /**
     * For every queued listener, the cached fix is preferred over the error.
     */
    private fun callListenerError(e: Throwable) {
        mListeners?.let {
            for (listener in it) {
                mCurrentLocation?.let {
                    listener.onSuccess(it)
                } ?: listener.onError(e)
            }
            it.clear()
        }
    }

    /**
     * Returns an Observable with no schedulers applied, and it is not added to
     * mCompositeDisposable, so the caller picks the threads and owns the subscription.
     */
    fun mapLocationToAddress(lat: Double, lng: Double): Observable<Address> =
            Observable.create(GeocodeObservable(context, Locale.US, lat, lng, false))

    /**
     * Does nothing unless the user is logged in and a fix exists. With an address, params gain
     * city from subAdminArea, state from adminArea and country from countryCode, and the cache
     * stores empty strings where those are null.
     */
    private fun updateUserGPSInfo(address: Address?) {
        if (userDataManager.isLogin() && mCurrentLocation != null) {
            val params = hashMapOf<String, Any>()

            params["latitude"] = mCurrentLocation!!.latitude
            params["longitude"] = mCurrentLocation!!.longitude
            address?.let {
                params["city"] = it.subAdminArea
                params["state"] = it.adminArea
                params["country"] = it.countryCode

                CacheStore.bulk {
                    city = it.subAdminArea ?: ""
                    country = it.countryCode ?: ""
                    province = it.adminArea ?: ""
                }
            }

            repositoryManager.obtainRetrofitService(UserService::class.java)
                    .updateLocation(params)
                    .schedulersTransformer()
                    .handleResult({
                        FlurryAgent.logEvent("update_location_success", mapOf("params" to JsonManager.toJSONString(params)))
                    },
                            {
                                FlurryAgent.logEvent("update_location_fail", getFlurryParams(it.errorMessage()))
                            })
        }
    }

    /**
     * Example: a fix at 37.5, -122.1 gives latlng "37.5,-122.1"; with no fix, latlng is empty.
     */
    private fun getFlurryParams(message: String): HashMap<String, String> {
        return hashMapOf(
                "versionCode" to AndroidUtils.getVersionCode(context).toString(),
                "userId" to userDataManager.userStore.usrId,
                "message" to message,
                "latlng" to if (mCurrentLocation == null) "" else mCurrentLocation!!.latitude.toString() + "," + mCurrentLocation!!.longitude.toString()
        )
    }
}
