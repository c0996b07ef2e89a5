package cn.lanvobex.shell;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.lanvobex.shell";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2002000001;
  public static final String VERSION_NAME = "2.2.0";
}
