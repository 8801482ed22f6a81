/*
 * Declares a View that receives a CYLoginBean through setData or setSettingData, and a Presenter
 * with nothing beyond IBasePresenter.
 */
package com.brataza.ui.igo.main_my.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.zwyt.bean.CYLoginBean;

public interface VersionInformationContract {
    interface View extends IBaseView {
        void setData(CYLoginBean bean);
        void setSettingData(CYLoginBean bean);
    }

    interface Presenter extends IBasePresenter {

    }
}
