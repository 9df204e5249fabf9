/*
 * Thin pass-throughs to LiveEventBus.get: posters and observers meet by using the same key string,
 * and the Class argument only types the returned Observable.
 */
package com.lorvivan.base.utils

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/**
 * The app's event channels, by key, on LiveEventBus.
 */
object EventBusUtils {

    fun get(key: String): Observable<Any> = LiveEventBus.get(key)

    fun <T> get(key: String, type: Class<T>): Observable<T> = LiveEventBus.get(key, type)
}
