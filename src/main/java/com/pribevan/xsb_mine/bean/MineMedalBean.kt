package com.pribevan.xsb_mine.bean

/** A medal or certification of the member: its icon, its name and what it is for. */
data class MineMedalBean(val icon: String? = null, val name: String? = null, val profile: String? = null)
