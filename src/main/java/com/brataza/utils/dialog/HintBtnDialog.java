/*
 * Builds a generic confirm dialog from the shared bind layout and reports the tapped button to the
 * caller's listener. bind is package-private and returns a view with both clicks wired, so the
 * lottery and update dialogs reuse it with their own texts and listener types. No button dismisses
 * the dialog; the listener must.
 */
package com.brataza.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.brataza.R;
import com.brataza.databinding.DialogHintBtnBinding;

/**
 * A title, a text and two buttons: the left one reports false, the right one true.
 */
public class HintBtnDialog extends Dialog {
    /**
     * Kept only so the listener, which receives the dialog, can read back the title it was shown
     * with through getTitleString.
     */
    private final String title;

    private HintBtnDialog(Context context, String title) {
        super(context, R.style.BaseDialog);
        this.title = title;
    }

    public static HintBtnDialog showDialog(Context context, String title, String content, String leftBtn, String rightBtn,
                                           OnButtonClicked listener) {
        HintBtnDialog dialog = new HintBtnDialog(context, title);
        dialog.setContentView(bind(context, title, content, leftBtn, rightBtn,
                v -> listener.onClicked(false, dialog), v -> listener.onClicked(true, dialog)));
        dialog.show();
        return dialog;
    }

    public String getTitleString() {
        return title;
    }

    /**
     * The two-button layout the hint, update and lottery dialogs share. An empty title, text or
     * left button is hidden.
     */
    static View bind(Context context, String title, String content, String leftBtn, String rightBtn,
                     View.OnClickListener onLeft, View.OnClickListener onRight) {
        DialogHintBtnBinding b = DialogHintBtnBinding.inflate(LayoutInflater.from(context));
        b.tvTitle.setText(title);
        // GONE rather than INVISIBLE, so a hidden view also gives up its space.
        b.tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        b.tvContent.setText(content);
        b.tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        b.btnLeft.setText(leftBtn);
        b.btnLeft.setVisibility(TextUtils.isEmpty(leftBtn) ? View.GONE : View.VISIBLE);
        // The right button is always shown, even with empty text, so every dialog built here has
        // at least one way to answer.
        b.btnRight.setText(rightBtn);
        b.btnLeft.setOnClickListener(onLeft);
        b.btnRight.setOnClickListener(onRight);
        return b.getRoot();
    }

    public interface OnButtonClicked {
        void onClicked(boolean right, HintBtnDialog dialog);
    }
}
