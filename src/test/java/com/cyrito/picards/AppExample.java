/*
 * Starts the real application under Robolectric and prints, in order, the registered view and
 * module names, the scheduled network job, the service started by a background connectivity
 * change, the lock states and emitted events, the roster and OMR results from fed frames, and the
 * tab captions. Each section sets up just enough state for the one after it.
 */
package com.cyrito.picards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyrito.picards.modules.tabLayout.PiTabLayout;
import com.cyrito.picards.modules.tabLayout.PiTabLayoutManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.mockito.invocation.Invocation;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The example, run by the README's start command: the app starts in Robolectric from its
 * manifest; this plays React Native's bridge and JS (and the camera), and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

  @Test
  public void run() {
    Application app = RuntimeEnvironment.getApplication();
    ReactBridge bridge = new ReactBridge(app);
    List<String> names = new ArrayList<>();
    // Asks the real instance manager for every view manager, including React's own; the module
    // list below keeps only the app's packages.
    for (ViewManager viewManager : bridge.manager.getOrCreateViewManagers(bridge.context)) {
      names.add(viewManager.getName());
    }
    System.out.println("views: " + names);
    names.clear();
    for (NativeModule module : bridge.appModules()) {
      names.add(module.getName());
    }
    System.out.println("the app's modules: " + names);

    // At least one job must be pending or get(0) throws; the millisecond values are divided by
    // 1000, so 2,700,000 ms prints as 2700 s and 900,000 ms as 900 s.
    JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
    System.out.println("scheduled job: " + job.getService().getShortClassName() + " every "
        + job.getIntervalMillis() / 1000 + " s, in its last " + job.getFlexMillis() / 1000
        + " s, network type " + job.getNetworkType() + ", persisted " + job.isPersisted());

    ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
    // Cached importance marks the app as being in the background, which is the case in which a
    // connectivity change starts the headless service.
    background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
    shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(background));
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    // Idling the main looper runs the broadcast receiver before the started services are checked.
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(app).getNextStartedService();
    System.out.println("connectivity change in the background started " + started.getComponent().getShortClassName()
        + ", hasInternet " + started.getBooleanExtra("hasInternet", false));

    RNRestrictionModule restriction = bridge.module("RNRestriction");
    // The module needs a resumed activity: startLockTask with no current activity throws a
    // NullPointerException.
    bridge.context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
    System.out.print("lock state " + restriction.getLockState());
    restriction.startLockTask();
    System.out.print(", after startLockTask " + restriction.getLockState());
    restriction.stopLockTask();
    System.out.println(", after stopLockTask " + restriction.getLockState());
    bridge.context.onHostPause();
    // Every call the modules made on the mocked emitter during the lifecycle steps above is
    // printed with its arguments.
    for (Invocation event : Mockito.mockingDetails(bridge.emitter).getInvocations()) {
      System.out.println("emitted " + Arrays.toString(event.getArguments()));
    }

    // The static mock makes Arguments build Java-only arrays and maps inside this block;
    // try-with-resources closes it so later code gets the real Arguments again.
    try (MockedStatic<Arguments> arguments = ReactBridge.javaOnlyArguments()) {
      RNOpenCVView cameraManager = bridge.viewManager("OpenCVCamera");
      RNOpenCVManager scanner = bridge.module("OpenCVCameraManager");
      CameraView camera = cameraManager.createView(bridge.themed(app), null);
      ReactBridge.setProps(cameraManager, camera, "ids", JavaOnlyArray.of(101, 102, 103), "doubleSide", false, "showOptions", true);
      // A single row of three cells gives a 60 by 4 frame, with each grey level filling 20 pixels
      // across.
      CameraFeed.feed(camera, new int[][] {{20, 250, 150}});
      scanner.getResult(result -> System.out.println("roster result: " + result[0]));
      // The props are applied in the given order, and the new mode takes effect from the next
      // frame, so this frame goes to the OMR path.
      ReactBridge.setProps(cameraManager, camera, "mode", "omr", "questionCount", 3);
      // Four rows give a 60 by 16 frame.
      CameraFeed.feed(camera, new int[][] {{42, 5, 1, 2}, {0, 255, 255, 255, 255}, {255, 255, 0, 0, 255}, {255, 255, 255, 255, 255}});
      scanner.getResult(result -> System.out.println("OMR result: " + result[0]));
      // Releases the camera, so no further preview frames reach the view.
      scanner.stop();
    }

    PiTabLayoutManager tabs = bridge.viewManager("PiTabLayout");
    // The tab layout is built on an AppCompatActivity context because the design library's
    // TabLayout needs an AppCompat theme.
    ThemedReactContext themed = bridge.themed(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
    PiTabLayout layout = tabs.createView(themed, null);
    for (int i = 0; i < 3; i++) {
      tabs.addView(layout, new View(themed), i);
    }
    // Three children get only two names, so the third tab keeps the caption it already had.
    ReactBridge.setProps(tabs, layout, "tabNames", JavaOnlyArray.of("Roster", "Exam"));
    System.out.println("tab captions: " + PiTabLayoutTest.captions(layout));
  }
}
