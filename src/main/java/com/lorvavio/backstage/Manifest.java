/*
 * Holds the app's custom permission name strings as constants, grouped in the nested permission
 * class.
 */
package com.lorvavio.backstage;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.lorvavio.backstage.permission.JPUSH_MESSAGE";

    public static final String RONG_ACCESS_RECEIVER = "com.lorvavio.backstage.permission.RONG_ACCESS_RECEIVER";
  }
}
