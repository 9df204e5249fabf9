/*
 * A plain holder whose nullable fields TextWithImage fills per row; which fields matter depends on
 * type.
 */
package com.pribevan.view.textImg

import androidx.annotation.LayoutRes

/**
 * One item of a text-and-image list: type 0 text (content), 1 image (imgUrl); an item may name
 * its own layout for its type.
 */
class TextWithImageWarpBean {
    var type: Int? = null
    var content: Any? = null
    var imgUrl: String? = null
    @LayoutRes
    var textViewLayout: Int? = null
    @LayoutRes
    var imageViewLayout: Int? = null
}
