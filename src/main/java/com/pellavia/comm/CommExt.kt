/*
 * Top-level helpers for the variant's screens: null and emptiness tests, toasts posted to the main
 * thread, click debouncing with a time stamp in each view's tag, Glide image loading, a reflective
 * ViewPager2 swipe threshold, paging of BaseQuickAdapter lists, and lifecycle-bound delays and
 * countdowns. A plain function and an extension often come in pairs; both compile to static
 * methods of one file class with the same signature, so one of each pair carries a JvmName. The
 * coroutine helpers run in the owner's lifecycleScope on the main thread and stop when the owner
 * is destroyed.
 */
package com.pellavia.comm

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// The young variant's small helpers: null checks, toasts, debounced clicks, image loading, timers.

fun isNull(any: Any?): Boolean = any == null

fun isNotNull(any: Any?): Boolean = any != null

@JvmName("isNotNullExt")
fun Any?.isNotNull(): Boolean = this != null

/** Null, an empty text or an empty collection. */
fun isNullOrEmpty(any: Any?): Boolean = when (any) {
    // Primitive arrays such as IntArray, numbers and any other object count as not empty.
    null -> true
    is CharSequence -> any.isEmpty()
    is Collection<*> -> any.isEmpty()
    is Map<*, *> -> any.isEmpty()
    is Array<*> -> any.isEmpty()
    else -> false
}

fun isNullorEmpty(any: Any?): Boolean = isNullOrEmpty(any)

@JvmName("isNullorEmptyExt")
fun Any?.isNullorEmpty(): Boolean = isNullOrEmpty(this)

fun String?.isHttp(): Boolean = this != null && (startsWith("http://") || startsWith("https://"))

fun toast(msg: String?) {
    // Null or empty shows nothing; the toast uses the application context and is posted to the
    // main thread, so any thread may call this.
    if (msg.isNullOrEmpty()) return
    ThreadUtils.runOnUiThread { Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show() }
}

fun toast(resId: Int) = toast(Utils.getApp().getString(resId))

@JvmName("toastExt")
fun String?.toast() = toast(this)

fun dp2px(dp: Float): Int = SizeUtils.dp2px(dp)

@JvmName("floatDp2px")
fun Float.dp2px(): Int = SizeUtils.dp2px(this)

fun getString(context: Context, resId: Int): String = context.getString(resId)

fun runOnUiThread(block: () -> Unit) = ThreadUtils.runOnUiThread(block)

fun runOnUiThreadDelayed(delayMillis: Long, block: () -> Unit) = ThreadUtils.runOnUiThreadDelayed(block, delayMillis)

/** Runs [block] on the main thread after [delayMillis], unless the owner is destroyed first. */
fun LifecycleOwner.runOnUiThreadDelayed(delayMillis: Long, block: () -> Unit) {
    lifecycleScope.launch {
        delay(delayMillis)
        // Destroying the owner cancels the coroutine, so block doesn't run for a destroyed owner.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) block()
    }
}

// ---- clicks: one time stamp per view, taps within the window are dropped (Checkable views always pass)

fun View.getLastClickTime(): Long = (getTag(R.id.last_click_time) as? Long) ?: 0L

fun View.setLastClickTime(time: Long) = setTag(R.id.last_click_time, time)

@JvmName("lastClickTimeOfView")
fun getLastClickTime(view: View): Long = view.getLastClickTime()

@JvmName("setLastClickTimeOfView")
fun setLastClickTime(view: View, time: Long) = view.setLastClickTime(time)

/** The view's last accepted click time, as a property. */
var View.lastClickTime: Long
    @JvmName("lastClickTimeOf") get() = getLastClickTime()
    @JvmName("lastClickTimeSet") set(value) = setLastClickTime(value)

fun View.click(delayMillis: Long = 800L, block: (View) -> Unit) = setOnClickListener {
    val now = System.currentTimeMillis()
    // Compares with the last accepted tap, and a dropped tap doesn't move it: with 800 ms, taps at
    // 1000, 1500 and 1900 ms run, drop and run. An unset tag reads 0, so the first tap passes.
    if (now - getLastClickTime() > delayMillis || this is android.widget.Checkable) {
        setLastClickTime(now)
        block(it)
    }
}

