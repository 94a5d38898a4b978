package com.eltator.gamesdk.webview.inter;

/**
 * 网页加载进度回调
 */
public interface WebViewLoadProcess {
    void onLoadFinish();
}
