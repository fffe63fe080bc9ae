/*
 * Cancels the app's shortcut notification by its fixed id through the system NotificationManager;
 * cancelling an id that is not shown does nothing.
 */
package com.renravo.allformatvideoplayer.Utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotifiactionRemove {

    /**
     * Cancels the shortcut notification, if it is shown.
     */
    public static void NotiRemove(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(Constants.NOTIFICATION_ID);
    }
}
