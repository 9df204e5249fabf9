/*
 * Plain mutable holders for those values, with snake-case properties. Every list and switch is
 * nullable, so a value that is never set reads as null. The two item classes adapt their fields to
 * ImageItem, so picture code can treat both kinds alike.
 */
package com.pribevan.widget.underFloor

/**
 * The news page's under-floor pictures, sent with the channel list (under_floor): the pictures under the
 * title (title_bg_list; the first one's address carries its size as w and h) and the floating pictures
 * (float_list) with their switch, corner (2 bottom right, else bottom left) and close button (1 shown).
 */
class NewsUnderFloorConfig {
    var title_bg_list: List<TitleBgBean>? = null
    var float_list: List<FloatItemBean>? = null
    var float_open: Boolean? = null
    var float_position: Int? = null
    var float_close: Int? = null
}

/** A picture under the title. need_login 1: its link needs a signed-in user. */
class TitleBgBean : ImageItem {
    var title_bg: String? = null
    var jump_url: String? = null
    /**
     * Stays 0 when never set, which counts as no login needed.
     */
    var need_login: Int = 0

    override val imageUrl: String? get() = title_bg
    override val jumpUrl: String? get() = jump_url
    /**
     * Only exactly 1 gives true; 2 or -1 give false.
     */
    override fun needLogin(): Boolean = need_login == 1
}

/** A floating picture. need_login 1: its link needs a signed-in user. */
class FloatItemBean : ImageItem {
    var image: String? = null
    var jump_url: String? = null
    var need_login: Int = 0

    override val imageUrl: String? get() = image
    override val jumpUrl: String? get() = jump_url
    override fun needLogin(): Boolean = need_login == 1
}
