/*
 * Presenter lifecycle calls; the base activity and fragment call create() and destroy().
 */
package com.brataza.base;

public interface IBasePresenter {
    void create();

    void start();

    void destroy();
}
