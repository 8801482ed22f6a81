/*
 * Declares the list screen's roles: the view takes lists of MainShopKillListBean or one
 * HaoHuoBean, and supplies the id used in requests.
 */
package com.brataza.ui.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.ui.igo.main_shop.bean.HaoHuoBean;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;

import java.util.List;

public interface IntegralListContract {
    interface View extends IBaseView {

        void setList(List<MainShopKillListBean> list);

        void setDate(HaoHuoBean data);

        String getId();
    }

    interface Presenter extends IBasePresenter {
    }
}
