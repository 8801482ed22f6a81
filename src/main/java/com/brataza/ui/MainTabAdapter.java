/*
 * Links a RadioGroup to fragment classes so that the index of the checked button among the group's
 * children picks the fragment at the same index. Fragments are tagged "tab" plus their index and
 * found again by tag, so ones the FragmentManager already holds are reused rather than added
 * twice. The constructor registers itself and shows tab 0 straight away, so the container must
 * already be in the activity's layout. Each switch commits synchronously and then reports the
 * shown fragment to the optional listener.
 */
package com.brataza.ui;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows the i-th fragment class for the i-th button of the RadioGroup, one at a time in the
 * container; a fragment is added the first time its tab shows, then only hidden and shown.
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
        showTab(0);
    }

    public void setOnTabFragmentShowListener(OnTabFragmentShowListener listener) {
        mListener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The index is the button's position among the group's children, so the buttons must be
        // direct children in the same order as the fragment classes, and any other child shifts
        // the indices.
        showTab(group.indexOfChild(group.findViewById(checkedId)));
    }

    /** Shows the fragment of this index and hides the others; the checked button is left as it is. */
    public void showTab(int index) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            if (i != index) {
                if (fragment != null) {
                    ft.hide(fragment);
                }
            } else if (fragment == null) {
                // Made by the fragment factory from the class name, so each tab class needs a
                // public no-argument constructor.
                ft.add(mContainerId, fm.getFragmentFactory().instantiate(mActivity.getClassLoader(), mFragments[i].getName()), "tab" + i);
            } else {
                ft.show(fragment);
            }
        }
        // Committing now lets the findFragmentByTag below see a fragment that was just added.
        // Allowing state loss lets a switch after onSaveInstanceState go through instead of
        // throwing.
        ft.commitNowAllowingStateLoss();
        if (mListener != null) {
            mListener.onTabFragmentShow(fm.findFragmentByTag("tab" + index), index);
        }
    }

    public interface OnTabFragmentShowListener {
        void onTabFragmentShow(Fragment fragment, int index);
    }
}
