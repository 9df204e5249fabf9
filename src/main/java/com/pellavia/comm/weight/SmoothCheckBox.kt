/*
 * An AppCompat check box with an added two-argument setChecked. The state it sets goes through the
 * standard one-argument setChecked, so check listeners are called as usual.
 */
package com.pellavia.comm.weight

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/** The agreement check box of the login pages; setChecked(checked, animate) as the round animated box offers it. */
class SmoothCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatCheckBox(context, attrs) {

    fun setChecked(checked: Boolean, animate: Boolean) = setChecked(checked)
}
