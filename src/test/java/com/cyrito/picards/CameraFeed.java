package com.cyrito.picards;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Plays the camera's part for the tests and the example: feeds a CameraView's camera a preview
 * frame (NV21) made of rows of equal cells, each of one grey level, as the card engine's
 * stand-in reads them.
 */
final class CameraFeed {
  static final int WIDTH = 60;
  static final int ROW_HEIGHT = 4;

  static Camera camera(CameraView view) {
    return ReflectionHelpers.getField(view, "mCamera");
  }

  static void feed(CameraView view, int[][] rows) {
    int height = rows.length * ROW_HEIGHT;
    byte[] nv21 = new byte[WIDTH * height * 3 / 2];
    Arrays.fill(nv21, (byte) 128);
    for (int y = 0; y < height; y++) {
      int[] cells = rows[y / ROW_HEIGHT];
      for (int x = 0; x < WIDTH; x++) {
        nv21[y * WIDTH + x] = (byte) cells[x * cells.length / WIDTH];
      }
    }
    Camera camera = camera(view);
    Camera.Parameters parameters = camera.getParameters();
    parameters.setPreviewSize(WIDTH, height);
    camera.setParameters(parameters);
    shadowOf(camera).invokePreviewCallback(nv21);
  }
}
