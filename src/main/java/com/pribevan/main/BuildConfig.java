package com.pribevan.main;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pellavia.www.company.young";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 30306;
  public static final String VERSION_NAME = "3.3.6";
}
