/*
 * Pairs a View and a Presenter that add nothing to IBaseView and IBasePresenter; every call comes
 * from those bases.
 */
package com.brataza.ui.igo.main_my.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;

/**
 * Contract for the participation list; the list pulls its pages through getContentList.
 */
public interface MyParticpateContract {
    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter {

    }
}
