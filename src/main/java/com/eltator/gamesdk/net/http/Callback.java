/*
 * Turns a raw response string into a typed BaseData result and routes it to success or error
 * hooks. onSuccess parses the body with Gson using the Type given at construction. It treats ret
 * == 1 as success, calling onNextData and then onNext, and treats any other ret as a server-side
 * error. Transport failures arrive through onFail instead. Every error path logs first, then calls
 * onError, then onErrorData, so a subclass may override either hook or both.
 */
package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.log.Log;
import com.eltator.gamesdk.net.model.BaseData;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public abstract class Callback<T extends BaseData> extends CommonCallback {

    /**
     * Gson target type; it must describe T or a subclass of it, because the parsed object is cast
     * to T without a check.
     */
    private Type mType;

    public Type getmType() {
        return mType;
    }

    public Callback(Type mType) {
        this.mType = mType;
    }

    @Override
    public void onSuccess(String response,String mUrl,String mParameters) {
        // Kept outside the try so the catch block can tell a parse failure (data still null) from
        // an exception thrown later by a hook.
        BaseData data = null;
        try {
            data = new Gson().fromJson(response, mType);
            // Gson yields null for an empty body, so getRet here throws and the catch reports code
            // -10086 as a parse error.
            if (data.getRet() == 1) {
                onNextData((T) data,mUrl,mParameters,response);
            } else {
                logFailMessage(data.getRet(),data.getMsg(),mUrl,mParameters,response);
                onError(data.getRet(), data.getMsg());
                onErrorData(data.getRet(), data.getMsg(),mUrl,mParameters,response);
            }
        } catch (Exception e){
            e.printStackTrace();
            Log.e("eltator", "" + e.getMessage());
            if (data != null)
                return;// thrown by onNext/onError: not a parse error, no second callback
            // -10086 is the code used here for any body that cannot be read into mType, such as
            // malformed JSON or JSON whose shape does not match the type.
            logFailMessage(-10086, "数据解析异常",mUrl,mParameters,response);
            onError(-10086, "数据解析异常");
            onErrorData(-10086, "数据解析异常",mUrl,mParameters,response);
        }

    }

    @Override
    public void onFail(int errorCode, String errorMsg,String mUrl,String mParameters,String response) {
        logFailMessage(errorCode,errorMsg,mUrl,mParameters,response);
        onError(errorCode, errorMsg);
        onErrorData(errorCode, errorMsg,mUrl,mParameters,response);
    }

    private void logFailMessage(int errorCode, String errorMsg,String mUrl,String mParameters,String response) {
        Log.i("\nCallback onFail: "+
                "\n<-----begin----->"+"url : "+mUrl+"\nmParameters : "+
                mParameters+
                "\nerrorCode : "+errorCode+
                "\nerrorMsg : "+errorMsg+
                "\njson : "+response
                +"\n<-----end----->");
    }

    /**
     * Logs the successful exchange, then hands the typed result to onNext; a subclass that
     * overrides this must call onNext itself or the result is lost.
     */
    public void onNextData(T t,String mUrl,String mParameters,String json) {
        Log.i("\nCallback onSuccess: "+
                "\n<-----begin----->"+"\nurl : "+mUrl+"\nmParameters : "+
                mParameters+
                "\n"+"json is "+json
                +"\n<-----end----->");
        onNext(t);

    }

    protected abstract void onError(int errorCode, String errorMessage);

    /**
     * No-op hook that receives the request URL, parameters and raw body along with the error;
     * overriding it is optional.
     */
    public void onErrorData(int errorCode, String errorMsg,String mUrl,String mParameters,String json) {

    }

    protected abstract void onNext(T t);

}
