package com.midanor.dtbase.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a password field to visible ASCII characters: anything else typed or pasted (Chinese
 * characters, spaces, emoji) is removed as it arrives, and the cursor stays where it was.
 */
public class BasePwdTextWatcher implements TextWatcher {
    /**
     * @param editText the password field this watcher is added to
     */
    public BasePwdTextWatcher(EditText editText) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (c < '!' || c > '~') {
                // Deleting from the Editable itself keeps the cursor; the nested callback this
                // causes finds nothing left to remove.
                s.delete(i, i + 1);
            }
        }
    }
}
