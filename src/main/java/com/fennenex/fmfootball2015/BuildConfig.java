package com.fennenex.fmfootball2015;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fennenex.fmpsg2015";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "psg";
  public static final int VERSION_CODE = 820021;
  public static final String VERSION_NAME = "8.20.021";
  // Fields from build type: release
  public static final boolean isASpecialLicense = true;
}
