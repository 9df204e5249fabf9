package com.melnefen.jxttn.djh.bean.music

/** A song of the device's media store: its file, title and length in ms. */
class LocalMusicBean(val filePath: String, val fileName: String, val duration: Long)
