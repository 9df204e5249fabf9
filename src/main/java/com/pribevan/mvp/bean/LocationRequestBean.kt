/*
 * Every field defaults to zero, so a report built without a fix carries zero coordinates.
 */
package com.pribevan.mvp.bean

/**
 * The location report (Api.reportLocation): status 1 with the fix's coordinates, 0 without.
 */
class LocationRequestBean {
    var status: Int = 0
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var accuracy: Float = 0f
}
