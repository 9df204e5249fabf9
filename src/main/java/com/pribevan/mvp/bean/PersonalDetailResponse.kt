/*
 * All figures are nullable Ints, so a missing figure reads as null rather than 0. location is a
 * nested object whose city may also be null.
 */
package com.pribevan.mvp.bean

/**
 * A DJH user's details (own or another user's), with the figures of the personal home page; also
 * an entry of the remark list (target: the user id the remark is for, nick: the remark).
 */
class PersonalDetailResponse {
    var id: Int? = null
    var nick: String? = null
    var face: String? = null
    var cover: String? = null
    var ident: Int? = null
    var location: Location? = null
    var idols: Int? = null
    var fans: Int? = null
    var works: Int? = null
    var view: Int? = null
    var likes: Int? = null
    var target: String? = null

    class Location {
        var city: String? = null
    }
}
