/*
 * Holds the version-check answer as public fields filled from JSON; BootDialogHelper passes latest
 * on to the main presenter's checkData.
 */
package com.pribevan.xsb_main.bean;

/** The newest version of the app (app_version/detail). */
public class CheckVersionResponse {
    /**
     * Has no default, so it stays null when the answer carries no version, and BootDialogHelper
     * then offers nothing.
     */
    public VersionBean latest;

    public static class VersionBean {
        public String version;
        public int version_code;
        public String pkg_url;
        public boolean force_upgraded;
        public String remark;
    }
}
