package com.melnefen.jxttn.newsdetail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** File helpers of the DJH pages: folders, names, copies. */
public class FileUtils {
    /** Deletes the files in the folder (the folder stays). */
    public static void clearFileWithPath(String path) {
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) clearFileWithPath(f.getPath());
            f.delete();
        }
    }

    /** Makes the folder (and its parents) if it is missing. */
    public static void createPath(String path) {
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
    }

    /** The name of the file at path (what follows the last separator). */
    public static String getFileName(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /** Copies the file at from to to (replacing it); false when it can't be read or written. */
    public static boolean copyFile(String from, String to) {
        try {
            Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
