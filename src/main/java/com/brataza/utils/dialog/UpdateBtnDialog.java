/*
 * Builds the version prompt from HintBtnDialog.bind, then decides whether it can be cancelled from
 * whether a left button was given. No button dismisses the dialog; the listener must.
 */
package com.brataza.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.brataza.R;

/**
 * The new-version prompt: the left button reports false, the right one (update) true. With no
 * left button the update is required and the dialog can't be cancelled.
 */
public class UpdateBtnDialog extends Dialog {

    private UpdateBtnDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public static UpdateBtnDialog showDialog(Context context, String title, String content, String leftBtn, String rightBtn,
                                             OnButtonClicked listener) {
        UpdateBtnDialog dialog = new UpdateBtnDialog(context);
        dialog.setContentView(HintBtnDialog.bind(context, title, content, leftBtn, rightBtn,
                v -> listener.onClicked(false, dialog), v -> listener.onClicked(true, dialog)));
        // With leftBtn empty, bind hides the left button and setCancelable(false) blocks the back
        // key and outside taps, so the right button is the only way out.
        dialog.setCancelable(!TextUtils.isEmpty(leftBtn));
        dialog.show();
        return dialog;
    }

    public interface OnButtonClicked {
        void onClicked(boolean update, UpdateBtnDialog dialog);
    }
}
