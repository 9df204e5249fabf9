/*
 * Turns html strings into styled text and trims the space html leaves around it. fromHtml parses
 * in compact mode, trimText cuts whitespace from both ends, and formatText trims and then
 * collapses repeated line breaks. toHtmlText and adaptToView return whatever fromHtml returns.
 */
package com.torsadex.familyeducation;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

/**
 * Introductions of courses, classes and teachers: the platform's html as text for a text view,
 * without the blank lines html leaves around paragraphs.
 */
public class CharUtil {
    /** The html as styled text (pictures left out). */
    public static CharSequence fromHtml(String html, TextView view) {
        // A null html is parsed as an empty string; compact mode ends block elements with single
        // line breaks.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_COMPACT);
    }

    public static CharSequence toHtmlText(String html, TextView view) {
        return fromHtml(html, view);
    }

    public static CharSequence adaptToView(String html, TextView view) {
        return fromHtml(html, view);
    }

    /** Without leading and trailing white space and line breaks. */
    public static CharSequence trimText(CharSequence text) {
        // A null text gives an empty string.
        if (text == null) {
            return "";
        }
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) start++;
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) end--;
        return text.subSequence(start, end);
    }

    public static CharSequence trimLineBreaks(CharSequence text) {
        return trimText(text);
    }

    /** Trimmed, with runs of blank lines made single line breaks. */
    public static CharSequence formatText(CharSequence text) {
        // The builder copies the styling of a Spanned input, so deletes happen in place without
        // losing it.
        SpannableStringBuilder s = new SpannableStringBuilder(trimText(text));
        // The loop runs backwards, so each delete shifts only characters already checked: in
        // "a\n\n\nb" the breaks at 3 and then 2 are removed, leaving "a\nb".
        for (int i = s.length() - 1; i > 0; i--) {
            if (s.charAt(i) == '\n' && s.charAt(i - 1) == '\n') {
                s.delete(i, i + 1);
            }
        }
        return s;
    }
}
