package com.IXLELOR.MegaCasinoSlot;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
