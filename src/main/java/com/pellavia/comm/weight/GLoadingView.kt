package com.pellavia.comm.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The turning loading mark over a page while it loads. */
class GLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs)
