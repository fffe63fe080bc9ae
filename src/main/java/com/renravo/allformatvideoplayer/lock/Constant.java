/*
 * Holds the lock flag and the password as static fields shared across the app, filled from the
 * private lock_data preferences each time getData runs.
 */
package com.renravo.allformatvideoplayer.lock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved app-lock settings, loaded once by getData.
 */
public class Constant {

    public static boolean isLockEnabled;
    public static String password;

    public static void getData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lock_data", Context.MODE_PRIVATE);
        // With no saved keys, the lock reads as disabled.
        isLockEnabled = sharedPreferences.getBoolean("lock_enabled", false);
        password = sharedPreferences.getString("password", "");
    }
}
