/*
 * Keeps the context, view and optional activity a presenter is built with, all fixed at
 * construction. Subclasses reach the view through getAttachedView and a context through
 * getActivity.
 */
package com.brataza.base;

import android.content.Context;

public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {
    private final Context mContext;
    private final V mAttachedView;
    private final CommonBaseActivity mActivity;

    /**
     * Leaves the activity null, so getActivity falls back to the context.
     */
    public BasePresenter(Context context, V view) {
        this(context, view, null);
    }

    public BasePresenter(Context context, V view, CommonBaseActivity activity) {
        mContext = context;
        mAttachedView = view;
        mActivity = activity;
    }

    protected V getAttachedView() {
        return mAttachedView;
    }

    /**
     * The activity given to the three-argument constructor, else the context.
     */
    protected Context getActivity() {
        return mActivity != null ? mActivity : mContext;
    }
}
