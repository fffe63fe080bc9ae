/*
 * Trampoline with no layout or state of its own: it launches ActivityData in its
 * downloader-settings mode and finishes at once.
 */
package com.renravo.allformatvideoplayer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens ActivityData on its downloader settings ("value" "4") and closes itself.
 */
public class ActivitySettings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ActivityData.class);
        intent.putExtra("value", "4");
        startActivity(intent);
        // finish() takes this activity off the back stack, so Back from ActivityData does not
        // return to an empty screen.
        finish();
    }
}
