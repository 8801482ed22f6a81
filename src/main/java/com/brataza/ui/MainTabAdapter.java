package com.brataza.ui;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one tab fragment at a time in the container: the i-th class belongs to the i-th button of
 * the RadioGroup. A fragment is added the first time its tab shows and then only hidden and shown.
 */
public class MainTabAdapter implements RadioGroup.OnCheckedChangeListener {
    private final FragmentActivity mActivity;
    private final int mContainerId;
    private final Class<?>[] mFragments;
    private OnTabFragmentShowListener mListener;

    public MainTabAdapter(FragmentActivity activity, int containerId, RadioGroup tabGroup, Class<?>... fragments) {
        mActivity = activity;
        mContainerId = containerId;
        mFragments = fragments;
        tabGroup.setOnCheckedChangeListener(this);
        int checked = tabGroup.indexOfChild(tabGroup.findViewById(tabGroup.getCheckedRadioButtonId()));
        showTab(Math.max(checked, 0));
    }

    public void setOnTabFragmentShowListener(OnTabFragmentShowListener listener) {
        mListener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (index >= 0 && index < mFragments.length) {
            showTab(index);
        }
    }

    /**
     * Shows the fragment of this index and hides the others; the checked button is left as it is.
     */
    public void showTab(int index) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment shown = null;
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = fm.findFragmentByTag(tag(i));
            if (i == index) {
                if (fragment == null) {
                    fragment = fm.getFragmentFactory().instantiate(mActivity.getClassLoader(), mFragments[i].getName());
                    ft.add(mContainerId, fragment, tag(i));
                } else {
                    ft.show(fragment);
                }
                shown = fragment;
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commitNowAllowingStateLoss();
        if (mListener != null && shown != null) {
            mListener.onTabFragmentShow(shown, index);
        }
    }

    private String tag(int index) {
        return "tab" + mContainerId + "_" + index;
    }

    public interface OnTabFragmentShowListener {
        void onTabFragmentShow(Fragment fragment, int index);
    }
}
