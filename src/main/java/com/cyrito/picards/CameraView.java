/*
 * Shows the camera preview, copies the grey part of each preview frame into an OpenCV Mat, and
 * passes that Mat's native address to a PiCardsProxy engine. It then turns the engine's results
 * into React Native arrays and maps. The constructor opens the camera and starts the preview at
 * once. The React setters pass ids, sides, option display and question count straight to the
 * engine. The mode stays in this view and is read on every frame and in getResults, so frames and
 * results follow the same mode. stop releases the camera, after which frames stop and
 * surfaceCreated does nothing.
 */
package com.cyrito.picards;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.opencv_java;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Shows the device camera's preview and hands every preview frame to the card engine, as roster
 * cards or, in "omr" mode, as an answer sheet.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

  static {
    // OpenCV's natives, which Mat needs.
    Loader.load(opencv_java.class);
  }

  private final PiCardsProxy mEngine;
  private Camera mCamera;
  /**
   * Empty by default, which counts as roster mode: only the exact string omr selects the
   * answer-sheet path in onPreviewFrame and getResults.
   */
  private String mMode = "";

  public CameraView(ThemedReactContext context) {
    super(context);
    mEngine = PiCardsProxy.create();
    // The engine is initialised before the camera opens, so it is ready before any preview frame
    // can reach onPreviewFrame.
    mEngine.init();

    // Registering the holder callback lets surfaceCreated attach the preview display once the
    // surface exists; the preview itself is started below, before that.
    getHolder().addCallback(this);
    mCamera = Camera.open();
    mCamera.setPreviewCallback(this);
    mCamera.startPreview();
  }

  public void setIdList(ReadableArray ids) {
    ArrayList<Integer> idList = new ArrayList<>();
    // Copies the React array into a Java list one int at a time; an empty array gives the engine
    // an empty list.
    for (int i = 0; i < ids.size(); i++) {
      idList.add(ids.getInt(i));
    }
    mEngine.setIdList(idList);
  }

  public void setDoubleSide(boolean doubleSide) {
    mEngine.setDoubleSide(doubleSide);
  }

  public void setShowOptions(boolean show) {
    mEngine.setShowOptions(show);
  }

  public void setMode(String mode) {
    mMode = mode;
  }

  public void setQuestionCount(int questionCount) {
    mEngine.setQuestionCount(questionCount);
  }

  public void rescanClicked() {
    mEngine.rescanClicked();
  }

  public void stop() {
    if (mCamera == null) return;
    // The callback is cleared before stopping and releasing, so no frame arrives for a released
    // camera; nulling the field makes a second stop return early.
    mCamera.setPreviewCallback(null);
    mCamera.stopPreview();
    mCamera.release();
    mCamera = null;
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    // The preview is NV21, whose first width * height bytes are the grey plane.
    Camera.Size size = camera.getParameters().getPreviewSize();
    // Rows are the height and columns the width, one byte each, so the Mat holds only the grey
    // plane: a 60 by 12 preview gives a 12-row, 60-column Mat of 720 bytes.
    Mat frame = new Mat(size.height, size.width, CvType.CV_8UC1);
    frame.put(0, 0, data);
    if ("omr".equals(mMode)) {
      // The engine gets the Mat's native address rather than the Mat, so the frame stays alive
      // until the call returns and is released only afterwards.
      mEngine.processFrameOMR(frame.getNativeObjAddr());
    } else {
      mEngine.processFrame(frame.getNativeObjAddr());
    }
    frame.release();
  }

  /**
   * Roster mode: an array of {id, option}. OMR mode: a map of the response (question number to
   * its marked options) and studentId, examId, setId, formatId.
   */
  public Object getResults() {
    if (!"omr".equals(mMode)) {
      WritableArray results = Arguments.createArray();
      for (RNRosterResult result : mEngine.getResult()) {
        WritableMap card = Arguments.createMap();
        card.putInt("id", result.getId());
        card.putInt("option", result.getOption());
        results.pushMap(card);
      }
      return results;
    }

    OMRResult omrResult = mEngine.getOMRResult();
    WritableMap response = Arguments.createMap();
    // React map keys are strings, so question 2 is stored under the key "2"; each Byte option is
    // unboxed and pushed as an int.
    for (Map.Entry<Integer, ArrayList<Byte>> question : omrResult.getResponse().entrySet()) {
      WritableArray options = Arguments.createArray();
      for (Byte option : question.getValue()) {
        options.pushInt(option);
      }
      response.putArray(String.valueOf(question.getKey()), options);
    }
    WritableMap result = Arguments.createMap();
    result.putMap("response", response);
    result.putInt("studentId", omrResult.getStudentId());
    result.putInt("examId", omrResult.getExamId());
    result.putInt("setId", omrResult.getSetId());
    result.putInt("formatId", omrResult.getFormatId());
    return result;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // After stop the field is null and there is no preview to attach.
    if (mCamera == null) return;
    try {
      mCamera.setPreviewDisplay(holder);
    } catch (IOException e) {
      Log.e("CameraView", "Could not show the camera preview", e);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
  }
}
