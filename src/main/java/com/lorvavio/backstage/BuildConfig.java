package com.lorvavio.backstage;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorvavio.backstage";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "20231116";
  public static final String applicationId = "com.lorvavio.backstage";
  public static final String fileProviderName = "com.lorvavio.backstage.fileProvider";
  public static final Boolean isGoogleVersion = false;
}
