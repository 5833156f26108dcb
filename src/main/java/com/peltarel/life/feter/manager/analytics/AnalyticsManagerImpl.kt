/*
 * Logs each analytics event through Timber and forwards it to Flurry as one "debug_info" event
 * tagged with the current user's id; user properties are only logged.
 */
package com.peltarel.life.feter.manager.analytics

import com.peltarel.life.feter.manager.user.UserDataManager
import com.flurry.android.FlurryAgent
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject
import timber.log.Timber

@Singleton
class AnalyticsManagerImpl
@Inject constructor(): IAnalyticsManager {

    private val userDataManager = UserDataManager.instance

    override fun track(event: String, vararg properties: Pair<String, Any?>) {
        track(event, properties.toList())
    }

    override fun track(event: String, properties: List<Pair<String, Any?>>) {
        // Keyed by property name so a repeated key keeps its last value: ("a",1),("a",2) gives
        // {"a":2}.
        val map = mutableMapOf<String, Pair<String, Any?>>()
        properties.forEach {
            map[it.first] = it
        }
        JSONObject(
            mutableMapOf<String, Any?>().apply {
                map.forEach {
                    this[it.key] = it.value.second
                }
            }
        ).also {
            Timber.v("$event: $it")
        }.also {
            // The event name and its JSON travel together as a single "log" string, so Flurry
            // records every event under the same name.
            FlurryAgent.logEvent(
                "debug_info",
                mapOf(
                    "userId" to userDataManager.userStore.usrId,
                    "log" to "$event: $it"
                )
            )
        }

    }

    override fun setUserProperty(key: String, value: Any) {
        Timber.v("$key: $value")
    }
}
