/*
 * Turns a nullable lambda into a View.OnClickListener: every click invokes the lambda, while a
 * null lambda leaves clicks without effect.
 */
package com.pribevan.xsb_live.utils

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.android.sdk.QtDataInstrumented

@NBSInstrumented
class InitClickListener2(private val callback:(()->Unit)?) : View.OnClickListener{
    @QtDataInstrumented
    override fun onClick(v: View?) {
        callback?.invoke()
    }

}
