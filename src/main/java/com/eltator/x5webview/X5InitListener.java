package com.eltator.x5webview;

/**
 * X5 内核初始化结果
 */
public interface X5InitListener {
    void onInitSuccess();

    void onInitFail();

    void onX5CoreInstalled();
}
