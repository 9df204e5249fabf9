package com.pribevan.mvp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.pribevan.mvp";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final boolean DEFAULT_SIZE = false;
  // Field from default config.
  public static final String SHWANALYTICS_APPKEY = "";
  // Field from default config.
  public static final String SITE_ID = "683";
  // Field from default config.
  public static final String HERACLES_OPEN_ID = "YOUR_HERACLES_OPEN_ID";
  // Field from default config.
  public static final String HERACLES_SCHEME = "rmdnhls31030";
}
