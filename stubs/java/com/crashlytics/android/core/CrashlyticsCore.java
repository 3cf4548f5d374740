/*
 * Stand-in for the Crashlytics core (crash-reporting service; not served): unless disabled, it
 * reports each uncaught exception to the log and hands it on to the handler that was there before.
 */
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {
  private final boolean disabled;

  CrashlyticsCore(boolean disabled) {
    this.disabled = disabled;
  }

  public void start() {
    if (disabled) return;
    final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
      Log.e("Crashlytics", "Uncaught exception in " + thread.getName(), error);
      if (previous != null) previous.uncaughtException(thread, error);
    });
  }

  public static class Builder {
    private boolean disabled;

    public Builder disabled(boolean disabled) {
      this.disabled = disabled;
      return this;
    }

    public CrashlyticsCore build() {
      return new CrashlyticsCore(disabled);
    }
  }
}