fun View.setOnDnClickListener(block: (View) -> Unit) = click(800L, block)

fun View.delayClickListener(block: (View) -> Unit) = click(800L, block)

fun View.onSharpClick(block: (View) -> Unit) = click(500L, block)

fun View.isVisible(visible: Boolean) {
    // Uses GONE, not INVISIBLE, so a hidden view gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setVisible")
fun isVisible(view: View, visible: Boolean) = view.isVisible(visible)

// ---- images (Glide; a SimpleDraweeView is an ImageView too)

fun ImageView.loadURI(url: String, width: Int = 0, height: Int = 0) {
    val request = Glide.with(this).load(url)
    // Resizes only when both sizes are positive; otherwise Glide sizes the picture to the view.
    if (width > 0 && height > 0) request.override(width, height).into(this) else request.into(this)
}

fun ImageView.loadURI(resId: Int) = setImageResource(resId)

/** Loads a picture named in the app's own res (drawable), or nothing when there is none. */
fun ImageView.loadURIByName(name: String) {
    val id = context.resources.getIdentifier(name, "drawable", context.packageName)
    if (id != 0) setImageResource(id)
}

/** Loads the picture keeping its own size (wrap content). */
fun ImageView.loadWrapURI(url: String) {
    adjustViewBounds = true
    Glide.with(this).load(url).into(this)
}

// ---- pages and lists

/**
 * Sets how far a finger must move before the pager starts a swipe, returning the old and new
 * value; no argument makes it three times the old one (a web page inside keeps its own drags).
 */
fun ViewPager2.setTouchSlop(slop: Int? = null): Pair<Int, Int> {
    // The pager's first child is its RecyclerView and mTouchSlop is private to it, hence
    // reflection. E.g. a slop of 24 px becomes 72, and the returned pair lets a caller restore 24.
    val recycler = getChildAt(0) as RecyclerView
    val field = RecyclerView::class.java.getDeclaredField("mTouchSlop").apply { isAccessible = true }
    val old = field.getInt(recycler)
    val new = slop ?: (old * 3)
    field.setInt(recycler, new)
    return Pair(old, new)
}

fun setWindowBrightness(activity: Activity, brightness: Float) {
    val window = activity.window
    // Assigning attributes back makes the window apply the change; values run from 0 to 1, and a
    // negative one follows the system brightness again.
    window.attributes = window.attributes.apply { screenBrightness = brightness }
}

fun RefreshLayout.complete() {
    finishRefresh()
    finishLoadMore()
}

/** Page 1 replaces the list, later pages add to it; a short page ends the load-more. */
@Suppress("UNCHECKED_CAST")
fun <T> BaseQuickAdapter<T, *>.finishMore(data: List<*>?, page: Int = 0, pageSize: Int = 10) {
    val list = (data ?: emptyList<T>()) as List<T>
    val more = (this as? LoadMoreModule)?.let { loadMoreModule }
    // Replaces through setList unless load-more is running, in which case addData appends; an
    // adapter without LoadMoreModule always replaces.
    if (more == null || !more.isLoading) setList(list) else addData(list)
    if (more != null) {
        // With pageSize 10, a page of 7 ends load-more and a page of 10 allows another; null data
        // counts as empty and ends it.
        if (list.size < pageSize) more.loadMoreEnd() else more.loadMoreComplete()
    }
}

/**
 * Counts down [count] steps of [periodSeconds] while the owner lives: onStart first, onTick with
 * the steps left, onEnd after the last.
 */
fun lifecycleCountdown(
    owner: LifecycleOwner,
    count: Int,
    periodSeconds: Long,
    onStart: (() -> Unit)? = null,
    onTick: ((Int) -> Unit)? = null,
    onEnd: (() -> Unit)? = null
) {
    owner.lifecycleScope.launch {
        onStart?.invoke()
        // E.g. count 3 and 1 s: onStart, then ticks 3, 2 and 1 a second apart, then onEnd a second
        // after the last; a count of 0 or less goes straight to onEnd.
        for (left in count downTo 1) {
            onTick?.invoke(left)
            delay(periodSeconds * 1000)
        }
        onEnd?.invoke()
    }
}

