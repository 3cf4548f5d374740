/*
 * Reports whether the device currently has a connected active network.
 */
package com.cyrito.picards.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

  /**
   * True when there is an active network and it is connected.
   */
  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // The connectivity service can be absent, and that counts as no network.
    if (connectivityManager == null) return false;

    // With no default network the active info is null, which also gives false.
    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnected();
  }
}
