package com.cyvolor.feelway.mfeelway;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvolor.feelway.mfeelway";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.2.8";
  public static final int VERSION_CODE = 30137;
}
