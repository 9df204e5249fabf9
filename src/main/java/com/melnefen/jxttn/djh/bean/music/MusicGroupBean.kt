package com.melnefen.jxttn.djh.bean.music

/** A group (sort) of the DJH server's background music: its id, name and icon. */
class MusicGroupBean(val id: Int = 0, val name: String? = null, val icon: String? = null)
