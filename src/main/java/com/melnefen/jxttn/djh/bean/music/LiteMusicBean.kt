package com.melnefen.jxttn.djh.bean.music

/** A piece of the DJH server's background music: id, name, singer, the file's address and whether the reader collected it (1). */
class LiteMusicBean(
    val id: Int = 0,
    val name: String? = null,
    val singer: String? = null,
    val url: String? = null,
    var fave: Int = 0
)
