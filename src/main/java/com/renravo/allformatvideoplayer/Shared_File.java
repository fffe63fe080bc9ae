/*
 * Copies the text of a plain-text ACTION_SEND share into the static url field, then opens
 * ActivityData in mode "1" and finishes.
 */
package com.renravo.allformatvideoplayer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Receives links shared from other apps and opens the browser on them.
public class Shared_File extends AppCompatActivity {

    /**
     * Static, so it outlives this activity and keeps its last value between shares; getStringExtra
     * can set it to null when a share has no text.
     */
    public static String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any other intent skips the assignment but still opens ActivityData.
        if (Intent.ACTION_SEND.equals(intent.getAction()) && "text/plain".equals(intent.getType())) {
            url = intent.getStringExtra(Intent.EXTRA_TEXT);
        }
        startActivity(new Intent(this, ActivityData.class).putExtra("value", "1"));
        finish();
    }
}
