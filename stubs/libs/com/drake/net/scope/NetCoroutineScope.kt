/* Replacement for Net (drake), written for this app: coroutine HTTP requests (Get/Post/Delete … await()) sent with OkHttp 4 and read with Gson, and lifecycle-bound coroutine scopes (scopeNetLife, scopeNet). */
package com.drake.net.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch as launchCoroutine
import kotlin.coroutines.CoroutineContext

/**
 * Runs one block; a failure goes to the catch block (or is printed), and the finally block runs at
 * the end either way. Cancelled when the lifecycle owner reaches lifeEvent.
 */
class NetCoroutineScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher
) : CoroutineScope {
    private var catchBlock: (NetCoroutineScope.(Throwable) -> Unit)? = null
    private var finallyBlock: (NetCoroutineScope.(Throwable?) -> Unit)? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        if (e !is CancellationException) catchBlock?.invoke(this, e) ?: e.printStackTrace()
    }

    override val coroutineContext: CoroutineContext = dispatcher + SupervisorJob() + exceptionHandler

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == lifeEvent) {
                    source.lifecycle.removeObserver(this)
                    cancel()
                }
            }
        })
    }

    fun launch(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope {
        launchCoroutine { block() }.invokeOnCompletion { finallyBlock?.invoke(this, it) }
        return this
    }

    fun catch(block: NetCoroutineScope.(Throwable) -> Unit): NetCoroutineScope {
        catchBlock = block
        return this
    }

    fun finally(block: NetCoroutineScope.(Throwable?) -> Unit): NetCoroutineScope {
        finallyBlock = block
        return this
    }
}
