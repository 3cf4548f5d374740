/*
 * Runs the JavaScript headless task "PiNetChangeTask" with a five minute timeout. The static
 * requestStartService is the entry point that the receiver and the job service call. It starts the
 * service only when the app is not in the foreground, a network is available and no instance is
 * already running.
 */
package com.cyrito.picards.services;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;
import com.cyrito.picards.utils.AppUtils;
import com.cyrito.picards.utils.NetworkUtils;

public class PiNetChangeHeadlessService extends HeadlessJsTaskService {

  private static final String TASK_KEY = "PiNetChangeTask";

  /**
   * getTaskConfig multiplies this by 1000, so 300 s becomes 300000 ms.
   */
  private static final int TIMEOUT_IN_SECONDS = 60 * 5; // 5 min

  /**
   * Keys for intent extras; getValue returns the key string, for example "hasInternet".
   */
  private enum ServiceArguments {
    HAS_INTERNET("hasInternet");

    private String alias;

    ServiceArguments(String alias) {
      this.alias = alias;
    }

    public String getValue() {
      return this.alias;
    }
  }

  public static void requestStartService(Context context) {
    try {
      if (AppUtils.isAppOnForeground(context)) {
        // No need to start the service if app is on forefront.
        return;
      }

      boolean hasInternetConnection = NetworkUtils.isNetworkAvailable(context);
      // Because of this early return, the extra put below is always true.
      if (!hasInternetConnection) return;

      // Prevents a second task from starting while one is still in progress.
      if (AppUtils.isServiceRunning(context, PiNetChangeHeadlessService.class)) return;

      Intent serviceIntent = new Intent(context, PiNetChangeHeadlessService.class);
      serviceIntent.putExtra(ServiceArguments.HAS_INTERNET.getValue(), hasInternetConnection);

      context.startService(serviceIntent);

      // Acquire the wake lock immediately.
      HeadlessJsTaskService.acquireWakeLockNow(context);

    } catch(Exception ex) {
      // Failures to start the service are ignored.
    }
  }

  @Override
  protected HeadlessJsTaskConfig getTaskConfig(Intent intent) {
    // The task data is null, so the JavaScript task receives nothing from the intent extras.
    return new HeadlessJsTaskConfig(
        TASK_KEY,
        null,
        TIMEOUT_IN_SECONDS * 1000 // Timeout in ms
    );
  }
}
