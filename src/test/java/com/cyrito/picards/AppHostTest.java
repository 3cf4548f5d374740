/*
 * Builds the app's real React Native host and checks its settings: developer support is off and
 * the JS main module is index. It then checks that the view managers include OpenCVCamera and
 * PiTabLayout, and that the app's own modules include RNRestriction and OpenCVCameraManager.
 */
package com.cyrito.picards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppHostTest {

  @Test
  public void hostRegistersTheAppsViewsAndModules() {
    ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
    ReactBridge bridge = new ReactBridge(RuntimeEnvironment.getApplication());

    assertFalse(host.getUseDeveloperSupport());
    // getJSMainModuleName is protected on ReactNativeHost, so the test calls it by reflection.
    assertEquals("index", ReflectionHelpers.callInstanceMethod(host, "getJSMainModuleName"));

    Set<String> views = new HashSet<>();
    for (ViewManager viewManager : bridge.manager.getOrCreateViewManagers(bridge.context)) {
      views.add(viewManager.getName());
    }
    // The whole set is the failure message, so a failed check lists every name that was
    // registered.
    assertTrue(views.toString(), views.contains("OpenCVCamera") && views.contains("PiTabLayout"));

    Set<String> modules = new HashSet<>();
    for (NativeModule module : bridge.appModules()) {
      modules.add(module.getName());
    }
    // appModules holds only the app's own packages, so React's core modules don't appear here.
    assertTrue(modules.toString(), modules.contains("RNRestriction") && modules.contains("OpenCVCameraManager"));
  }
}
