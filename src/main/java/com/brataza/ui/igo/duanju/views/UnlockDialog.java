/*
 * Modal dialog that offers to unlock a drama episode by watching an ad. The layout and its views
 * are looked up only in onCreate, which Dialog runs on the first show, so setData has to come
 * after show. The close icon and the ad button each dismiss the dialog before calling the listener
 * given through setListener, and either listener may be null.
 */
package com.brataza.ui.igo.duanju.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brataza.R;
import com.brataza.ui.AccountUtils;
import com.bytedance.sdk.djx.model.DJXDrama;

public class UnlockDialog extends Dialog {
    private View btnAd;
    private TextView tv_dj_title;
    private TextView tv_dj_con;
    private TextView tv_money;

    public UnlockDialog(Context context) {
        super(context, R.style.media_BottomDialog);
    }

    private View.OnClickListener adListener;
    private View.OnClickListener closeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_unlock);
        // Taps on the area outside the dialog leave it open, so only the close icon or the ad
        // button dismisses it from within the layout.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.iv_unlock_close).setOnClickListener(v -> {
            dismiss();
            if (closeListener != null){
                closeListener.onClick(v);
            }
        });
        btnAd = findViewById(R.id.btn_unlock_by_ad);
        btnAd.setOnClickListener(v -> {
            dismiss();
            if (adListener != null){
                adListener.onClick(v);
            }
        });
        tv_dj_title = findViewById(R.id.tv_dj_title);
        tv_dj_con = findViewById(R.id.tv_dj_con);
        tv_money = findViewById(R.id.tv_money);
    }


    /**
     * Returns this so the call can be chained. Listeners can be set before or after onCreate
     * because the click lambdas read the fields only at click time.
     */
    public UnlockDialog setListener(View.OnClickListener adListener,View.OnClickListener closeListener) {
        this.adListener = adListener;
        this.closeListener=closeListener;
        return this;
    }

    public void setData(DJXDrama dramaEntity) {
        // For example, title "X" with index 3 is shown as "X-第3集".
        tv_dj_title.setText(dramaEntity.title+"-第"+dramaEntity.index+"集");
        tv_dj_con.setText("可看广告顺序免费解锁【" +AccountUtils.getVisit_ad_unlock_number()+ "集】剧情并获得海量红包");

    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window!=null){
            // Runs after super.show so that the window exists. It clears the decor padding,
            // stretches the window to full screen width with a height that fits the content, and
            // centres it.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(attributes);
        }
    }
}
