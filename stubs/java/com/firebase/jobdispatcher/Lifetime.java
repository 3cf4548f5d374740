/*
 * Stand-in for Firebase JobDispatcher's lifetimes (not served): a FOREVER job outlives a reboot.
 */
package com.firebase.jobdispatcher;

public final class Lifetime {
  public static final int FOREVER = 2;
}
