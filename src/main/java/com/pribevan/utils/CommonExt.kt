/*
 * Two small helpers: a colour-to-hex formatter and a clipboard writer on Context. The mask keeps
 * only the low 24 bits, so 0xFF3366CC formats as "#3366CC".
 */
package com.pribevan.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** "#RRGGBB" of a colour int (alpha dropped), as the face-check SDK takes its colours. */
fun getColorHexByColor(color: Int): String = String.format("#%06X", 0xFFFFFF and color)

/** Puts the text on the system clipboard. */
fun Context.copyToClipBoard(text: String?) {
    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // A null text is stored as an empty clip, with a null label.
    cm.setPrimaryClip(ClipData.newPlainText(null, text ?: ""))
}
