/*
 * Every field is nullable and stays null until filled.
 */
package com.pribevan.mvp.bean

/** A city of the consultation map, with its counties. */
class CityBean {
    var cid: Int? = null
    var cityName: String? = null
    var area: List<AreaBean>? = null
}
