/*
 * Result callback: onFailure gets an error message, onSucceed the typed response.
 */
package com.eltator.gamesdk.net.http.service;

/**
 * 描述：网络统一回调
 */

public interface CallBackService<T> {
    void onFailure(String errmsg);
    void onSucceed(T response);
}
