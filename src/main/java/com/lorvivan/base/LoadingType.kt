/*
 * Five bare constants with no data; the loading view picks its look from whichever one is set.
 */
package com.lorvivan.base

/**
 * State of a page's loading view.
 */
enum class LoadingType {
    NONE, LOADING, EMPTY, ERROR, NO_MORE
}
