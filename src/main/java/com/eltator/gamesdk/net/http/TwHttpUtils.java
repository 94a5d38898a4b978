/*
 * Lazily created singleton that hands out a new request builder on every call: a GET builder, a
 * plain POST form builder, or POST builders preset to one of three base URLs from BaseService.
 * Builders are never reused, so request state does not leak between calls.
 */
package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.net.service.BaseService;

/**
 * 描述：网络请求 这里使用 建造者模式
 */

public class TwHttpUtils {
    public static TwHttpUtils mInstance;
    public static final int BASEURLYPE = 1;//使用baseUrl
    public static final int BASE_PAY_URLTYPE = 2;
    public static final int DATAS_URLTYPE = 3;

    public static TwHttpUtils getInstance() {
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the inner one stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (TwHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new TwHttpUtils();
                }
            }
        }
        return mInstance;
    }


    public GetBuilder get() {
        return new GetBuilder();
    }

    public PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public PostFormBuilder postBASE_URL() {
        return new PostFormBuilder(BaseService.BASE_URL);
    }

    public PostFormBuilder postBASE_PAY_URL() {
        return new PostFormBuilder(BaseService.BASE_PAY_URL);
    }

    public PostFormBuilder postORDER_URL() {
        return new PostFormBuilder(BaseService.ORDER_URL);
    }

}
