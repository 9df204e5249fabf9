/*
 * Defines the contract for indexed contact-list entries: each implementer supplies one nullable
 * index text.
 */
package com.pellavia.comm.entity

/** An entry of an indexed contact list; [itemForIndex] is the text it is sorted and indexed by. */
interface ContactItemInterface {
    val itemForIndex: String?
}
