/*
 * Attached to an EditText, it forwards every finished edit to a CustomAdapterCallback. It passes
 * the field itself rather than its text, so one callback can serve many fields. setCallback must
 * be called before the user first types.
 */
package com.brataza.ui.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.brataza.ui.callback.CustomAdapterCallback;

/**
 * Reports each edit of its field to the callback, with the field.
 */
public class MyTextWatcher implements TextWatcher {
    private final EditText editText;
    private CustomAdapterCallback callback;

    public MyTextWatcher(EditText editText, Context context) {
        this.editText = editText;
    }

    public void setCallback(CustomAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged reports, so the callback fires once per edit, with the text
        // already updated.
        callback.onFieldTextChanged(editText);
    }
}
