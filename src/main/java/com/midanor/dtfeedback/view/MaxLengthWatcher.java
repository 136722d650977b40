package com.midanor.dtfeedback.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps an EditText at most maxLength characters long, cutting off what is typed or pasted past
 * the limit, and shows "count/maxLength" in the counter view.
 */
public class MaxLengthWatcher implements TextWatcher {
    private final int mMaxLength;
    private final EditText mEditText;
    private final TextView mTvNum;

    public MaxLengthWatcher(int maxLength, EditText editText, TextView tvNum) {
        mMaxLength = maxLength;
        mEditText = editText;
        mTvNum = tvNum;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > mMaxLength) {
            // Setting the text calls this watcher again with the cut text.
            mEditText.setText(s.subSequence(0, mMaxLength));
            mEditText.setSelection(mMaxLength);
            return;
        }
        mTvNum.setText(s.length() + "/" + mMaxLength);
    }
}
