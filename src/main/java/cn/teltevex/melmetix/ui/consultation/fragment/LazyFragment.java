/*
 * Base fragment that reports visibility changes to subclasses through onFragmentVisibleChange.
 * setUserVisibleHint drives these reports, and onViewCreated covers the first display. onCreate
 * resets isPrepared and isVisible, which record whether a hint has been handled and the last state
 * that was reported.
 */
package cn.teltevex.melmetix.ui.consultation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import cn.teltevex.aflibraries.components.AFFragment;

/** 懒加载Fragment：可见状态改变时回调 onFragmentVisibleChange()
 */

public abstract class LazyFragment extends AFFragment {
    private final String TAG = this.getClass().getSimpleName();

    protected boolean isVisible;

    //标志位:视图已经初始化
    protected boolean isPrepared;

    protected boolean isOnlyFistVisibleLoad = false;

    /**
     * Nothing in this class assigns it, and while it is null setUserVisibleHint reports nothing.
     */
    protected View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i(TAG, "setUserVisibleHint: isVisibleToUser=" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        //view被初始化
        if(rootView != null) {
            // Once this flag is set, onViewCreated stops reporting, so later changes come only
            // through this method.
            isPrepared = true;
            if(getUserVisibleHint()) {
                isVisible = true;
                onFragmentVisibleChange(true);
            } else {
                isVisible = false;
                onFragmentVisibleChange(false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        initVariable();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onViewCreated: ");
        //在首次显示时不会调用方法setUserVisibleHint()
        if(!isPrepared && getUserVisibleHint()) {
            isVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    private void initVariable() {
        isPrepared = false;
        isVisible = false;
    }

    /**
     * The default only logs; subclasses override it to act on the new state.
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
        Log.i(TAG, "onFragmentVisibleChange: " + "isVisible=" + isVisible);
    }

}
