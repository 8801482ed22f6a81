/*
 * Builds the reward popup: the amount string is shown as given, and the single button calls the
 * listener. The button doesn't dismiss the dialog, so the listener must.
 */
package com.brataza.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;

import com.brataza.R;
import com.brataza.databinding.DialogHongBaoBinding;

/**
 * Shows the reward amount of a watched ad; its button reports true.
 */
public class HongBaoBtnDialog extends Dialog {

    private HongBaoBtnDialog(Activity activity) {
        super(activity, R.style.BaseDialog);
    }

    public static HongBaoBtnDialog showDialog(Activity activity, String amount, OnButtonClicked listener) {
        HongBaoBtnDialog dialog = new HongBaoBtnDialog(activity);
        DialogHongBaoBinding b = DialogHongBaoBinding.inflate(LayoutInflater.from(activity));
        b.tvAmount.setText(amount);
        // With only one button, the flag passed is always true.
        b.btnOk.setOnClickListener(v -> listener.onClicked(true, dialog));
        dialog.setContentView(b.getRoot());
        dialog.show();
        return dialog;
    }

    public interface OnButtonClicked {
        void onClicked(boolean ok, HongBaoBtnDialog dialog);
    }
}
