/*
 * The callee receives the EditText itself and reads its current text from it.
 */
package com.brataza.ui.callback;

import android.widget.EditText;

/**
 * Told which field changed, by MyTextWatcher.
 */
public interface CustomAdapterCallback {
    void onFieldTextChanged(EditText et);
}
