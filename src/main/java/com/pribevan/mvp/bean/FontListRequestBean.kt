/*
 * Font list query defaulting to page 1, 200 entries, one default sort field, status 1.
 */
package com.pribevan.mvp.bean

data class FontListRequestBean(
    val current: Int = 1,
    val size: Int = 200,
    val sortFields: List<SortFieldBean> = listOf(SortFieldBean()),
    val name: String = "",
    val status: Int = 1
)
