/*
 * Stand-in for a Fabric kit (crash-reporting service; not served): what Fabric.with starts.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
  protected abstract void onStart(Context context);
}
