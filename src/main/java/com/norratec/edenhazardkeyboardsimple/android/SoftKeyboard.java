/*
 * Input method service that draws the qwerty keyboard and types its keys into the focused field.
 * onCreateInputView builds the view, and onStartInputView reapplies the saved theme each time
 * input starts, so a newly chosen theme shows on the next field. onKey turns each key code into a
 * one-character delete, a shift toggle or a committed character.
 */
package com.norratec.edenhazardkeyboardsimple.android;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.norratec.edenhazardkeyboardsimple.R;
import com.norratec.edenhazardkeyboardsimple.ThemeActivity;

public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /**
     * Created in onCreateInputView. onStartInputView and onKey use it, so they rely on that having
     * run first.
     */
    private KeyboardView keyboardView;

    @Override
    public View onCreateInputView() {
        keyboardView = new KeyboardView(this, null);
        keyboardView.setKeyboard(new Keyboard(this, R.xml.qwerty));
        keyboardView.setOnKeyboardActionListener(this);
        return keyboardView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        keyboardView.setBackgroundResource(ThemeActivity.chosenTheme(this));
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Removes one character before the cursor and none after it.
            ic.deleteSurroundingText(1, 0);
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            // Shift stays on until pressed again; typing a letter does not reset it.
            keyboardView.setShifted(!keyboardView.isShifted());
        } else {
            // Any other code is taken as a character value. For example, 'i' with shift on commits
            // "I", and enter's code commits "\n".
            char c = (char) primaryCode;
            ic.commitText(String.valueOf(keyboardView.isShifted() ? Character.toUpperCase(c) : c), 1);
        }
    }

    /**
     * The press, release, text and swipe callbacks are required by the listener interface and do
     * nothing here.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
