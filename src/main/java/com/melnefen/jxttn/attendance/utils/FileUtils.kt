/*
 * Path helpers that accept null: a null path gives an empty name or does nothing.
 */
package com.melnefen.jxttn.attendance.utils

import java.io.File

/** File helpers of the DJH pages. */
object FileUtils {
    /** The name of the file at path (what follows the last separator). */
    @JvmStatic
    fun getFileName(path: String?): String = path?.substringAfterLast(File.separatorChar) ?: ""

    /** Makes the folder of the file at path (and its parents) if it is missing. */
    @JvmStatic
    fun ensureDir(path: String?) {
        path ?: return
        // A bare file name has no parent, so nothing is made; the result of mkdirs is not checked.
        File(path).parentFile?.mkdirs()
    }
}
