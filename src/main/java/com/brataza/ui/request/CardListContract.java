/*
 * Declares a view that receives CardListBean data and a typed success signal, and a presenter that
 * adds nothing to IBasePresenter.
 */
package com.brataza.ui.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.ui.bean.CardListBean;

public interface CardListContract {
    interface View extends IBaseView {
        void setProp(CardListBean data);

        void success(int type);

        void setData(CardListBean data);
    }

    interface Presenter extends IBasePresenter {

    }
}
