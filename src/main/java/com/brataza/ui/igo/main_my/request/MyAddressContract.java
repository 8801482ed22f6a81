/*
 * Declares the view and presenter pair for the address list. The view receives the list and
 * supplies an id string, and the presenter adds no methods.
 */
package com.brataza.ui.igo.main_my.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.ui.igo.main_my.address.bean.MyAddressListBean;

import java.util.List;

public interface MyAddressContract {
    interface View extends IBaseView {
        void setList(List<MyAddressListBean> data);
        String getId();
    }

    interface Presenter extends IBasePresenter {

    }
}
