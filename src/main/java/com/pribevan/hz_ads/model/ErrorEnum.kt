/*
 * Each reason carries a fixed message string alongside its name.
 */
package com.pribevan.hz_ads.model

/** Why no ad came back. */
enum class ErrorEnum(val message: String) {
    NO_AD_SLOT("没有配置广告位"),
    NO_ADS("没有广告")
}
