/*
 * Holds no state and shows no layout; all its work is in onCreate, and finish leaves ActivityData
 * in its place on the back stack.
 */
package com.renravo.allformatvideoplayer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens ActivityData on its downloads queue ("value" "2") and closes itself.
 */
public class Katar_Data extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ActivityData.class);
        intent.putExtra("value", "2");
        startActivity(intent);
        finish();
    }
}
