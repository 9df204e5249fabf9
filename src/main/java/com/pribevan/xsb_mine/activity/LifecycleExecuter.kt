/*
 * Lets a coroutine wait for the front activity's lifecycle before running a block, and reports the
 * outcome as a LifeResult instead of throwing. A second helper moves a block onto the main
 * dispatcher.
 */
package com.pribevan.xsb_mine.activity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** How a block run on a screen's lifecycle ended. */
object LifecycleExecuter {
    sealed class LifeResult {
        object Success : LifeResult()
        object Cancel : LifeResult()
        class Error(val throwable: Throwable) : LifeResult()
    }
}

/**
 * Runs block once the screen in front (the activity that started this work) is at least in state, and
 * tells how it ended: done, cancelled (the screen went away) or failed.
 */
suspend fun CoroutineScope.callWhenAtLeast(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit): LifecycleExecuter.LifeResult {
    // If there is no current activity, or it is not a FragmentActivity, there is no lifecycle to
    // wait for: the result is Cancel and block never runs.
    val activity = XSBCoreApplication.getInstance().currentActivity as? FragmentActivity ?: return LifecycleExecuter.LifeResult.Cancel
    return try {
        // Suspends until the lifecycle reaches state; the empty body only marks that point. block
        // runs afterwards, so the state may change again while it runs. If the lifecycle is
        // destroyed first, the wait throws a CancellationException.
        activity.lifecycle.withStateAtLeast(state) { }
        block()
        LifecycleExecuter.LifeResult.Success
    } catch (e: CancellationException) {
        LifecycleExecuter.LifeResult.Cancel
    } catch (e: Throwable) {
        LifecycleExecuter.LifeResult.Error(e)
    }
}

/** Runs block on the main thread (for views), from any coroutine. */
suspend fun cofwFlowTask(block: suspend CoroutineScope.() -> Unit) = withContext(Dispatchers.Main, block)
