package com.lorvavio.backstage.constant;

/**
 * Empty holder class with no members, so nothing in these files reads from it.
 */
public class AppDir {

}
