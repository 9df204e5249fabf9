/*
 * Checks EmojiUtils.getHtml on one mixed string: an image span turns back into its source text,
 * and HTML-special characters and line breaks are escaped.
 */
package com.pribevan.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A comment's text goes to the server with each emoji picture written back as its [name] and the rest escaped. */
@RunWith(RobolectricTestRunner.class)
public class EmojiUtilsTest {

    @Test
    public void emojiPicturesBecomeTheirNamesInTheSentHtml() {
        SpannableStringBuilder text = new SpannableStringBuilder("好\uFFFCa<b\n");
        text.setSpan(new ImageSpan(new ColorDrawable(), "[微笑]"), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The span's source string replaces the placeholder, < becomes &lt; and the newline
        // becomes <br>.
        assertEquals("好[微笑]a&lt;b<br>", EmojiUtils.Companion.getHtml(text));
    }
}
