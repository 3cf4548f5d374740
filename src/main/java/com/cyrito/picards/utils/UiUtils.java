/*
 * Small static helpers for colours, dp-to-pixel conversion and view elevation, all working from a
 * given context or the system display metrics.
 */
package com.cyrito.picards.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class UiUtils {

  public static int color(Context context, int colorRes) {
    return ContextCompat.getColor(context, colorRes);
  }

  public static int dpToPx(int dp) {
    // Uses the system display density and rounds to the nearest pixel: 16 dp at density 2.75 is
    // 44.0, which gives 44 px.
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }

  /**
   * ViewCompat sets the elevation only where the platform has it.
   */
  public static void setElevation(View view, float elevation) {
    ViewCompat.setElevation(view, elevation);
  }
}
