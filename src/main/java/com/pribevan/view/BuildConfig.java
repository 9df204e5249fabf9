package com.pribevan.view;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pribevan.view";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_LOG = false;
  public static final String VERSION_NAME = "31030";
  public static final String APP_SECRET = "rmdnhls" + VERSION_NAME;
  public static final String FLAVOR = "";
  public static final String VERSION_CODE = "683";
}
