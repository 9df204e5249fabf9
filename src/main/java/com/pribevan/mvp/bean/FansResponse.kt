/*
 * Each field is nullable and stays null when the response leaves it out.
 */
package com.pribevan.mvp.bean

/**
 * A fan of a user, as the DJH server lists it.
 */
class FansResponse {
    var id: Int? = null
    var face: String? = null
    var nick: String? = null
    var ident: Int? = null
    var autograph: String? = null
}
