/*
 * Asks ActivityManager whether this app's own process is in the foreground and whether a given
 * service class is currently running. The headless service uses both checks to decide whether to
 * start.
 */
package com.cyrito.picards.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtils {

  public static boolean isAppOnForeground(Context context) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
    // With no process list available, the app is treated as not in the foreground.
    if (appProcesses == null) {
      return false;
    }

    final String packageName = context.getPackageName();
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      // Only the process whose name equals the package name counts, and only at
      // IMPORTANCE_FOREGROUND. A process with a suffixed name, or one at visible importance,
      // returns false.
      if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
        return true;
      }
    }

    return false;
  }

  public static boolean isServiceRunning(Context context, Class<?> taskServiceClass) {
    ActivityManager manager = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE));
    if (manager == null) return false;

    // Integer.MAX_VALUE asks for every running service without a cap.
    List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
    for (ActivityManager.RunningServiceInfo service : runningServices) {
      if (service == null) continue;
      // Compares fully qualified class names, so a class with the same simple name in another
      // package does not match.
      if (taskServiceClass.getName().equals(service.service.getClassName())) {
        return true;
      }
    }

    return false;
  }
}
