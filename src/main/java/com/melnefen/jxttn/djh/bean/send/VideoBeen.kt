package com.melnefen.jxttn.djh.bean.send

/** A video of the device's media store: its row id (fid), file, length in ms. */
class VideoBeen(val fid: Long, val filePath: String, val duration: Long)
