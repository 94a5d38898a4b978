package com.eltator.gamesdk.webview.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.eltator.gamesdk.TwAPI;

/**
 * 网页调用的 JS 接口，以 "twAnd" 注入
 */
public class WebJs {
    private Activity mActivity;

    public WebJs(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 当前登录的账号名
     */
    @JavascriptInterface
    public String getAccountName() {
        return TwAPI.getInstance().getAccountName(mActivity);
    }
}
