package com.renravo.allformatvideoplayer.status;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class of the app's main screen.
 */
public class BaseActivity extends AppCompatActivity {
}
