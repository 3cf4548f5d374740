/*
 * Stand-in for Fabric (the host of a crash-reporting service; not served): starts the kits that it
 * is handed.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
  public static void with(Context context, Kit... kits) {
    for (Kit kit : kits) {
      kit.onStart(context);
    }
  }
}
