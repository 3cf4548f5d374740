/*
 * Reacts to any broadcast it is registered for by logging and asking PiNetChangeHeadlessService to
 * start. The service decides whether a start is actually needed.
 */
package com.cyrito.picards.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyrito.picards.services.PiNetChangeHeadlessService;

public class PiNetChangeReceiver extends BroadcastReceiver {
    public PiNetChangeReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d("PiNetChangeTask", "onReceive");

        PiNetChangeHeadlessService.requestStartService(context);
    }
}
