/*
 * Identifies the vendor ROM and reads its version, either from Build.MANUFACTURER or from system
 * properties fetched by running the getprop command. The ROM tests feed PermissionCheckerFactory,
 * and every property-based test starts a new process on each call.
 */
package com.networkbench.agent.impl.floatbtnmanager.permission;

import android.os.Build;
import android.text.TextUtils;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.logging.AgentLoggerFactory;
import com.networkbench.agent.impl.logging.LogSink;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class RomChecker {
    private static final LogSink logger = AgentLoggerFactory.getLogger();

    public static boolean isHuawei() {
        // Case-sensitive substring test, so a lowercase manufacturer string does not match.
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean isMiui() {
        // Any non-empty MIUI version name counts as MIUI; null from a failed read counts as not
        // MIUI.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        String displayId = getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(displayId)) {
            return false;
        }
        // The lower-cased display id is matched too, so "Flyme" or "FLYME" also count.
        return displayId.contains("flyme") || displayId.toLowerCase(Locale.getDefault()).contains("flyme");
    }

    public static boolean isQihoo() {

        if (Build.MANUFACTURER.contains("QiKU") || Build.MANUFACTURER.contains("360")) {
            return true;
        }

        return false;
    }

    /**
     * Drops the first character and parses the rest, e.g. "V12" gives 12; a missing property or an
     * unparsable rest gives -1.
     */
    public static int getMiuiVersion() {
        String version = getSystemProperty("ro.miui.ui.version.name");
        if (version != null) {
            try {
                return Integer.parseInt(version.substring(1));
            } catch (Throwable e) {
                logger.debug("get miui version code error, version : " + version);
            }
        }
        return -1;
    }

    public static double getEmuiVersion() {
        try {
            String emuiVersion = getSystemProperty("ro.build.version.emui");
            if (!TextUtils.isEmpty(emuiVersion)) {
                // Keeps the part after the first underscore, e.g. "X_9.1" gives 9.1; without an
                // underscore indexOf returns -1, so the whole string is parsed. Empty, missing or
                // unparsable values give 4.0.
                String version = emuiVersion.substring(emuiVersion.indexOf("_") + 1);
                return Double.parseDouble(version);
            }
        } catch (Throwable e) {
            AgentLogger.warn("RomChecker getEmuiVersion error: ", e);
        }
        return 4.0;
    }


    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Returns the first line the command prints, or null when it prints nothing or an
            // IOException occurs; the reader is closed in every case.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
        } catch (IOException ex) {
            logger.debug("Unable to read sysprop " + propName);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    logger.debug("Exception while closing InputStream");
                }
            }
        }
        return line;
    }
}
