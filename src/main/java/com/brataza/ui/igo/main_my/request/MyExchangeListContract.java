/*
 * Declares the view and presenter pair for an exchange list whose view receives a single
 * CYLoginBean through setData.
 */
package com.brataza.ui.igo.main_my.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.zwyt.bean.CYLoginBean;

public interface MyExchangeListContract {
    interface View extends IBaseView {
        void setData(CYLoginBean bean);
    }

    interface Presenter extends IBasePresenter {

    }
}
