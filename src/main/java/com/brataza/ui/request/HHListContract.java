/*
 * Declares a view that receives a HaoHuoBean through setDate and supplies an id and a name title,
 * and a presenter with no methods of its own.
 */
package com.brataza.ui.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.ui.igo.main_shop.bean.HaoHuoBean;

public interface HHListContract {
    interface View extends IBaseView {

        void setDate(HaoHuoBean data);

        String getId();

        String getNameTitle();
    }

    interface Presenter extends IBasePresenter {

    }
}
