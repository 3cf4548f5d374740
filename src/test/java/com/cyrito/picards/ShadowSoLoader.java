package com.cyrito.picards;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The host's part that Robolectric leaves out: Android gives the app a native library folder
 * (here the one on java.library.path). Then the real SoLoader.init runs.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

  @Implementation
  protected static void init(Context context, boolean nativeExopackage) {
    context.getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
    reflector(SoLoaderReflector.class).init(context, nativeExopackage);
  }

  @ForType(SoLoader.class)
  interface SoLoaderReflector {
    @Static
    @Direct
    void init(Context context, boolean nativeExopackage);
  }
}
