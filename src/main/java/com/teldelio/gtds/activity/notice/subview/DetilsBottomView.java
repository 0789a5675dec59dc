/*
 * A BaseView whose initView builds no view and returns null.
 */
package com.teldelio.gtds.activity.notice.subview;

import android.view.View;

import com.teldelio.gtds.manager.BaseView;

/**
 * 详情底部的基类
 */
public class DetilsBottomView extends BaseView {

    @Override
    public View initView() {

        return null;
    }
}
