/*
 * Declares the view and presenter pair for the personal page. The view accepts profile data, a
 * text string, the sign-in state and equity data, and the presenter adds nothing beyond
 * IBasePresenter.
 */
package com.brataza.ui.igo.main_my.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.ui.bean.MineBean;
import com.brataza.ui.igo.main_shop.bean.EquityBean;

public interface MainWoDeContract {
    interface View extends IBaseView {
        void setMineData(MineBean data);

        void setWxString(String str);

        /**
         * Shows whether today's sign-in is done.
         */
        void qianDaoType(boolean signed);

        void setQYData(EquityBean data);
    }

    interface Presenter extends IBasePresenter {

    }
}
