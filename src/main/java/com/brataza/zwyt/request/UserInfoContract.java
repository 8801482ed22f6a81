/*
 * A user-info view receives the account bean, an image URL and an exit call; the presenter adds
 * nothing to the base.
 */
package com.brataza.zwyt.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.zwyt.bean.CYLoginBean;

public interface UserInfoContract {
    interface View extends IBaseView {
        void setData(CYLoginBean bean);
        void setImgUrl(String imgUrl);
        void exit();
    }

    interface Presenter extends IBasePresenter {

    }
}
