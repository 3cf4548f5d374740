/*
 * Registers the restriction module with React Native: the package supplies no view managers and
 * exactly one RNRestrictionModule, built on the application context it is given.
 */
package com.cyrito.picards

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.Arrays

class RNRestrictionPackage : ReactPackage {

    override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<ViewManager<*, *>>()

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = Arrays.asList<NativeModule>(
        RNRestrictionModule(reactContext)
    )
}
