package com.eltator.gamesdk.webview.js;

import android.app.Activity;

/**
 * 网页调用的 JS 接口，以 "twAnd" 注入
 */
public class WebJs {

    public WebJs(Activity activity) {
    }
}
