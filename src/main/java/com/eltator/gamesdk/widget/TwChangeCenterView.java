/*
 * Static access point to the single TwManageInnerView registered through init, used to reach the
 * current activity, intent and stack index and to trigger back and exit. Every method checks for a
 * missing manager first and then returns null, -1 or true, or does nothing, so calls made before
 * init or after init(null) are no-ops. A static map of TwTransferInfo keyed by int index is read
 * and pruned here, and passing null to init discards it.
 */
package com.eltator.gamesdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.eltator.gamesdk.log.Log;

import java.util.HashMap;

/**
 * InnerState 动态控制工具类 根据需求拾取相应的方法来使用
 *
 */
@SuppressLint("UseSparseArrays")
public class TwChangeCenterView {
    private static final String TAG = "TwChangeCenterView";

    public static final String INTENT_VIEW = "intent_view";

    public static final String INTENT_CATEGORY = "intent_category";


    public static final String INTENT_ACCOUNT = "intent_account";

    public static final String INTENT_CONTROL_CENTER = "intent_control_center";

    protected static TwManageInnerView mHandleChanges;
    protected static HashMap<Integer, TwTransferInfo> mHashMap;

    /**
     * 注入快速动态切换类
     */
    public static void init(TwManageInnerView manageInnerView) {
        mHandleChanges = manageInnerView;
        // Only a null manager clears the transfer map; registering a new manager keeps whatever
        // entries already exist.
        if (mHandleChanges == null && mHashMap != null) {
            mHashMap.clear();
            mHashMap = null;
        }
    }

    public static Activity getActivity() {
        return null == mHandleChanges ? null : mHandleChanges.getActivity();
    }

    public static Intent getIntent() {
        return null == mHandleChanges ? null : mHandleChanges.getActivity().getIntent();
    }

    /**
     * 获取平台堆栈顺序
     */
    public static int getStackIndex() {
        // -1 tells callers that no manager is registered.
        return null == mHandleChanges ? -1 : mHandleChanges.getIndex();
    }

    /**
     * 退出
     */
    public static void exitPlatform() {
        if (null == mHandleChanges) {
            Log.i(TAG, "mHandleChanges= null");
            return;
        }
        mHandleChanges.exit();

    }

    /**
     * 初始化软件盘
     */
    public static void initSoftInput() {
        if (null == mHandleChanges) {
            return;
        }

        InputMethodManager methodManager = (InputMethodManager) mHandleChanges
                .getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        methodManager.hideSoftInputFromWindow(
                mHandleChanges.getHelper().getFrameView().getWindowToken(), 0);
    }

    /**
     * 检查当前方向
     */
    public static boolean isPortrait() {
        if (null == mHandleChanges) {
            // Without a manager, portrait is assumed.
            return true;
        }
        Display d = mHandleChanges.getActivity().getWindow()
                .getWindowManager().getDefaultDisplay();
        int h = d.getHeight();
        int w = d.getWidth();
        Log.i(TAG, "isPortrait: h->" + h + "|w->" + w);
        // Height must strictly exceed width, so a square display counts as not portrait.
        return h > w;
    }

    /**
     * 获取指定传递的信息
     */
    public static TwTransferInfo getTransferInfo(int index) {
        if (mHashMap == null) {
            return null;
        }

        return mHashMap.get(index);
    }

    /**
     * 删除指定值信息
     */
    public static TwTransferInfo removeTransferInfo(int index) {
        if (mHashMap == null) {
            return null;
        }
        TwTransferInfo info = mHashMap.get(index);
        if (null != info) {
            // The entry's own map is cleared before it is removed, so a caller holding the
            // returned info finds it already emptied.
            info.clearMap();
            return mHashMap.remove(index);

        } else {
            Log.i(TAG, "removeTransferInfo: remove null");
            return null;
        }

    }

    /**
     * 返回上一界面
     */
    public static void back(Context context) {
        if (null == mHandleChanges) {
            return;
        }
        // The soft keyboard is hidden before the manager pops its page stack.
        initSoftInput();
        mHandleChanges.showBackView();
    }


}
