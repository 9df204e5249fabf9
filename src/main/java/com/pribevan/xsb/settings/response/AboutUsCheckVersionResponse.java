/*
 * Wraps the newest version in latest: its name, code, download address, forced flag and the remark
 * the update dialog shows.
 */
package com.pribevan.xsb.settings.response;

/** The newest version of the app (app_version/detail). */
public class AboutUsCheckVersionResponse {
    public VersionBean latest;

    public static class VersionBean {
        public String version;
        public int version_code;
        public String pkg_url;
        public boolean force_upgraded;
        public String remark;
    }
}
