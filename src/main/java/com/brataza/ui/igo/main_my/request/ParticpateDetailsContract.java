/*
 * The view supplies getId, getInletType and getTime and receives the participation through setData
 * and the addresses through setList; MyParticpateDetailsPresenter reads only getId.
 */
package com.brataza.ui.igo.main_my.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.ui.igo.main_my.address.bean.MyAddressListBean;
import com.brataza.ui.igo.main_shop.bean.MainParticipatetBean;

import java.util.List;

/**
 * Contract between MyParticipateDetailsActivity and MyParticpateDetailsPresenter.
 */
public interface ParticpateDetailsContract {
    interface View extends IBaseView {
        String getId();

        String getInletType();

        long getTime();

        void setData(MainParticipatetBean data);

        void setList(List<MyAddressListBean> data);
    }

    interface Presenter extends IBasePresenter {

    }
}
