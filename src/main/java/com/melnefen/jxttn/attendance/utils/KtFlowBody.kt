/*
 * Supports lifecycle-aware collection: a collector that avoids resending the value seen before a
 * stop, and launchers that wait for the started or resumed state and rerun a failing block a set
 * number of times. The rest configures Sketch image requests: default pictures and fades, a
 * listener that reports the loaded size, and an interceptor that cuts the picture to a circle or
 * rounded corners.
 */
package com.melnefen.jxttn.attendance.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import com.melnefen.jxttn.attendance.bean.share.SharedBean
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenResumed
import androidx.lifecycle.whenStarted
import com.drake.net.request.BodyRequest
import com.github.panpf.sketch.ComponentRegistry
import com.github.panpf.sketch.request.DisplayRequest
import com.github.panpf.sketch.request.DisplayResult
import com.github.panpf.sketch.request.ImageData
import com.github.panpf.sketch.request.RequestInterceptor
import com.github.panpf.sketch.request.Listener
import com.github.panpf.sketch.transform.CircleCropTransformation
import com.github.panpf.sketch.transform.RoundedCornersTransformation
import com.pribevan.xsb_core_net.config.MyDeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

// The bodies of the lifecycle helpers of KtFlow.kt and the image display settings its display
// functions use (Sketch requests).

/**
 * Collects the upstream into the channel of flowOnSingleLifecycle and hands each value to update.
 * After a restart the value delivered before the stop (preValue) is not sent again, unless
 * isFirstCollect asks for the first value to be sent in any case.
 */
suspend fun <T> Flow<T>.collectOnLifecycle(preValue: T?, isFirstCollect: Boolean, scope: ProducerScope<T>, update: (T) -> Unit) {
    // True only until the first value of this collection arrives.
    var first = true
    collect { value ->
        if (!(first && !isFirstCollect && preValue != null && value == preValue)) {
            scope.send(value)
        }
        first = false
        // update runs for every value, skipped or not, so the caller's record of the latest value
        // stays current.
        update(value)
    }
}

/** Runs block once the owner is started (suspended while it is stopped); a failure is tried again up to retryTime times. */
suspend fun LifecycleOwner.launchWhenStartBody(retryTime: Int, block: suspend CoroutineScope.() -> Unit) {
    // A retry starts again from the wait, so it too runs only once the owner is started.
    runRetrying(retryTime) { lifecycle.whenStarted(block) }
}

/** As launchWhenStartBody, once the owner is resumed. */
suspend fun LifecycleOwner.launchWhenResumedBody(retryTime: Int, block: suspend CoroutineScope.() -> Unit) {
    runRetrying(retryTime) { lifecycle.whenResumed(block) }
}

private suspend fun runRetrying(retryTime: Int, block: suspend () -> Unit) {
    // retryTime counts reruns after the first try: 0 runs block once, 2 up to three times, and a
    // negative count acts as 0.
    var left = retryTime
    while (true) {
        try {
            block()
            return
        } catch (e: Exception) {
            // Cancellation is rethrown at once and never retried; left-- compares before it
            // decrements, so with retryTime 1 the first failure sees 1 and retries, the second
            // sees 0 and throws. Throwables that are not Exceptions are not caught.
            if (e is kotlinx.coroutines.CancellationException || left-- <= 0) throw e
        }
    }
}

/** What an app-state report (stats/apps/<type>) carries: the device. */
val openApplicationBlock: BodyRequest.() -> Unit = {
    param("device_id", MyDeviceInfo.getDeviceId())
    param("platform", "android")
}

/** Shows defRes while loading and when the picture can't be had; no extra components. */
fun DisplayRequest.Builder.displayDefaultComponents(defRes: Int): ComponentRegistry {
    // The same resource serves as the loading and the error picture.
    placeholder(defRes)
    error(defRes)
    return ComponentRegistry.Builder().build()
}

/** A picture of the app's resources: as it is (no placeholder, no fade). */
val displayResourceConfig: DisplayRequest.Builder.() -> Unit = {}

/** A picture from the network: fades in over the default picture. */
val displayUrlConfig: DisplayRequest.Builder.() -> Unit = {
    placeholder(com.melnefen.jxttn.attendance.R.drawable.default_loading)
    crossfade()
}

/** A picture whose size the caller waits for: no extra components. */
fun DisplayRequest.Builder.displaySuccessComponents(): ComponentRegistry = ComponentRegistry.Builder().build()

/** Tells onSuccess the width and height of the loaded picture. */
fun displaySuccessListener(onSuccess: ((Int, Int) -> Unit)?): Listener<DisplayRequest, DisplayResult.Success, DisplayResult.Error> =
    object : Listener<DisplayRequest, DisplayResult.Success, DisplayResult.Error> {
        override fun onStart(request: DisplayRequest) {}
        override fun onSuccess(request: DisplayRequest, result: DisplayResult.Success) {
            // The sizes are the loaded drawable's intrinsic ones; a drawable with no intrinsic
            // size reports -1.
            val d: Drawable = result.drawable
            onSuccess?.invoke(d.intrinsicWidth, d.intrinsicHeight)
        }

        // A failed load is ignored, so onSuccess never hears of it.
        override fun onError(request: DisplayRequest, result: DisplayResult.Error) {}
        override fun onCancel(request: DisplayRequest) {}
    }

fun DisplayRequest.Builder.addListener(listener: Listener<DisplayRequest, DisplayResult.Success, DisplayResult.Error>) {
    listener(listener)
}

/** A round (isCircle) or corner-rounded picture: the request goes on with the cut as its transformation. */
fun ImageView.displayRadiusComponents(
    url: String?, isCircle: Boolean, topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float
): ComponentRegistry {
    // Rounding is asked for when any radius is above 0.
    val rounded = topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0
    // With neither a circle nor a rounded corner, no interceptor is added and the request goes on
    // unchanged.
    if (!isCircle && !rounded) return ComponentRegistry.Builder().build()
    return ComponentRegistry.Builder().addRequestInterceptor(object : RequestInterceptor {
        // The key spells out every setting, e.g. radius(false,8.0,8.0,0.0,0.0) for two top corners
        // of 8, so two different cuts never share a key.
        override val key: String = "radius($isCircle,$topLeft,$topRight,$bottomLeft,$bottomRight)"
        override val sortWeight: Int = 0
        override suspend fun intercept(chain: RequestInterceptor.Chain): ImageData = chain.proceed(chain.request.newRequest {
            // isCircle wins: when it is set, the corner radii are ignored.
            transformations(if (isCircle) CircleCropTransformation() else RoundedCornersTransformation(topLeft, topRight, bottomLeft, bottomRight))
        })
    }).build()
}

/** Shows the picture at url in view (as ImageView.display). */
fun display(view: ImageView, url: String?) = view.display(url)

/** The share sheet of what a DJH page shares. */
fun share(activity: Activity, sharedBean: SharedBean?) = activity.share(sharedBean)

/** Reports an action on a DJH item (0 in, 1 out, 2 like, 3 comment, 4 share; see reportKafka). */
fun reportAnaly(share: SharedBean?, type: Int) = share.reportAnaly(type)
