package com.melnefen.jxttn.djh.activity.sendvideo

import androidx.appcompat.app.AppCompatActivity

/**
 * The video publishing page that the picker opens with the chosen video ("path", "time", "coverpath").
 * Its form is not in the first commit.
 */
class SendVideoMainActivity : AppCompatActivity()
