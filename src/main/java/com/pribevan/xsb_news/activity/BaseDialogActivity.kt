/*
 * Makes subclasses look like dialogs. The no-title feature is requested before super.onCreate,
 * because window features must be set before any content is added. The transparent window
 * background then lets the page below show through.
 */
package com.pribevan.xsb_news.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity

/** An activity shown as a popup: no title bar, its content over the dimmed page below. */
open class BaseDialogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
