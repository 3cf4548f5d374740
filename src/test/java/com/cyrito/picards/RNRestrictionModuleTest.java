/*
 * Checks RNRestrictionModule's lock task against a resumed Robolectric activity. The lock state
 * follows startLockTask and stopLockTask, both directly and through the callback form. Host
 * lifecycle events emit unlockDevice false only while unlocked. startLockTask throws when no
 * activity has been resumed.
 */
package com.cyrito.picards;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

import android.app.Activity;

import com.facebook.react.bridge.Callback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RNRestrictionModuleTest {
  private ReactBridge bridge;
  private RNRestrictionModule module;
  private Activity activity;

  @Before
  public void setUp() {
    bridge = new ReactBridge(RuntimeEnvironment.getApplication());
    module = bridge.module("RNRestriction");
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @Test
  public void lockTaskStartsAndStopsOnTheCurrentActivity() {
    // Resuming the host gives the module a current activity, which startLockTask needs.
    bridge.context.onHostResume(activity);
    assertFalse(module.getLockState());

    module.startLockTask();
    assertTrue(module.getLockState());
    Callback callback = mock(Callback.class);
    module.getLockStateWithCB(callback);
    verify(callback).invoke(true);

    module.stopLockTask();
    assertFalse(module.getLockState());
  }

  @Test
  public void unlockDeviceIsEmittedOnlyWhileUnlocked() {
    bridge.context.onHostResume(activity);
    bridge.context.onHostPause();
    bridge.context.onHostDestroy();
    // Resume, pause and destroy each emit one unlockDevice false while the task is unlocked, so
    // three in all.
    verify(bridge.emitter, times(3)).emit("unlockDevice", false);

    bridge.context.onHostResume(activity);
    module.startLockTask();
    // Clears the three earlier calls, so only the calls made while locked are checked.
    clearInvocations(bridge.emitter);
    bridge.context.onHostPause();
    bridge.context.onHostResume(activity);
    bridge.context.onHostDestroy();
    // While the task is locked, pause, resume and destroy emit nothing.
    verifyNoInteractions(bridge.emitter);
  }

  @Test(expected = NullPointerException.class)
  public void startLockTaskWithoutActivityThrows() {
    module.startLockTask();
  }
}
