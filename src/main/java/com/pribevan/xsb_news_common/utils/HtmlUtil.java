/*
 * Walks the text by index. At the start of an image span it writes the span's source string and
 * jumps past the span; otherwise it writes one HTML-escaped character, or a line break for a
 * newline.
 */
package com.pribevan.xsb_news_common.utils;

import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

/**
 * 输入框内容转成提交用的 Html：表情图片（ImageSpan）写回它的 [表情名]，其余文字转义，换行写成 br
 */
public class HtmlUtil {

    public static String toHtml(Spanned text, int option) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            ImageSpan[] spans = text.getSpans(i, i + 1, ImageSpan.class);
            // Only a span that begins exactly at i is taken; since a taken span is jumped over
            // whole, i never lands inside one.
            if (spans.length > 0 && text.getSpanStart(spans[0]) == i) {
                String source = spans[0].getSource();
                out.append(source == null ? "" : source);
                // Math.max keeps i moving even for an empty span, so the loop always ends; for
                // example, a span over 2..5 sends i from 2 to 5.
                i = Math.max(text.getSpanEnd(spans[0]), i + 1);
                continue;
            }
            char c = text.charAt(i);
            if (c == '\n') {
                out.append("<br>");
            } else {
                out.append(TextUtils.htmlEncode(String.valueOf(c)));
            }
            i++;
        }
        return out.toString();
    }
}
