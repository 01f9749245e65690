package com.lorvavio.backstage.constant;

/**
 * Empty holder class with no members.
 */
public class AppDir {

}
