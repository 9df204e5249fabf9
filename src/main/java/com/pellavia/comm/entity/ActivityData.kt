package com.pellavia.comm.entity

/** An activity (event) entry of the app: where a tap on its picture leads. */
data class ActivityData(val url: String? = null)
