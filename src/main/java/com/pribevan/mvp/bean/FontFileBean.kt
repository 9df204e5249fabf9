/*
 * Holds one font file's id, owning font id, name, path, size and format, all nullable.
 */
package com.pribevan.mvp.bean

data class FontFileBean(
    val id: Int?,
    val fontId: Int?,
    val fileName: String?,
    val filePath: String?,
    val fileSize: Int?,
    val format: String?
)
