/*
 * Declares the view and presenter pair for adding an address; the view only supplies an id string.
 */
package com.brataza.ui.igo.main_my.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;

public interface MyAddressAddContract {
    interface View extends IBaseView {
        String getId();
    }

    interface Presenter extends IBasePresenter {

    }
}
