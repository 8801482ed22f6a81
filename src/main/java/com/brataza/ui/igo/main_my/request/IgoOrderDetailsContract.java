/*
 * Defines the view and presenter pair for an order details screen. The view receives the order
 * details and the user's address list, and it supplies the order id, an inlet type and a time
 * value.
 */
package com.brataza.ui.igo.main_my.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.ui.igo.main_my.address.bean.MyAddressListBean;
import com.brataza.ui.igo.main_shop.bean.IgoOrderDetailsBean;

import java.util.List;

public interface IgoOrderDetailsContract {
    interface View extends IBaseView {
        void setData(IgoOrderDetailsBean bean);
        void setList(List<MyAddressListBean> datas);
        String getId();
        String getInletType();
        long getTime();
    }

    interface Presenter extends IBasePresenter{

    }
}
