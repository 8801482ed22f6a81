/*
 * Declares an empty view and presenter pair that adds nothing to IBaseView and IBasePresenter.
 */
package com.brataza.ui.igo.main_my.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;

public interface MineKongContract {
    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter {

    }
}
