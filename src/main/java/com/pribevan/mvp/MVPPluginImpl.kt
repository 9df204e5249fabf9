/*
 * Forwards the plugin's Kafka report call, properties unchanged, to the shared KafkaReportHelper
 * instance.
 */
package com.pribevan.mvp

import com.lorvivan.base.pugin.imp.MVPPlugin
import com.pribevan.mvp.utils.KafkaReportHelper

class MVPPluginImpl : MVPPlugin {

    override fun reportKafka(properties: Any) {
        KafkaReportHelper.getInstance().reportKafka(properties)
    }
}
