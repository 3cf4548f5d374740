/*
 * Exposes rescan, stop and getResult to JS as a native module named "OpenCVCameraManager". Each
 * call is forwarded to the RNOpenCVView it was given, so JS can control the camera view that this
 * view manager created.
 */
package com.cyrito.picards;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RNOpenCVManager extends ReactContextBaseJavaModule {

    public static final String REACT_CLASS = "OpenCVCameraManager";
    private ReactContext reactContext;
    private RNOpenCVView rnViewManager;

    public RNOpenCVManager(ReactApplicationContext reactContext, RNOpenCVView rnViewManager) {
        super(reactContext);
        this.reactContext = reactContext;
        this.rnViewManager = rnViewManager;
    }

    @ReactMethod
    public void rescan() {
        rnViewManager.rescan();
    }

    @ReactMethod
    public void stop() {
        rnViewManager.stop();
    }

    /**
     * The callback is passed on unchanged; the view manager calls it with the camera view's
     * results.
     */
    @ReactMethod
    public void getResult(Callback callback) {
        rnViewManager.getResult(callback);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

}
