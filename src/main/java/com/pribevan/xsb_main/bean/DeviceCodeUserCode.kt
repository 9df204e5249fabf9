/*
 * Wraps exactly one non-null DeviceCodeBindBean under the user_code property.
 */
package com.pribevan.xsb_main.bean

data class DeviceCodeUserCode (
    val user_code :DeviceCodeBindBean
)
