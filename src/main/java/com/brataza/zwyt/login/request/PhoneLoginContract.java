/*
 * Ties the phone-login screen to its presenter: the view supplies the typed username and password
 * and reacts to an accepted SMS request.
 */
package com.brataza.zwyt.login.request;

import com.brataza.base.IBasePresenter;
import com.brataza.base.IBaseView;

public interface PhoneLoginContract {
    interface View extends IBaseView {
        String getUsername();

        String getPassword();

        /**
         * Called when the server accepted the SMS request; starts the countdown.
         */
        void sendLoginSms(String msg);
    }

    interface Presenter extends IBasePresenter {

    }
}
