/*
 * Page position n checks the n-th child of the tab row, so tabs and pages must be in the same
 * order; a missing child or one that is not a RadioButton is ignored.
 */
package com.pribevan.utils

import android.widget.RadioButton
import androidx.viewpager2.widget.ViewPager2
import com.pribevan.xsb_news_common.databinding.NewsLayoutEmojiContentBinding

/**
 * 翻页时选中对应的表情分组标签
 */
class EmojiPageChangeListener(private val binding: NewsLayoutEmojiContentBinding) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        (binding.newsEmojiTab.getChildAt(position) as? RadioButton)?.isChecked = true
    }
}
