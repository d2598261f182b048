/*
 * Its onReceive leaves the context and intent untouched, so a delivered broadcast has no effect.
 */
package com.dranero.ncklxy.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
    }
}
