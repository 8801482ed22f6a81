/*
 * Contract for the withdrawal screen: the view receives user and settings data as CYLoginBean, and
 * the presenter supplies page lists as observables.
 */
package com.brataza.zwyt.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.zwyt.bean.CYLoginBean;

import io.reactivex.Observable;

import java.util.List;

public interface WithdrawalInfoContract {
    interface View extends IBaseView {
        void setData(CYLoginBean bean);
        void setSettingData(CYLoginBean bean);
    }

    interface Presenter extends IBasePresenter{
        Observable<List> getContentList(int index, int module, int categoryId);
    }
}
