/*
 * Font list reply envelope; toLocalFontList reads only its data field.
 */
package com.pribevan.mvp.bean

data class FontListResponse(
    val code: Int?,
    val message: String?,
    val data: FontListResponseBean?,
    var success: Boolean?
)
