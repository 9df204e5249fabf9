/*
 * Gives runtime code its own EXIF type while AndroidX does all the reading; each constructor may
 * throw IOException.
 */
package io.dcloud.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The runtime's EXIF reader; AndroidX ExifInterface does the reading.
 */
public class ExifInterface extends androidx.exifinterface.media.ExifInterface {
    public ExifInterface(File file) throws IOException {
        super(file);
    }

    public ExifInterface(InputStream in) throws IOException {
        super(in);
    }
}
