/*
 * A real count of zero or less always gives 0, so the modulo below never divides by zero.
 */
package com.pribevan.xsb_mine.widget.banner.util;

/** Positions of a looping banner. */
public class BannerUtils {
    /**
     * The real page of an adapter position: with looping, the first and last positions are the extra
     * copies of the last and first pages (0 -> realCount-1, realCount+1 -> 0).
     */
    public static int getRealPosition(boolean isIncrease, int position, int realCount) {
        if (realCount <= 0) {
            return 0;
        }
        // Without looping the position is already real; the modulo only wraps values past the end.
        if (!isIncrease) {
            return position % realCount;
        }
        // Shifting by one undoes the copy in front. With realCount 3, position 0 gives 2, position
        // 1 gives 0 and position 4 gives 0.
        int real = (position - 1 + realCount) % realCount;
        return real < 0 ? real + realCount : real;
    }
}
