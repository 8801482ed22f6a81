/*
 * Pairs the device list screen with DeviceManagerPresenter. The view receives the logged-in
 * devices and their count, and the presenter adds nothing beyond the base lifecycle.
 */
package com.brataza.ui.igo.main_my.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.ui.bean.DeviceManagerBean;

import java.util.List;

public interface DeviceManagerContract {
    interface View extends IBaseView {
        void setList(List<DeviceManagerBean> list, int count);
    }

    interface Presenter extends IBasePresenter {

    }
}
