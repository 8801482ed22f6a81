/*
 * Pairs a ViewBinding with a presenter inside a fragment. onCreateView asks the subclass for the
 * binding, builds the presenter and calls its create(), and returns the binding's root.
 * onViewCreated then runs initData, so initData sees both mBinding and a created mPresenter, and
 * onDestroy ends the presenter. Paged lists go through ListPager with getContentList as the page
 * source. Loading-dialog calls are passed to the host activity, which must implement IBaseView.
 */
package com.brataza.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment counterpart of MVPViewBindingBaseActivity: the binding and presenter are made in
 * onCreateView, initData runs in onViewCreated. Loading dialogs are the host activity's.
 */
public abstract class BaseBindingFragment<B extends ViewBinding, P extends BasePresenter<?>> extends Fragment implements IBaseView {
    protected P mPresenter;
    protected B mBinding;
    protected SmartRefreshLayout baseSrl;

    public abstract B getBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void initData();

    protected abstract P createPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the binding exists before createPresenter runs, and create() runs before
        // initData.
        mBinding = getBinding(inflater, container);
        mPresenter = createPresenter();
        mPresenter.create();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed without onCreateView ever running, where no
        // presenter was made.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * The default source yields one empty page, which ListPager treats as no more data on a
     * load-more.
     */
    public Observable<List> getContentList(int page, int size) {
        return Observable.just(new ArrayList());
    }

    protected <T> void initSimpleSmartRefreshLayout(SmartRefreshLayout srl, MVPBaseRecyclerViewAdapter<T> adapter, List<T> list) {
        baseSrl = srl;
        ListPager.bind(srl, adapter, list, this::getContentList);
    }

    public Intent getStartIntent() {
        return new Intent();
    }

    /**
     * Sets the target class on the caller's own intent; requireContext throws if the fragment is
     * not attached.
     */
    public void startActivity(Intent intent, Class<?> target) {
        startActivity(intent.setClass(requireContext(), target));
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Throws ClassCastException unless the host activity implements IBaseView.
     */
    @Override
    public void showLoading(String msg) {
        ((IBaseView) requireActivity()).showLoading(msg);
    }

    @Override
    public void hideLoading() {
        ((IBaseView) requireActivity()).hideLoading();
    }

    @Override
    public LifecycleOwner getLifecycleBinder() {
        return this;
    }

    /**
     * Finishes the host activity.
     */
    @Override
    public void finish() {
        requireActivity().finish();
    }
}
