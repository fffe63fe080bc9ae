package com.renravo.allformatvideoplayer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens ActivityData on its "My videos" list ("value" "3") and closes itself.
 */
public class Data_List extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ActivityData.class);
        intent.putExtra("value", "3");
        startActivity(intent);
        finish();
    }
}
