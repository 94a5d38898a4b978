/*
 * A base for popups whose content is a layout resource named by the subclass. Nothing is inflated
 * until a subclass calls initData, which inflates with the stored Activity, lets initView bind
 * views, then installs the view as the popup's content.
 */
package com.eltator.gamesdk.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.eltator.gamesdk.utils.TwUtils;

public abstract class BasePopupWindow extends PopupWindow {
    protected Activity activity;

    public BasePopupWindow(Activity context) {
        this.activity = context;
    }

    /**
     * 获取当前的布局Id
     */
    public abstract String getLayoutId();

    /**
     * 初始化视图
     */
    public abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected void initData() {
        View view = LayoutInflater.from(activity).inflate(TwUtils.addRInfo("layout",getLayoutId()), null);
        // initView runs before setContentView, so subclasses may set the popup's size and
        // background inside it.
        initView(view);
        setContentView(view);

    }
}
