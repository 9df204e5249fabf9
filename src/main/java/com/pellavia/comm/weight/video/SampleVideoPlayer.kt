package com.pellavia.comm.weight.video

import android.content.Context
import android.util.AttributeSet

/** The variant's video player with its controls hidden: plays one URL (see EmptyControlVideo). */
open class SampleVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EmptyControlVideo(context, attrs)
