package com.eltator.gamesdk.floatView.view;

import android.view.View;

import com.eltator.gamesdk.dialog.TwUserCenterDialog;
import com.eltator.gamesdk.floatView.base.TwBaseFloatView;
import com.eltator.gamesdk.floatView.base.TwFloatViewOntouch;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 带logo的悬浮按钮，点击打开用户中心
 */
public class TwFloatViewNormal extends TwBaseFloatView implements View.OnClickListener {

    //悬浮按钮的图片
    protected String getFloatDrawable() {
        return "eltator_toolbar_normalbtn";
    }

    private void setFloatDrawable() {
        mFloatView.setBackgroundResource(TwUtils.addRInfo("drawable", getFloatDrawable()));
    }

    @Override
    public void initOnClick() {
        setFloatDrawable();
        //允许半隐藏时移出屏幕边缘
        setClippingEnabled(false);
    }

    @Override
    public void setOnClick() {
        mFloatView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        new TwUserCenterDialog().show(mContext.getFragmentManager(), "twUserCenterDialog");
    }

    @Override
    public void ondestroyOnClickView() {
        mFloatView.setOnClickListener(null);
    }

    @Override
    public void onresume() {
        mHandler.sendEmptyMessage(10017);
    }

    @Override
    public void onpause() {
        mHandler.sendEmptyMessage(10002);
    }

    @Override
    public void handler_position_left() {
        setFloatDrawable();
        update(0, TwFloatViewOntouch.getInstance().mScreenY, -1, -1);
    }

    @Override
    public void handler_position_right() {
        setFloatDrawable();
        update((int) TwUtils.getScreenWidth(mContext) - getContentView().getWidth(),
                TwFloatViewOntouch.getInstance().mScreenY, -1, -1);
    }

    @Override
    public void handler_runonforeground() {
        if (!mIsFloatViewSmall) {
            setFloatDrawable();
        }
    }

    @Override
    public void handler_runonbackground() {
        //基类已隐藏悬浮按钮，这里无需额外处理
    }
}
