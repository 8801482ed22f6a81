/*
 * Lets the agreement screen receive the login configs bean from which it picks the text it shows.
 */
package com.brataza.zwyt.login.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.zwyt.bean.CYLoginBean;

public interface UserInformationContract {
    interface View extends IBaseView {
        void setConfigs(CYLoginBean configs);
    }

    interface Presenter extends IBasePresenter {

    }
}
