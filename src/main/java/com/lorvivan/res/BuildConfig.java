package com.lorvivan.res;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lorvivan.res";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_ANALYTICS = false;
  public static final String VERSION_NAME = "31030";
  public static final String APP_KEY = "rmdnhls31030";
  public static final String FLAVOR = "";
  public static final String VERSION_CODE = "683";
}
