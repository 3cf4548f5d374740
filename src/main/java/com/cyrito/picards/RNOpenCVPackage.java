/*
 * Registers the camera view manager and its control module with React Native, giving both the same
 * RNOpenCVView so module calls reach the view that manager created.
 */
package com.cyrito.picards;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class RNOpenCVPackage implements ReactPackage {

    private RNOpenCVView rnOpenCVView;

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(getRNOpenCVView(reactContext));
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new RNOpenCVManager(reactContext, getRNOpenCVView(reactContext)));
    }

    // The view manager and the module share one instance
    private RNOpenCVView getRNOpenCVView(ReactApplicationContext reactContext) {
        // Created on the first call from either method and reused afterwards, whichever runs
        // first; the context from that first call is the one used.
        if (rnOpenCVView == null) {
            rnOpenCVView = new RNOpenCVView(reactContext);
        }
        return rnOpenCVView;
    }

}
