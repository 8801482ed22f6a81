/*
 * What presenters and observers may ask of a screen: toasts, a loading indicator, its lifecycle
 * and closing it.
 */
package com.brataza.base;

import androidx.lifecycle.LifecycleOwner;

public interface IBaseView {
    void toast(String msg);

    void showLoading(String msg);

    void hideLoading();

    /**
     * Requests composed with RetrofitFactory.normalTrans end when this owner is destroyed.
     */
    LifecycleOwner getLifecycleBinder();

    void finish();
}
