/*
 * Adapts OkHttp's background-thread callbacks into two main-thread callbacks: onSuccess with the
 * body, and onFail with a message and a code. onFailure and onResponse pack the outcome into a
 * Message, using arg1 as a status where 1 means success. They post it to a Handler on the main
 * Looper, which then dispatches it.
 */
package com.eltator.gamesdk.net.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class EltatorOkhttpCallback implements okhttp3.Callback {

    /**
     * Runs on the main thread; arg1 == 1 selects onSuccess, and every other value (0, 301, 303 or
     * an HTTP status) selects onFail with that value as the code.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1){
                onSuccess((String) msg.obj);
            }else {
                onFail((String) msg.obj,msg.arg1);
            }
        }
    };

    @Override
    public void onFailure(Call call, IOException e) {
        Message message = Message.obtain();
        message.obj = e.getMessage();
        message.arg1 = 0;
        handler.sendMessage(message);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        Message message = Message.obtain();
        // Reads the header that the OkHttpManager network interceptor adds with the server IP; the
        // fallback text is used when the header is absent, and either text is appended to error
        // messages.
        String hostAddress = response.header("HostAddress", "HostAddress is null");

        try {
            if (response.code() == 200) {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    message.obj = response.body().string();
                    message.arg1 = 1;
                }else {
                    message.obj = "response.body() is null";
                    message.obj = message.obj + hostAddress;

                    // 301 marks a 200 response without a usable body; here it is a local status,
                    // not an HTTP redirect.
                    message.arg1 = 301;

                }
            } else {
                if (response != null && response.body() != null ) {
                    message.obj = response.body().string();
                }else {
                    message.obj = "response.body() is null";
                }
                message.obj = message.obj + hostAddress;
                // For non-200 responses the HTTP status itself is the code, e.g. a 404 reaches
                // onFail with 404 and the error body followed by the host address.
                message.arg1 = response.code();
            }

            Logger.d(hostAddress);
        }catch (Exception e){
            message.obj = e.getMessage();
            // 303 marks an exception thrown while reading the body, such as an IOException from
            // body().string(); the exception message becomes the text.
            message.arg1 = 303;
        }
        handler.sendMessage(message);
    }

    public abstract void onSuccess(String string);

    public abstract void onFail(String msg,int code);
}
