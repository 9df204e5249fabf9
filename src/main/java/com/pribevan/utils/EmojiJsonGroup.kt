/*
 * Serializable data; a new group defaults to 8 columns and counts as base emoji.
 */
package com.pribevan.utils

/**
 * 一组表情（服务端表情 json 的一项）：标签页标题、每行列数、是否基础表情，表情名 → 图片地址
 */
class EmojiJsonGroup : java.io.Serializable {
    var title: String? = null
    var numColumns: Int = 8
    var baseEmoji: Boolean = true
    var emojiMap: LinkedHashMap<String, String>? = null
}
