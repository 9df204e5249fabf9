/*
 * Holds one mutable live int that screens sharing this view model can set and observe.
 */
package com.melnefen.jxttn.djh.model

import androidx.lifecycle.MutableLiveData
import com.melnefen.jxttn.attendance.base.BaseViewModel

/** The comments of the playing video: videoComment carries its comment count after each change. */
class CommentModel : BaseViewModel() {
    val videoComment = MutableLiveData<Int>()
}
