package cn.torvavel.news.listen;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.torvavel.news.listen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String VERSION_CODE = "31030";
  public static final String VERSION_NAME = "683";
  public static final String APP_KEY = "rmdnhls31030";
  public static final boolean IS_MINIFIED = false;
}
