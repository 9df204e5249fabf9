package com.pribevan.mvp.bean

import java.io.Serializable

/** One statistics event: its action (a KafkaReportAction value) and its properties. */
data class KafkaReportBean(
    var event: String? = null,
    var properties: KafkaProperties = KafkaProperties()
) : Serializable
