/*
 * Drives the OpenCVCamera view through the bridge: props set through the view manager, frames fed
 * by CameraFeed, and results read from the view or through the OpenCVCameraManager module's
 * callback. Arguments is mocked for each test so results come back as Java-only arrays and maps
 * that can be compared with equals. It covers roster and OMR results, rescan, switching modes and
 * stopping the camera.
 */
package com.cyrito.picards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
  /**
   * One row of three cells at grey levels 30, 100 and 250.
   */
  private static final int[][] ROSTER_FRAME = {{30, 100, 250}};
  /**
   * The engine fed ROSTER_FRAME with ids 7, 8 and 9 reports cards 7 and 8 with options 0 and 1.
   */
  private static final JavaOnlyArray ROSTER_RESULT = JavaOnlyArray.of(
      JavaOnlyMap.of("id", 7, "option", 0), JavaOnlyMap.of("id", 8, "option", 1));

  private MockedStatic<Arguments> arguments;
  private ReactBridge bridge;
  private RNOpenCVView viewManager;
  private CameraView view;

  @Before
  public void setUp() {
    // Opened before the view is created and closed in tearDown, so every getResults in a test
    // builds Java-only collections.
    arguments = ReactBridge.javaOnlyArguments();
    bridge = new ReactBridge(RuntimeEnvironment.getApplication());
    viewManager = bridge.viewManager("OpenCVCamera");
    view = viewManager.createView(bridge.themed(RuntimeEnvironment.getApplication()), null);
  }

  @After
  public void tearDown() {
    arguments.close();
  }

  @Test
  public void propsInAnyOrderReachTheEngineAndFramesGiveRosterResults() {
    ReactBridge.setProps(viewManager, view, "ids", JavaOnlyArray.of(7, 8, 9), "doubleSide", false, "showOptions", true);
    CameraFeed.feed(view, ROSTER_FRAME);
    assertEquals(ROSTER_RESULT, view.getResults());
  }

  @Test
  public void emptyIdsOrZeroQuestionsPushNothing() {
    ReactBridge.setProps(viewManager, view, "showOptions", true, "doubleSide", true, "ids", JavaOnlyArray.of(5));
    // The expected roster array below shows the view still reports id 5 from the first call, so
    // this second call did not change what getResults returns.
    ReactBridge.setProps(viewManager, view, "ids", new JavaOnlyArray(), "mode", "omr", "questionCount", 0);
    CameraFeed.feed(view, new int[][] {{100}});
    assertEquals(JavaOnlyArray.of(JavaOnlyMap.of("id", 5, "option", 1)), view.getResults());
  }

  @Test
  public void moduleGetsRosterAndOmrResultsAndStops() {
    RNOpenCVManager module = bridge.module("OpenCVCameraManager");
    Object[] result = new Object[1];
    ReactBridge.setProps(viewManager, view, "showOptions", false, "doubleSide", false, "ids", JavaOnlyArray.of(7, 8, 9));
    CameraFeed.feed(view, ROSTER_FRAME);
    // The lambda cannot assign a local variable, so the callback's first argument is stored in a
    // one-slot array.
    module.getResult(args -> result[0] = args[0]);
    assertEquals(ROSTER_RESULT, result[0]);

    module.rescan();
    module.getResult(args -> result[0] = args[0]);
    // After rescan no card is reported, so the result is an empty array.
    assertEquals(new JavaOnlyArray(), result[0]);

    ReactBridge.setProps(viewManager, view, "mode", "omr", "questionCount", 2);
    // Three rows give a 60 by 12 frame, which the view passes to the OMR path because the mode was
    // set first.
    CameraFeed.feed(view, new int[][] {{12, 7, 2, 1}, {255, 0, 255, 255, 255}, {0, 255, 255, 0, 255}});
    module.getResult(args -> result[0] = args[0]);
    // Question keys arrive as strings, and question 2 has two marked options, 0 and 3.
    assertEquals(JavaOnlyMap.of(
        "response", JavaOnlyMap.of("1", JavaOnlyArray.of(1), "2", JavaOnlyArray.of(0, 3)),
        "studentId", 12, "examId", 7, "setId", 2, "formatId", 1), result[0]);

    // Any mode other than omr sends frames back to the roster path, so the same frame gives the
    // same roster result again.
    ReactBridge.setProps(viewManager, view, "mode", "roster");
    CameraFeed.feed(view, ROSTER_FRAME);
    module.getResult(args -> result[0] = args[0]);
    assertEquals(ROSTER_RESULT, result[0]);

    // The camera is taken before stop, because stop nulls the view's field.
    Camera camera = CameraFeed.camera(view);
    module.stop();
    assertTrue(shadowOf(camera).isReleased());
  }
}
