/*
 * Declares a View that takes a string through setWxString and an ExchangeBean through setData, and
 * a Presenter that adds nothing to IBasePresenter.
 */
package com.brataza.ui.igo.main_my.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.ui.bean.ExchangeBean;

/**
 * Contract for the paged points goods list (IntegralListFragment1 and Myparticipate1Presenter).
 */
public interface Myparticipate1Contract {
    interface View extends IBaseView {
        void setWxString(String str);

        void setData(ExchangeBean bean);
    }

    interface Presenter extends IBasePresenter {

    }
}
