/*
 * Shows a fixed prize notice through HintBtnDialog.bind and keeps the LotteryMsgBean it was opened
 * for. After either button, the listener can act on that message through getMyBean; the dialog is
 * left for the listener to dismiss.
 */
package com.brataza.utils.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.brataza.R;
import com.brataza.ui.igo.main_shop.bean.LotteryMsgBean;

/**
 * Tells of a won prize: "稍后查看" reports false, "我知道了" (read) true.
 */
public class LotteryMsgDialog extends Dialog {
    private final LotteryMsgBean myBean;

    private LotteryMsgDialog(Activity activity, LotteryMsgBean bean) {
        super(activity, R.style.BaseDialog);
        myBean = bean;
    }

    public static LotteryMsgDialog ShowLotteryMsg(Activity activity, LotteryMsgBean bean, OnButtonClicked listener) {
        LotteryMsgDialog dialog = new LotteryMsgDialog(activity, bean);
        // All four texts are constant and non-empty, so bind shows the title, the text and both
        // buttons.
        dialog.setContentView(HintBtnDialog.bind(activity, "中奖通知", "恭喜您抽中奖品，请到「我参与的」-「我的奖品」中查看",
                "稍后查看", "我知道了", v -> listener.onClicked(false, dialog), v -> listener.onClicked(true, dialog)));
        dialog.show();
        return dialog;
    }

    public LotteryMsgBean getMyBean() {
        return myBean;
    }

    public interface OnButtonClicked {
        void onClicked(boolean read, LotteryMsgDialog dialog);
    }
}
