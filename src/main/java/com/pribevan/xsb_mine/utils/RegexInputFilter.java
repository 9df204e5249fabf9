/*
 * An InputFilter built from one of the Filters patterns, each of which matches a single character;
 * filter tests typed or pasted text one character at a time.
 */
package com.pribevan.xsb_mine.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Drops, from what is typed or pasted, every character that the filter's pattern does not accept.
 */
public class RegexInputFilter implements InputFilter {

    public enum Filters {
        /** anything but blanks */
        NO_BLANK("\\S"),
        /** Latin letters and digits */
        ENGLISH_AND_NUMBER("[A-Za-z0-9]");

        final Pattern pattern;

        Filters(String regex) {
            pattern = Pattern.compile(regex);
        }
    }

    private final Pattern pattern;

    public RegexInputFilter(Filters filter) {
        pattern = filter.pattern;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // matches() needs the whole one-character string to match, so each pattern must
            // describe exactly one allowed character.
            if (pattern.matcher(String.valueOf(c)).matches()) {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        // Returning null accepts the input unchanged; otherwise the kept characters replace it, so
        // pasting "a b" with NO_BLANK inserts "ab".
        return changed ? kept.toString() : null;
    }
}
