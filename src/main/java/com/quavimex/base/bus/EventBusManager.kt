package com.quavimex.base.bus

import com.hwangjr.rxbus.RxBus

/**
 * The app's event bus; subscribers mark their methods with com.hwangjr.rxbus.annotation.Subscribe.
 */
class EventBusManager private constructor() {

    fun register(subscriber: Any) = RxBus.get().register(subscriber)

    fun unregister(subscriber: Any) = RxBus.get().unregister(subscriber)

    fun post(event: Any) = RxBus.get().post(event)

    companion object {
        private val instance = EventBusManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
