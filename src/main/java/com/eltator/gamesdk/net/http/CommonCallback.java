package com.eltator.gamesdk.net.http;

/**
 * 描述：网络请求的回调，请求返回后交给 onSuccess / onFail
 */
public abstract class CommonCallback {

    public void onAfter(String response, TwHttpRequest twHttpRequest) {
        onSuccess(response, twHttpRequest.url, twHttpRequest.mParameters);
    }

    public abstract void onSuccess(String response, String mUrl, String mParameters);

    public abstract void onFail(int errorCode, String errorMsg, String mUrl, String mParameters, String response);
}
