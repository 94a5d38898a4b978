/*
 * Runs a built request and delivers its outcome to a CommonCallback. doGetData checks
 * connectivity, may show a loading dialog, and then hands the request to OkHttpManager with an
 * EltatorOkhttpCallback, whose results arrive on the main thread. Both outcomes close the dialog
 * before forwarding: success goes through callback.onAfter with the raw body, and failure through
 * callback.onFail. The callback is kept in a field that is read only when the response arrives.
 */
package com.eltator.gamesdk.net.http;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.log.Log;
import com.eltator.gamesdk.net.net.HttpCallResult;
import com.eltator.gamesdk.net.net.HttpUtility;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.widget.TwLoadingDialog;

/**
 * 该类的作用是分发网络请求
 * 统一封装了异常等的处理
 */

public class RequestCall extends HttpUtility implements DialogInterface.OnCancelListener {

    private String TAG = "eltator";

    private TwHttpRequest twHttpRequest;
    private HttpMethod method;

    private long readTimeOut;

    private long writeTimeOut;

    private long connTimeOut;

    private CommonCallback callback;

    private AsyncTask<String, Integer, HttpCallResult> postAsyncTask;

    public RequestCall(TwHttpRequest twHttpRequest, HttpMethod method) {
        this.twHttpRequest = twHttpRequest;
        this.method = method;
    }

    public void doGetData() {
        // Without a network only a toast is shown: no dialog appears, no request is sent and no
        // callback is invoked.
        if (!CommonFunctionUtils.isNetWorkAvailable(TwBaseInfo.gContext)) {
            ToastUtils.toastShow(TwBaseInfo.gContext, "网络不可用");
            return;
        }

        //是否需要显示加载框
        if (twHttpRequest.paramsBean.isShowprogressDia() && twHttpRequest.paramsBean.getActivity() != null) {
            // The dialog needs both the flag and an Activity from the builder; a flag without an
            // activity shows nothing.
            TwLoadingDialog.showDialogForLoading(twHttpRequest.paramsBean.getActivity(),
                    twHttpRequest.paramsBean.getDiaMsg(),
                    true);
        }
        Log.i(twHttpRequest.toString());
        // The anonymous callback captures this RequestCall, so the callback field and
        // twHttpRequest are read when the result is delivered, not when the request is sent.
        OkHttpManager.getInstance().netWork(twHttpRequest, new EltatorOkhttpCallback() {
            @Override
            public void onSuccess(String string) {
                try {
                    // Wrapped so that an exception while dismissing the dialog cannot stop the
                    // result from being delivered.
                    TwLoadingDialog.cancelDialogForLoading();
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (callback != null){
                    callback.onAfter(string,twHttpRequest);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                try {
                    TwLoadingDialog.cancelDialogForLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null){
                    // The response argument is empty because EltatorOkhttpCallback passes only a
                    // message and a code; for HTTP errors the body text is part of msg.
                    callback.onFail(code,msg,twHttpRequest.url,twHttpRequest.mParameters,"");
                }

            }

        });
    }

    /**
     * 执行请求
     */
    public void execute(CommonCallback callback) {
        // Stored before the request starts, since the main-thread handlers read this field when
        // the response arrives.
        this.callback = callback;
        doGetData();
    }

    /**
     * 执行请求
     */
    public void execute() {
        // Runs the request with whatever callback is stored; if none was set the field is null and
        // the result is dropped once the dialog closes.
        doGetData();

    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public void setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
    }

    public long getConnTimeOut() {
        return connTimeOut;
    }

    public void setConnTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
