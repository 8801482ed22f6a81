/*
 * Declares a view that takes a CYLoginBean, optionally with a CustomAdCallback from
 * IDJXDramaUnlockListener, and takes an UnlockCallback through setOpAd. The presenter adds nothing
 * to IBasePresenter.
 */
package com.brataza.ui.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;
import com.brataza.zwyt.bean.CYLoginBean;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

public interface IGOMainContract {
    interface View extends IBaseView {

        void setData(CYLoginBean date);

        void setData(CYLoginBean date, IDJXDramaUnlockListener.CustomAdCallback callback);

        void setOpAd(IDJXDramaUnlockListener.UnlockCallback unlockCallback);
    }

    interface Presenter extends IBasePresenter {

    }
}
