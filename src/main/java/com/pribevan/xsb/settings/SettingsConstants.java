package com.pribevan.xsb.settings;

/** Settings module constants. */
public class SettingsConstants {
    /** Stored "font_size" when none was chosen: 1, the medium size (0 small ... 3 extra large). */
    public static final int DEFAULT_FONT_SIZE = 1;
}
