/*
 * Hands out one ObservableBoolean per id, created false on first request, so every screen asking
 * for that id binds the same object. Entries are never removed.
 */
package com.lorvivan.utils

import androidx.databinding.ObservableBoolean

/**
 * Observable states shared by the screens that show the same item: whether a short drama (by an
 * episode's id) is followed, for its page and its episode picker alike.
 */
object ObservableUtils {
    private val shortDramaCollect = HashMap<String, ObservableBoolean>()

    fun getShortDramaCollect(id: String): ObservableBoolean =
        shortDramaCollect.getOrPut(id) { ObservableBoolean(false) }
}
