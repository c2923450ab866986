/*
 * Shows the about screen by inflating the activity_about layout, with no other behaviour of its
 * own.
 */
package com.norratec.edenhazardkeyboardsimple;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
