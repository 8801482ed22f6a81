/*
 * Contract used by IgoIntegralDetailsPresenter. The presenter reads getId from the view and pushes
 * the loaded item back through setData, and the presenter side declares nothing beyond
 * IBasePresenter.
 */
package com.brataza.ui.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.ui.igo.main_shop.bean.MainShopBean;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;

public interface IgoShopDetailsContract {
    interface View extends IBaseView {
        String getInletType();

        String getId();

        long getTime();

        void setData(MainShopKillListBean data);
        void setGoodsDate(MainShopBean data);
    }
    interface Presenter extends IBasePresenter {
    }
}
