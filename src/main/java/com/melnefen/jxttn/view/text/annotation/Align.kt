/*
 * Source-retained annotation whose companion holds four integer alignment constants, numbered 0
 * through 3.
 */
package com.melnefen.jxttn.view.text.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class Align {
    companion object {
        const val BASELINE = 0

        const val CENTER = 1

        const val BOTTOM = 2

        const val TOP = 3
    }
}
