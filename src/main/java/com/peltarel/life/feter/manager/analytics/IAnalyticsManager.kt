/*
 * Contract for recording named events with key-value properties and setting user properties.
 */
package com.peltarel.life.feter.manager.analytics

interface IAnalyticsManager {

    fun track(event: String, vararg properties: Pair<String, Any?>)

    fun track(event: String, properties: List<Pair<String, Any?>>)

    fun setUserProperty(key: String, value: Any)
}
