/*
 * Runs a Facebook login from a fragment and exposes it as an Observable that emits the user's
 * Graph API profile. Subscribing logs out, starts a login with email and public_profile read
 * permissions, and registers a callback on a CallbackManager held by the outer class. The host
 * must forward onActivityResult so that manager can deliver the login result. After a login with a
 * non-empty token, a GET on "me" runs asynchronously, and its parsed result is emitted with the
 * token attached. onDestroy unregisters the callback from the LoginManager singleton.
 */
package com.peltarel.life.feter.manager.facebook

import android.content.Intent
import android.os.Bundle
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.peltarel.life.feter.manager.JsonManager
import com.quavimex.base.ui.BaseFragment
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable
import timber.log.Timber
import java.lang.ref.WeakReference

class FBManager {

    /**
     * Created on the first subscription and reused after that; until then it is null, so
     * onActivityResult and onDestroy do nothing.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Nothing happens until subscription, and each subscriber starts its own logout and login
     * flow.
     */
    fun getFBUserProfile(fragment: BaseFragment): Observable<FBUserProfileModel> =
        Observable.create(FacebookRequestObservable(fragment))

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    fun onDestroy() {
        callbackManager?.let {
            LoginManager.getInstance().unregisterCallback(it)
        }
    }

    private inner class FacebookRequestObservable(fragment: BaseFragment) :
        ObservableOnSubscribe<FBUserProfileModel> {

        /**
         * Weak so that a pending login or request does not keep the fragment alive; it is cleared
         * when the Graph request is cancelled.
         */
        var weakFragment: WeakReference<BaseFragment> = WeakReference(fragment)

        override fun subscribe(emitter: ObservableEmitter<FBUserProfileModel>) {
            LoginManager.getInstance().let { loginManager ->
                loginManager.logOut()
                // Logging out first clears any current token, so the login flow runs again.
                loginManager.logInWithReadPermissions(weakFragment.get(),
                    arrayListOf("email", "public_profile"))

                if (callbackManager == null) {
                    callbackManager = CallbackManager.Factory.create()
                }
                loginManager.registerCallback(callbackManager,
                    object : FacebookCallback<LoginResult> {
                        override fun onSuccess(loginResult: LoginResult?) {
                            // The result is dropped if the fragment has been collected or, as
                            // checked below, is no longer added; nothing is emitted in that case.
                            val fragment = weakFragment.get() ?: return

                            if (loginResult != null &&
                                fragment.isAdded &&
                                loginResult.accessToken != null &&
                                !loginResult.accessToken.token.isNullOrEmpty()
                            ) {

                                fragment.showLoadingDialog()
                                val parameters = Bundle().apply {
                                    putString("fields",
                                        "id,first_name,picture,email,birthday,gender,verified")
                                }
                                // Requests the listed fields for the logged-in user; the lambda
                                // runs when executeAsync completes.
                                val graphRequest = GraphRequest(
                                    loginResult.accessToken,
                                    "me",
                                    parameters,
                                    HttpMethod.GET
                                ) { response ->

                                    if (response.error == null) {
                                        if (!emitter.isDisposed)
                                            emitter.onNext(JsonManager
                                                .parseObject(
                                                    response.rawResponse,
                                                    FBUserProfileModel::class.java)
                                                .apply {
                                                    // The token comes from the login result, not the
                                                    // Graph response, so it is set on the parsed model
                                                    // afterwards.
                                                    accessToken =
                                                        loginResult.accessToken.token
                                                }
                                            )
                                    } else {
                                        emitter.onError(response.error.exception)
                                    }
                                }.executeAsync()

                                // Disposing the subscription cancels the in-flight request once
                                // and drops the fragment reference.
                                emitter.setCancellable(object : Cancellable {
                                    override fun cancel() {
                                        if (!graphRequest.isCancelled) {
                                            graphRequest.cancel(true)
                                            weakFragment.clear()
                                        }
                                    }
                                })

                            }
                        }

                        // A user cancel is only logged; the Observable emits neither an item nor
                        // an error.
                        override fun onCancel() {
                            Timber.d("FB_Login -> onCancel")
                        }

                        // A null error is ignored; otherwise the error is passed on if the emitter
                        // is still subscribed, and then logged.
                        override fun onError(error: FacebookException?) {
                            if (error != null) {
                                if (!emitter.isDisposed)
                                    emitter.onError(error)
                                Timber.e(error)
                            }
                        }
                    })
            }
        }
    }
}
