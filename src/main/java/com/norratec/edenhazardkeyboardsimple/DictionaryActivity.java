package com.norratec.edenhazardkeyboardsimple;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

// Opens the system's personal dictionary, the words that keyboards use, and returns.
public class DictionaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Settings.ACTION_USER_DICTIONARY_SETTINGS));
        // Finishes at once so Back from the system dictionary skips this blank screen.
        finish();
    }
}
