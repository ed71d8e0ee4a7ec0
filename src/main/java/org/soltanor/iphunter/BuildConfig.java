package org.soltanor.iphunter;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
