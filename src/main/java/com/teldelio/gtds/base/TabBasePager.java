/*
 * Base fragment for the tab pages: subclasses build their view in initViews, which onCreateView
 * and the context-taking constructor both call, the latter after storing mContext. initData and
 * setFlash are empty hooks for subclasses.
 */
package com.teldelio.gtds.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teldelio.gtds.MainUI;

public abstract class TabBasePager extends Fragment {
    public Context mContext;
    public FrameLayout flContent;//要显示的内容布局
    private View rootView;
    public TabBasePager() {
    }

    public TabBasePager(Context context) {
        mContext = context;
        rootView = initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initViews();
    }

    /**
     * 必须子类重写
     */
    public abstract View initViews();
    public View getRootView(){
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The empty constructor leaves mContext unset, so it is taken from MainUI.instant before
        // initViews runs; the view that call returns is not kept.
        mContext=MainUI.instant;
        initViews();
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化数据
     */
    public void initData() {

    }

    /**
     * 刷新本地数据
     */
    public void setFlash() {

    }
}
