/*
 * Broadcast receiver whose onReceive takes no action on any intent it is given.
 */
package com.zalrenex.ecenter.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
