/*
 * Holds one nullable unit_code string, null by default.
 */
package com.pribevan.xsb_mine.bean

data class UniCodeBean(
    var unit_code: String? = null  //系统标识码
)
