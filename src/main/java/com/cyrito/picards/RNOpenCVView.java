/*
 * Manages the native CameraView, which JS sees as "OpenCVCamera". It stores the latest props and
 * passes them to the view once the chosen mode has the props it needs. It keeps the most recently
 * created view, so RNOpenCVManager can rescan, stop or read results. The constructor loads the
 * "picards_jni" library through ReLinker, so the native code is loaded before any view is created.
 */
package com.cyrito.picards;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.getkeepsafe.relinker.ReLinker;

public class RNOpenCVView extends SimpleViewManager<CameraView> {

    public static final String REACT_CLASS = "OpenCVCamera";

    /**
     * Props are stored on the manager rather than per view, so every view this manager creates
     * shares them.
     */
    private Boolean show;
    private Boolean doubleSide;
    private ReadableArray ids;
    /**
     * Empty until JS sets it, and updateView treats the empty string like any other mode that is
     * not "omr".
     */
    private String mode = "";
    private int questionCount;


    /**
     * Latest view returned by createViewInstance; rescan, stop and getResult act only on this
     * view.
     */
    private CameraView mCameraView;

    public RNOpenCVView(ReactApplicationContext reactContext) {
        ReLinker.loadLibrary(reactContext, "picards_jni");
    }

    @ReactProp(name = "showOptions")
    public void setShowOptions(final CameraView view, Boolean show) {
        this.show = show;
        updateView(view);
    }

    @ReactProp(name = "doubleSide")
    public void setDoubleSide(final CameraView view, Boolean doubleSide) {
        this.doubleSide = doubleSide;
        updateView(view);
    }

    @ReactProp(name = "ids")
    public void setIds(final CameraView view, ReadableArray ids) {
        this.ids = ids;
        updateView(view);
    }

    @ReactProp(name = "mode")
    public void setMode(final CameraView view, String mode) {
        this.mode = mode;
        updateView(view);
    }

    @ReactProp(name = "questionCount")
    public void setQuestionCount(final CameraView view, int questionCount) {
        this.questionCount = questionCount;
        updateView(view);
    }

    /**
     * Does nothing until a view has been created.
     */
    public void rescan() {
        if (mCameraView != null) {
            mCameraView.rescanClicked();
        }
    }

    public void stop() {
        if (mCameraView != null) {
            mCameraView.stop();
        }
    }

    public void getResult(Callback callback) {
        callback.invoke(mCameraView.getResults());
    }

    // Pushes the props to the view once all the ones the current mode needs are set
    private void updateView(CameraView view) {
        // Example: with mode "", ids of size 2, doubleSide true and show false, all four values
        // are pushed; with empty ids, nothing is pushed. In "omr" mode only questionCount matters:
        // 0 leaves the view unchanged, 20 sets the mode and the count. Every prop setter calls
        // this method, so once the condition holds, the push is repeated on each later prop
        // change.
        if (!mode.equals("omr")) {
            if (ids != null && ids.size() > 0 && doubleSide != null && show != null) {
                view.setMode(mode);
                view.setIdList(ids);
                view.setDoubleSide(doubleSide);
                view.setShowOptions(show);
            }
        } else {
            if (questionCount > 0) {
                view.setMode(mode);
                view.setQuestionCount(questionCount);
            }
        }
    }

    @Override
    protected CameraView createViewInstance(final ThemedReactContext reactContext) {
        mCameraView  = new CameraView(reactContext);
        // Resetting show to false and ids to null makes the non-omr path wait for ids to be set
        // again for the new view; doubleSide, mode and questionCount keep their earlier values.
        show = false;
        ids = null;
        return mCameraView;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

}
