@file:JvmName("AppBaseConfigUtilsKt")

package com.lorvivan.base.utils

/**
 * Indent when either the per-item value or the global list indent is non-zero; zero for both means
 * no indent.
 */
fun shouldTabIndent(tabIndent: Int): Boolean {
    return tabIndent != 0 || AppBaseConfigUtils.instance.globalListIndent != 0
}
