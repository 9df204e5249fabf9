/*
 * A one-method contract that lets the upload dialog reach whichever editor screen opened it.
 */
package com.melnefen.jxttn.djh.activity.editer

/**
 * A DJH editor screen that shows the upload progress (UploadProgressDialog): the dialog's close
 * comes back to it through dialogClose, and the editor stops what it was doing.
 */
interface NewEditorMainActivity {
    fun dialogClose()
}
