package com.renravo.allformatvideoplayer.Utils;

/**
 * Constants shared by the app's classes.
 */
public interface Constants {

    /**
     * Id of the shortcut notification posted by RegexExtractor.showNotification and cancelled by
     * NotifiactionRemove.
     */
    int NOTIFICATION_ID = 1;
}
