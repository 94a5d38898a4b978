package com.eltator.gamesdk.webview.inter;

/**
 * 游戏网页容器
 */
public interface IWebview {
    void onDestroy();

    void setCallback(WebViewLoadProcess webViewLoadProcess);

    void loadwebUrl(String gameUrl);

    void loadBlank();

    IWebview setBasicUrl(String url);
}
