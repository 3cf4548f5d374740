/*
 * Checks the app's network plumbing under Robolectric: app start schedules one periodic
 * PiNetJobService job. A connectivity broadcast starts PiNetChangeHeadlessService with a wake lock
 * only when the app is in the background, has a network and the service is not already running.
 * The job itself asks for that start and reports itself done. setUp marks the app as cached and
 * clears the shared wake lock before each test.
 */
package com.cyrito.picards.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkJobTest {
  private Application app;
  private ActivityManager activityManager;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    activityManager = app.getSystemService(ActivityManager.class);
    setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
    // A new process holds no wake lock yet.
    ReflectionHelpers.setStaticField(HeadlessJsTaskService.class, "sWakeLock", null);
  }

  private void setAppImportance(int importance) {
    // Uses this process's pid, so the entry describes the app's own process.
    ActivityManager.RunningAppProcessInfo process =
        new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
    process.importance = importance;
    shadowOf(activityManager).setProcesses(Collections.singletonList(process));
  }

  private Intent connectivityChangeStartsService() {
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    // Returns null when the receiver started no service.
    return shadowOf(app).getNextStartedService();
  }

  @Test
  public void appStartSchedulesOneRecurringNetworkJob() {
    app.onCreate();

    List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
    // Exactly one job is expected after this onCreate call, so a repeated app start does not leave
    // extra pending jobs.
    assertEquals(1, jobs.size());
    JobInfo job = jobs.get(0);
    assertEquals(PiNetJobService.class.getName(), job.getService().getClassName());
    assertTrue(job.isPeriodic());
    assertEquals(2700_000, job.getIntervalMillis());
    // 2,700,000 ms is a 45-minute period, and the 900,000 ms flex lets each run fall in its last
    // 15 minutes, between minutes 30 and 45.
    assertEquals(900_000, job.getFlexMillis());
    assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
    // The job may run on any connected network and is persisted, so it survives a reboot.
    assertTrue(job.isPersisted());
  }

  @Test
  public void connectivityChangeInTheBackgroundStartsTheHeadlessTask() {
    Intent started = connectivityChangeStartsService();

    assertEquals(PiNetChangeHeadlessService.class.getName(), started.getComponent().getClassName());
    assertTrue(started.getBooleanExtra("hasInternet", false));
    // The headless service holds the shared wake lock after starting; setUp cleared it, so this
    // reflects this start alone.
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    HeadlessJsTaskConfig config = Robolectric.setupService(PiNetChangeHeadlessService.class).getTaskConfig(started);
    assertEquals("PiNetChangeTask", ReflectionHelpers.getField(config, "mTaskKey"));
    // The task key and timeout are private in the config and read by reflection; 300,000 ms is
    // five minutes.
    assertEquals(300_000L, (long) ReflectionHelpers.getField(config, "mTimeout"));
  }

  @Test
  public void noStartInTheForegroundWithoutNetworkOrWhileRunning() {
    setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
    // In the foreground, a connectivity change starts nothing.
    assertNull(connectivityChangeStartsService());

    setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
    ConnectivityManager connectivityManager = app.getSystemService(ConnectivityManager.class);
    NetworkInfo network = connectivityManager.getActiveNetworkInfo();
    // With no active network, nothing starts; the saved network info is restored afterwards for
    // the last case.
    shadowOf(connectivityManager).setActiveNetworkInfo(null);
    assertNull(connectivityChangeStartsService());

    shadowOf(connectivityManager).setActiveNetworkInfo(network);
    ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
    running.service = new ComponentName(app, PiNetChangeHeadlessService.class);
    // Lists the headless service as already running, so the broadcast must not start it again.
    shadowOf(activityManager).setServices(Collections.singletonList(running));
    assertNull(connectivityChangeStartsService());
  }

  @Test
  public void scheduledJobAsksForTheStartAndReportsItselfFinished() {
    android.app.job.JobService job = Robolectric.setupService(PiNetJobService.class);

    // Returning false from onStartJob means the job's work is done at return; onStopJob returning
    // false asks for no reschedule.
    assertFalse(job.onStartJob(null));
    assertEquals(PiNetChangeHeadlessService.class.getName(),
        shadowOf(app).getNextStartedService().getComponent().getClassName());
    assertFalse(job.onStopJob(null));
  }
}
