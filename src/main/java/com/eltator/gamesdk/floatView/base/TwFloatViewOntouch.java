package com.eltator.gamesdk.floatView.base;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.eltator.gamesdk.utils.TwUtils;

/**
 * 悬浮按钮的拖动：按下 10023，松手 10021，再按左右停靠 10026 / 10022；未移动则算点击
 */
public class TwFloatViewOntouch implements View.OnTouchListener {
    private static TwFloatViewOntouch mInstance;
    private Activity mActivity;
    private Handler mHandler;
    private TwBaseFloatView mTwBaseFloatView;
    private boolean mIsPopShow;//菜单显示中，不可拖动
    private boolean mIsFloatSmall;//悬浮按钮已半隐藏
    private boolean mIsMove;
    private int mLastX;
    private int mLastY;
    private int mScreenX;//悬浮窗当前x
    public int mScreenY;//悬浮窗当前y

    public static TwFloatViewOntouch getInstance() {
        if (mInstance == null) {
            mInstance = new TwFloatViewOntouch();
        }
        return mInstance;
    }

    public void setTwFloatViewOntouch(Activity activity, Handler handler, TwBaseFloatView floatView) {
        mActivity = activity;
        mHandler = handler;
        mTwBaseFloatView = floatView;
    }

    public void setIsPopShow(boolean isPopShow) {
        mIsPopShow = isPopShow;
    }

    public void setIsFloatSmall(boolean isFloatSmall) {
        mIsFloatSmall = isFloatSmall;
        if (mTwBaseFloatView != null) {
            mTwBaseFloatView.mIsFloatViewSmall = isFloatSmall;
        }
    }

    public void isStartTimer(boolean isStartTimer) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mIsPopShow || mTwBaseFloatView == null) {
            return false;
        }
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsMove = false;
                mLastX = rawX;
                mLastY = rawY;
                mHandler.sendEmptyMessage(10023);
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
                if (!mIsMove && Math.abs(rawX - mLastX) < slop && Math.abs(rawY - mLastY) < slop) {
                    break;
                }
                mIsMove = true;
                View content = mTwBaseFloatView.getContentView();
                int maxX = (int) TwUtils.getScreenWidth(mActivity) - content.getWidth();
                int maxY = (int) TwUtils.getScreenHeight(mActivity) - content.getHeight();
                mScreenX = Math.max(0, Math.min(maxX, mScreenX + rawX - mLastX));
                mScreenY = Math.max(0, Math.min(maxY, mScreenY + rawY - mLastY));
                mLastX = rawX;
                mLastY = rawY;
                mTwBaseFloatView.update(mScreenX, mScreenY, -1, -1);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsMove) {
                    //点击：半隐藏时恢复完整按钮，否则重新开始计时
                    mHandler.sendEmptyMessage(mIsFloatSmall ? 10021 : 10025);
                    return false;
                }
                mIsMove = false;
                int width = mTwBaseFloatView.getContentView().getWidth();
                boolean left = mScreenX + width / 2 < TwUtils.getScreenWidth(mActivity) / 2;
                mScreenX = left ? 0 : (int) TwUtils.getScreenWidth(mActivity) - width;
                mHandler.sendEmptyMessage(10021);
                mHandler.sendEmptyMessage(left ? 10026 : 10022);
                return true;
        }
        return false;
    }

    public void onDestory() {
        mActivity = null;
        mHandler = null;
        mTwBaseFloatView = null;
        mIsFloatSmall = false;
        mIsMove = false;
        mScreenX = 0;
        mScreenY = 0;
    }
}
