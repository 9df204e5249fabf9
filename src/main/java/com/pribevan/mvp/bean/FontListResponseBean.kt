/*
 * One page of font records with paging counters; conversion reads records only.
 */
package com.pribevan.mvp.bean

data class FontListResponseBean(
    val current: Int?,
    val size: Int?,
    val total: Int?,
    val records: List<RecordBean>?
)
