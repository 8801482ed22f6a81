/*
 * Same view methods as IgoShopDetailsContract, plus setCollectType. Through it
 * IgoOrderDetailsPresenter reports the favorite state after a confirmed add or cancel, and the
 * presenter side declares nothing beyond IBasePresenter.
 */
package com.brataza.ui.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.ui.igo.main_shop.bean.MainShopBean;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;

public interface IgoShopDetailsContract1 {
    interface View extends IBaseView {
        String getInletType();

        String getId();

        long getTime();

        void setData(MainShopKillListBean data);
        void setGoodsDate(MainShopBean data);
        //设置是否收藏 i 0 - 否 1 - 是
        public void setCollectType(int i);
    }
    interface Presenter extends IBasePresenter {
    }
}
