/*
 * Holds the name string of the app's custom JPUSH_MESSAGE permission.
 */
package com.teldelio.gtds;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.teldelio.gtds.permission.JPUSH_MESSAGE";
  }
}
