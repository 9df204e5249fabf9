/*
 * Tests two helpers in ForumUtils against the Robolectric application: reading plain text from the
 * system clipboard, and shortening large counts with 万 and 亿 units. The clipboard test depends on
 * call order, checking the empty case before any clip is set.
 */
package com.tormenix.xsb_richEditText.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForumUtilsTest {

    @Test
    public void readsTheClipboardTextAndNothingWhenItIsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing placed on the clipboard yet, the helper must return null rather than an
        // empty string.
        assertNull(ForumUtils.getClipboardText(context));

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://portal.example/post/7"));
        assertEquals("https://portal.example/post/7", ForumUtils.getClipboardText(context));
    }

    @Test
    public void countsAreShortenedToWanAndYi() {
        // The expected values imply counts below ten thousand stay as they are. From 10,000 they
        // become 万 with one decimal cut rather than rounded, since 15678 is 1.5678万 yet must read
        // 1.5万.
        assertEquals("9999", ForumUtils.formatCountWithUnits(9999));
        assertEquals("1.5万", ForumUtils.formatCountWithUnits(15678));
        // 123456 is 12.3456万 and must read 12万, so at this size no decimal is kept. At 123456789
        // the unit moves to 亿 (1.23亿, shown as 1.2亿).
        assertEquals("12万", ForumUtils.formatCountWithUnits(123456));
        assertEquals("1.2亿", ForumUtils.formatCountWithUnits(123456789));
        // The short form reuses the same shortening and appends a plus sign.
        assertEquals("1.5万+", ForumUtils.formatCountShort(15678));
    }
}
