/*
 * Stand-in for the Crashlytics kit (crash-reporting service; not served): once Fabric starts it,
 * it starts its core.
 */
package com.crashlytics.android;

import android.content.Context;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
  private final CrashlyticsCore core;

  Crashlytics(CrashlyticsCore core) {
    this.core = core;
  }

  @Override
  protected void onStart(Context context) {
    core.start();
  }

  public static class Builder {
    private CrashlyticsCore core = new CrashlyticsCore.Builder().build();

    public Builder core(CrashlyticsCore core) {
      this.core = core;
      return this;
    }

    public Crashlytics build() {
      return new Crashlytics(core);
    }
  }
}
