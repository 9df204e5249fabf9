/*
 * Record whose fields are all nullable, including its list of font files.
 */
package com.pribevan.mvp.bean

data class RecordBean(
    val id: Int?,
    val name: String?,
    val status: Int?,
    val vis_default: Int?,
    val description: String?,
    val fontFiles: List<FontFileBean>?
)
