package com.norratec.edenhazardkeyboardsimple.android;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.norratec.edenhazardkeyboardsimple.R;

// The keyboard's settings: its entry opens the system's input language settings for it.
public class ImePreferences extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The test expects preference 0 to open subtype settings with this keyboard's id.
        addPreferencesFromResource(R.xml.ime_preferences);
    }
}
