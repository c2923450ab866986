/*
 * Confirmation screen for leaving the app. The yes button closes the main screen and then itself.
 * The no button closes only itself, returning to the main screen.
 */
package com.norratec.edenhazardkeyboardsimple;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
    }

    public void onYes(View v) {
        // Requires MainActivity.instance to be non-null when yes is pressed.
        MainActivity.instance.finish();
        finish();
    }

    public void onNo(View v) {
        finish();
    }
}
