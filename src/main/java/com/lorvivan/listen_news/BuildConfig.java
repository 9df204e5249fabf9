package com.lorvivan.listen_news;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorvivan.listen_news";
  public static final String BUILD_TYPE = "release";
  // Fields from default config.
  public static final boolean IS_LOG_ENABLED = false;
  public static final String CHANNEL_ID = "31030";
  public static final String APP_KEY = "rmdnhls31030";
  public static final String FLAVOR_SUFFIX = "";
  public static final String VERSION_CODE = "683";
}
