/*
 * Inflates the exchange layout and computes the selectable range once in the constructor. Every
 * change of the count goes through setNum, which keeps the number, the cost line and the confirm
 * button in step. showDialog attaches the caller's listener to cancel and confirm, and the
 * listener reads getPostNum.
 */
package com.brataza.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;

import com.brataza.R;
import com.brataza.databinding.DialogExchangeBinding;

/**
 * Chooses how many lucky codes to exchange: from 1 up to what the points buy (points / integral
 * per code) and the codes left, showing the cost. "确定兑换" reports true.
 */
public class ExchangeDialog extends Dialog {
    private final DialogExchangeBinding b;
    private final int integral;
    private final long max;
    private int postNum;

    private ExchangeDialog(Activity activity, int integral, long totalIntegral, long residueNum) {
        super(activity, R.style.BaseDialog);
        this.integral = integral;
        // Example: integral 100, points 550 and 3 codes left give affordable 5 and max 3. With
        // integral 0 the points don't limit the count.
        long affordable = integral > 0 ? totalIntegral / integral : residueNum;
        max = Math.min(affordable, residueNum);
        postNum = max > 0 ? 1 : 0;
        b = DialogExchangeBinding.inflate(LayoutInflater.from(activity));
        b.tvInfo.setText("每个幸运码" + integral + "积分，我的积分" + totalIntegral + "，剩余" + residueNum + "个");
        b.btnMinus.setOnClickListener(v -> setNum(postNum - 1));
        b.btnPlus.setOnClickListener(v -> setNum(postNum + 1));
        setContentView(b.getRoot());
        setNum(postNum);
    }

    public static ExchangeDialog showDialog(Activity activity, int integral, long totalIntegral, long residueNum,
                                            OnButtonClicked listener) {
        ExchangeDialog dialog = new ExchangeDialog(activity, integral, totalIntegral, residueNum);
        dialog.b.btnCancel.setOnClickListener(v -> listener.onClicked(false, dialog));
        dialog.b.btnOk.setOnClickListener(v -> listener.onClicked(true, dialog));
        dialog.show();
        return dialog;
    }

    private void setNum(long num) {
        // Out-of-range steps are ignored, so minus stops at 1 and plus at max; when max is 0, only
        // 0 is accepted.
        if (num < (max > 0 ? 1 : 0) || num > max) {
            return;
        }
        postNum = (int) num;
        b.tvNum.setText(String.valueOf(postNum));
        // The long cast keeps the cost from overflowing int for large counts.
        b.tvCost.setText(max > 0 ? "共需" + (long) postNum * integral + "积分" : "积分不足或幸运码已兑完");
        b.btnOk.setEnabled(postNum > 0);
    }

    public int getPostNum() {
        return postNum;
    }

    public interface OnButtonClicked {
        void onClicked(boolean isPost, ExchangeDialog dialog);
    }
}
