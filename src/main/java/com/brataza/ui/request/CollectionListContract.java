/*
 * Declares a view that takes a boolean refresh flag, and a presenter that adds nothing to
 * IBasePresenter.
 */
package com.brataza.ui.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;

public interface CollectionListContract {
    interface View extends IBaseView {

        void setRefresh(boolean refresh);
    }

    interface Presenter extends IBasePresenter {

    }
}
