/*
 * Declares the main screen's roles: the view receives an ecpm value, CYLoginBean data (optionally
 * with a CustomAdCallback), lottery messages, setting data and an ad trigger.
 */
package com.brataza.ui.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.ui.igo.main_shop.bean.LotteryMsgBean;
import com.brataza.zwyt.bean.CYLoginBean;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

public interface MainIGOContract {
    interface Presenter extends IBasePresenter {

    }

    interface View extends IBaseView {

        void setTakuEcpm(long ecpm);

        void setData(CYLoginBean bean, IDJXDramaUnlockListener.CustomAdCallback customAdCallback);
        void setData(CYLoginBean bean);

        void setLotteryMsg(LotteryMsgBean data);

        void setOpAd();

        void setSettingData(CYLoginBean data);

    }
}
