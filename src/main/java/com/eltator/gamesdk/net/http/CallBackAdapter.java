/*
 * Callback base whose onError does nothing, so a subclass need only implement onNext; failures are
 * still logged and passed to onErrorData.
 */
package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.net.model.BaseData;

import java.lang.reflect.Type;

/**
 * 适配器，如果不需要处理onError，则继承Adapter
 * @param <T>
 */
public abstract class CallBackAdapter<T extends BaseData> extends Callback<T>{

    public CallBackAdapter(Type type){
        super(type);
    }

    @Override
    protected void onError(int errorCode, String errorMessage) {

    }

}
