package com.eltator.gamesdk.popwindows;

import android.app.Activity;

import com.eltator.gamesdk.dialog.TwSwiAccountLoadingDialog;
import com.eltator.gamesdk.dialog.callback.TwSwiAccountCallBack;

/**
 * 自动登录中弹窗（显示TwSwiAccountLoadingDialog）
 */
public class TwSwiAccountLoadingPop {

    private Activity mActivity;
    private TwSwiAccountLoadingDialog mDialog = new TwSwiAccountLoadingDialog();

    public TwSwiAccountLoadingPop(Activity activity) {
        this.mActivity = activity;
    }

    public void setTwSwiAccountCallBack(TwSwiAccountCallBack twSwiAccountCallBack) {
        mDialog.setTwSwiAccountCallBack(twSwiAccountCallBack);
    }

    public void showPop() {
        mDialog.show(mActivity.getFragmentManager(), "twSwiAccountLoadingDialog");
    }
}
