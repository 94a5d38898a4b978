/*
 * Manages one shared floating button. The first start picks a logo or no-logo TwBaseFloatView from
 * the activity's meta-data and shows it, and later starts reuse that view with the new activity.
 * Pause, resume and destroy calls are forwarded to the view. After a destroy, the next start
 * builds a new one.
 */
package com.eltator.gamesdk.floatView;

import android.app.Activity;

import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.floatView.base.TwBaseFloatView;
import com.eltator.gamesdk.floatView.view.TwFloatViewNormal;
import com.eltator.gamesdk.floatView.view.nologo.TwFloatViewNologo;
import com.eltator.gamesdk.log.Log;

public class TwFloatViewManager {
    public static TwFloatViewManager mInstance;
    public TwBaseFloatView mFlaotView;

    public static TwFloatViewManager getInstance() {
        // Created lazily on the first call and shared afterwards.
        if (mInstance == null) {
            mInstance = new TwFloatViewManager();
        }
        return mInstance;
    }

    //根据配置文件 设置显示哪种多功能按钮
    public void startFloatView(Activity activity) {
        // A missing, finishing or destroyed activity is ignored, and any existing view is left as
        // it is.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (mFlaotView != null) {
            mFlaotView.startFloatView(activity);
        } else {
            //根据 meta-data 判断是否显示带logo的悬浮按钮
            boolean isEltatorLogo = TWHttpUtils.getBooleanFromMateData(activity, "H5GAME_ISTANWANLOGO");
            Log.i("eltator", "isEltatorLogo = " + isEltatorLogo);
            if (isEltatorLogo) {
                mFlaotView = new TwFloatViewNormal();
            } else {
                //没有logo；
                mFlaotView = new TwFloatViewNologo();
            }
            mFlaotView.startFloatView(activity);
        }
    }

    //关闭悬浮窗口
    public void onDestroyFloatView() {
        if (mFlaotView != null) {
            mFlaotView.onDestroyFloatView();
            // Clearing the reference makes the next startFloatView read the meta-data again.
            mFlaotView = null;
        }
    }

    //恢复悬浮窗口
    public void onResume() {
        if (mFlaotView != null) {
            mFlaotView.resumePop();
        }
    }

    //隐藏悬浮窗
    public void onPause() {
        if (mFlaotView != null) {
            mFlaotView.ondismiss();
        }
    }
}
