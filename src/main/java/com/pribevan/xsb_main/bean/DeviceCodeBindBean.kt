/*
 * Holds one binding record of unit code, unit and bind time, all as nullable strings.
 */
package com.pribevan.xsb_main.bean

data class DeviceCodeBindBean(
    var unit_code: String?,
    var unit: String?,
    var bind_time : String?,
)
