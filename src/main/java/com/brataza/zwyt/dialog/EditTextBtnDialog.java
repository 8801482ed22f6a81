/*
 * Inflates and attaches its layout in the constructor, so showDialog can fill the texts and wire
 * both buttons on the binding before showing. Neither button dismisses the dialog; the listener
 * reads getInputText and closes it itself.
 */
package com.brataza.zwyt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;

import com.brataza.R;
import com.brataza.databinding.DialogEditTextBtnBinding;

/**
 * A title, a text field with a hint and two buttons: the left one reports false, the right one
 * true. getInputText is what was typed.
 */
public class EditTextBtnDialog extends Dialog {
    private final DialogEditTextBtnBinding b;

    private EditTextBtnDialog(Activity activity) {
        super(activity, R.style.BaseDialog);
        b = DialogEditTextBtnBinding.inflate(LayoutInflater.from(activity));
        setContentView(b.getRoot());
    }

    public static EditTextBtnDialog showDialog(Activity activity, String title, String hint, String leftBtn, String rightBtn,
                                               OnButtonClicked listener) {
        EditTextBtnDialog dialog = new EditTextBtnDialog(activity);
        // Unlike HintBtnDialog.bind, empty texts are not hidden here; every view stays visible.
        dialog.b.tvTitle.setText(title);
        dialog.b.etContent.setHint(hint);
        dialog.b.btnLeft.setText(leftBtn);
        dialog.b.btnRight.setText(rightBtn);
        dialog.b.btnLeft.setOnClickListener(v -> listener.onClicked(false, dialog));
        dialog.b.btnRight.setOnClickListener(v -> listener.onClicked(true, dialog));
        dialog.show();
        return dialog;
    }

    public String getInputText() {
        // Reads the field live at call time, giving an empty string when nothing was typed;
        // nothing is trimmed.
        return b.etContent.getText().toString();
    }

    public interface OnButtonClicked {
        void onClicked(boolean right, EditTextBtnDialog dialog);
    }
}
