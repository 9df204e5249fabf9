/*
 * Nests each request and answer body of the canteen card service; every field is nullable with a
 * null default, so Kotlin also gives each class a no-argument constructor for a JSON parser to
 * fill.
 */
package com.pribevan.xsb_mine.bean

/** The canteen card service's requests and answers. */
class CanteenBeans {
    /** The card of a phone number. */
    data class UserInfoRequest(val phone_number: String? = null)

    /** An access token for a card, on this device. */
    data class AccessTokenRequest(val accNum: String? = null, val deviceToken: String? = null)

    /** A card's records, with its access token. */
    data class RecordsRequest(val accNum: String? = null, val accessToken: String? = null)

    data class DeviceToken(var token: String? = null)

    /** A card: its holder's ID number and the card's account number. */
    data class UserInfo(var idCard: String? = null, var accNum: String? = null, var name: String? = null)

    /** What a payment code shows; it lapses after a while. */
    data class AccessToken(var accessToken: String? = null)

    /**
     * records stays null unless set, so check it before iterating.
     */
    data class Records(var records: List<Record>? = null)

    /** A meal paid with the card: when, where and how much. */
    data class Record(var time: String? = null, var place: String? = null, var amount: String? = null)
}
