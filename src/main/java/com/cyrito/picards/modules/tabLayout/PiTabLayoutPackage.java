/*
 * Registers PiTabLayoutManager as the only view manager and supplies no native modules, so adding
 * this package to the React host makes the PiTabLayout component available.
 */
package com.cyrito.picards.modules.tabLayout;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class PiTabLayoutPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {

    return Arrays.<ViewManager>asList(
        new PiTabLayoutManager()
    );
  }
}
