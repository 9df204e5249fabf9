package com.pribevan.mvp.bean

/** A county (aid) of a city (cid); aid null stands for the whole city. */
data class AreaBean(var aid: Int? = null, var areaname: String? = null, var cid: Int? = null)
