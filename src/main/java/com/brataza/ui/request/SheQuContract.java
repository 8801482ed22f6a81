/*
 * Declares a View that receives a ZJFGameBean through setDate and a Presenter with nothing beyond
 * IBasePresenter.
 */
package com.brataza.ui.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.ui.igo.main_zjf.bean.ZJFGameBean;

public interface SheQuContract {
    interface View extends IBaseView {
        void setDate(ZJFGameBean zjfGameBean);
    }

    interface Presenter extends IBasePresenter {

    }
}
