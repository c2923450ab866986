/*
 * Lets the user pick the keyboard background. The clicked view's tag index is stored in private
 * preferences, and chosenTheme maps that index back to a drawable for the keyboard to read.
 */
package com.norratec.edenhazardkeyboardsimple;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ThemeActivity extends AppCompatActivity {

    private static final String PREF_THEME = "theme";
    private static final int[] THEMES = {R.drawable.theme_blue, R.drawable.theme_green, R.drawable.theme_red};

    public static int chosenTheme(Context context) {
        // With nothing saved the index defaults to 0, which is theme_blue. A stored index outside
        // 0..2 would make this lookup throw.
        return THEMES[context.getSharedPreferences(PREF_THEME, MODE_PRIVATE).getInt(PREF_THEME, 0)];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
    }

    // Each theme in the layout carries its index in THEMES as its tag.
    public void onThemeClick(View v) {
        // apply writes to disk later, but the in-memory preferences change at once, so the next
        // chosenTheme call already sees the new index.
        getSharedPreferences(PREF_THEME, MODE_PRIVATE).edit()
                .putInt(PREF_THEME, Integer.parseInt((String) v.getTag())).apply();
        Toast.makeText(this, "Theme saved", Toast.LENGTH_SHORT).show();
        finish();
    }
}
