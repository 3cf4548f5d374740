/*
 * Builds a ReactApplicationContext on a mocked CatalystInstance, then reads the app's packages
 * from the real ReactNativeHost's instance manager. Tests look up view managers and modules by
 * their React name, and modules are created once and cached so state persists between calls. The
 * static helpers swap Arguments to Java-only collections and apply props one key at a time.
 */
package com.cyrito.picards;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.view.View;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.EventDispatcher;

import org.mockito.MockedStatic;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the part of React Native's native bridge, which can't run here, for the tests and the
 * example: a context on a mocked CatalystInstance, and the app's packages, modules and views as
 * the bridge creates them.
 */
final class ReactBridge {
  /**
   * Any JS event a module emits through the context ends up on this mock, where tests verify or
   * list the calls.
   */
  final RCTNativeAppEventEmitter emitter = mock(RCTNativeAppEventEmitter.class);
  final ReactApplicationContext context;
  final ReactInstanceManager manager;
  private List<NativeModule> modules;

  ReactBridge(Context app) {
    context = new ReactApplicationContext(app);
    CatalystInstance catalystInstance = mock(CatalystInstance.class);
    // The context reads its queue setup from the instance when initialised, so the stub returns a
    // mock rather than null.
    when(catalystInstance.getReactQueueConfiguration()).thenReturn(mock(ReactQueueConfiguration.class));
    // Routes the context's lookup of the JS event emitter to the shared mock above.
    when(catalystInstance.getJSModule(RCTNativeAppEventEmitter.class)).thenReturn(emitter);
    UIManagerModule uiManager = mock(UIManagerModule.class);
    when(uiManager.getEventDispatcher()).thenReturn(mock(EventDispatcher.class));
    // Code that asks the instance for the UIManagerModule and its event dispatcher gets mocks
    // instead of null.
    when(catalystInstance.getNativeModule(UIManagerModule.class)).thenReturn(uiManager);
    context.initializeWithInstance(catalystInstance);
    // Taken from the application's own host, so the packages are the ones the app registers.
    manager = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
  }

  /**
   * Arguments builds native arrays and maps; here they are Java ones.
   */
  static MockedStatic<Arguments> javaOnlyArguments() {
    // The caller must close the returned static mock, as the tests do with try-with-resources or
    // in @After; otherwise Arguments stays mocked on this thread.
    MockedStatic<Arguments> arguments = mockStatic(Arguments.class);
    // thenAnswer builds a new collection on each call, so separate results never share an array or
    // map.
    arguments.when(Arguments::createArray).thenAnswer(invocation -> new JavaOnlyArray());
    arguments.when(Arguments::createMap).thenAnswer(invocation -> new JavaOnlyMap());
    return arguments;
  }

  /**
   * Sets props on a view as the bridge does, in the order given.
   */
  @SuppressWarnings("unchecked")
  static void setProps(ViewManager viewManager, View view, Object... keysAndValues) {
    // Keys and values alternate, and each pair is one updateProperties call, so setters run in
    // argument order: mode, omr, questionCount, 3 sets mode first; an odd-length list fails at the
    // last key.
    for (int i = 0; i < keysAndValues.length; i += 2) {
      viewManager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(keysAndValues[i], keysAndValues[i + 1])));
    }
  }

  ThemedReactContext themed(Context base) {
    // Wraps an application or activity as the base, so views get its theme while still reaching
    // this bridge context.
    return new ThemedReactContext(context, base);
  }

  @SuppressWarnings("unchecked")
  <T extends ViewManager> T viewManager(String name) {
    for (ViewManager viewManager : manager.getOrCreateViewManagers(context)) {
      if (viewManager.getName().equals(name)) return (T) viewManager;
    }
    throw new IllegalArgumentException(name);
  }

  /**
   * The native modules of the app's own packages, created once as the bridge does.
   */
  List<NativeModule> appModules() {
    // Built on first use and then reused, so every module() call returns the same instance and its
    // state, such as the lock state, carries across calls.
    if (modules == null) {
      modules = new ArrayList<>();
      // mPackages is a private field of the instance manager, so it is read by reflection.
      List<ReactPackage> packages = ReflectionHelpers.getField(manager, "mPackages");
      for (ReactPackage reactPackage : packages) {
        // The prefix check keeps only the app's own packages and leaves out React's core ones.
        if (reactPackage.getClass().getName().startsWith("com.cyrito.picards")) {
          modules.addAll(reactPackage.createNativeModules(context));
        }
      }
    }
    return modules;
  }

  @SuppressWarnings("unchecked")
  <T extends NativeModule> T module(String name) {
    for (NativeModule module : appModules()) {
      if (module.getName().equals(name)) return (T) module;
    }
    throw new IllegalArgumentException(name);
  }
}
