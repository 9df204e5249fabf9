package com.melnefen.jxttn.djh.bean.send

/** A key of the comment dialogs' emoji grid: an emoji (title) or the delete key (del). */
class EmjioCustomModel(val title: String, val del: Boolean)
