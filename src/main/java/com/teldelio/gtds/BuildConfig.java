package com.teldelio.gtds;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
