/*
 * Holds one tab, with id 0 and a null name by default.
 */
package com.melnefen.jxttn.djh.bean

/** A tab of the DJH subscribe-add page: a type of account (id) and its name. */
class HeadlineSubscribeTabBean {
    var id: Int = 0
    var name: String? = null
}
