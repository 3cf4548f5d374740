/*
 * Bridges Android lock task mode (screen pinning) to React Native JavaScript under the module name
 * returned by getName. Scripts can read whether the app is pinned, as a return value or through a
 * callback, and start or stop pinning on the current activity. The constructor registers the
 * module as a lifecycle listener, so each host resume, pause and destroy re-checks the lock state.
 */
package com.cyrito.picards

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.RCTNativeAppEventEmitter

class RNRestrictionModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), LifecycleEventListener {

    init {
        reactContext.addLifecycleEventListener(this)
    }

    @ReactMethod
    fun getLockState(): Boolean {
        val am = reactContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.isInLockTaskMode
    }

    @ReactMethod
    fun getLockStateWithCB(result: Callback) {
        result(this.getLockState())
    }

    @ReactMethod
    fun startLockTask(){
        Log.d(TAG, "startLockTask")
        // The !! throws if no activity is attached to the React context when this is called.
        val activity = reactContext.currentActivity!!
        activity.startLockTask()
    }

    @ReactMethod
    fun stopLockTask(){
        Log.d(TAG, "stopLockTask")
        val activity = reactContext.currentActivity!!
        activity.stopLockTask()
    }

    private fun sendUnlockEvent(){
        // Sends "unlockDevice" with false only when lock task mode is off; while pinned, lifecycle
        // changes emit nothing.
        if (!this.getLockState()) {
            reactContext.getJSModule(RCTNativeAppEventEmitter::class.java)
                .emit("unlockDevice", false)
        }
    }

    override fun onHostResume() {
        this.sendUnlockEvent()
    }

    override fun onHostPause() {
        this.sendUnlockEvent()
    }

    override fun onHostDestroy() {
        this.sendUnlockEvent()
    }

    override fun getName() = "RNRestriction"

    companion object {
        private var TAG = "RNRestriction"
    }
}
