package com.evvano.lullabies4;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvano.lullabies4";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10007;
  public static final String VERSION_NAME = "1.0.7";
  // Fields from build type: release
  public static final String EMAIL_FEEDBACK = "feedback@lullabies.example";
}
