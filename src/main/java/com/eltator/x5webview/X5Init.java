/*
 * Starts the Tencent X5 browser core once and reports the outcome to an X5InitListener. init can
 * show a loading dialog, then arms a 20-second fallback, registers a download listener and calls
 * QbSdk.initX5Environment. Whichever of the fallback or onViewInitFinished runs first sets
 * isInited, reports success or failure and closes the dialog; the other then does nothing.
 * Separately, the listener receives onX5CoreInstalled once the core has been downloaded and
 * installed.
 */
package com.eltator.x5webview;

import android.app.Activity;
import android.util.Log;

import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.TwLoadingDialog;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

public class X5Init {

    /**
     * Shared by the timer runnable and the SDK callback. Because it is volatile, a value set by
     * one of them is visible to the other.
     */
    private volatile boolean isInited;

    private Activity mActivity;

    /**
     * Defaults to true with the Activity constructor. The builder constructor copies the builder's
     * value instead, which is false unless isShowDialog(true) was called.
     */
    private boolean isShowDialog = true;

    private String dialogMsg;

    public X5Init(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public X5Init(X5InitBuilder builder) {
        this.mActivity = builder.mActivity;
        this.isShowDialog = builder.isShowDialog;
        this.dialogMsg = builder.dialogMsg;
    }

    public synchronized void init(final X5InitListener callback) {
        if (isInited) {
            return;
        }
        // The dialog is skipped when the activity is null, destroyed or finishing. When no custom
        // text was given, the message falls back to the init_X5SDK string resource, which is
        // looked up by name.
        if (isShowDialog && mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()){
            TwLoadingDialog.showDialogForLoading(mActivity, dialogMsg != null ? dialogMsg
                    : mActivity.getString(TwUtils.addRInfo(mActivity, "string", "init_X5SDK")), false);
        }
        // Fallback: the runnable is handed to TimerUtil with 20 * 1000L, i.e. 20000 ms. If no SDK
        // result has set isInited by then, it reports onInitFail.
        new TimerUtil().startTimer(new Runnable() {
            @Override
            public void run() {
                if (!isInited) {
                    isInited = true;
                    if (callback != null) {
                        Log.i("eltator", "X5初始化失败,调用原生webview");
                        callback.onInitFail();
                    }
                    TwLoadingDialog.cancelDialogForLoading();
                }
            }
        }, 20 * 1000L);
        QbSdk.setDownloadWithoutWifi(true);
        setX5coreDownloadlistener(callback);
        Log.i("eltator", "isInited is " + isInited);
        QbSdk.PreInitCallback qbSdkInitCallBack = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Log.i("eltator", " onViewInitFinished is " + isX5Core + "  x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核");
                if (!isInited) {
                    isInited = true;
                    if (isX5Core) {
                        if (callback != null) {
                            Log.i("eltator", "x5內核初始化成功");
                            callback.onInitSuccess();
                        }
                    } else {
                        if (callback != null) {
                            Log.i("eltator", "x5內核初始化不成功, x5内部自动切换到原生webview");
                            callback.onInitFail();
                        }
                    }
                    TwLoadingDialog.cancelDialogForLoading();
                }

            }

            @Override
            public void onCoreInitFinished() {
                Log.i("eltator", "X5 QbSdk onCoreInitFinished");
            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(mActivity.getApplicationContext(), qbSdkInitCallBack);
    }

    //设置x5内核的下载监听器
    private void setX5coreDownloadlistener(final X5InitListener callback) {
        QbSdk.setTbsListener(new TbsListener() {
            private boolean isInstallFinish = false;
            private int downLoadProgress = 0;
            boolean hasCallbacked = false;

            @Override
            public void onDownloadFinish(int code) {//下载完成
                Log.i("eltator", "X5 core download onDownloadFinish i = " + code);
                downLoadProgress = 100;

            }

            @Override
            public void onInstallFinish(int code) {//安装完成
                Log.i("eltator", "X5 core download onInstallFinish");
                isInstallFinish = true;
                // hasCallbacked is set before the check, so only the first install-finish event
                // counts. That event reports onX5CoreInstalled only if onDownloadFinish has
                // already set the progress to 100.
                if (!hasCallbacked) {
                    hasCallbacked = true;
                    if (isInstallFinish && downLoadProgress == 100 && callback != null) {
                        callback.onX5CoreInstalled();
                    }
                }
            }

            @Override
            public void onDownloadProgress(int progress) {//下载进度 0 - 100
                Log.i("eltator", "X5 core download onDownloadProgress is " + progress);
                if (!hasCallbacked) {
                    if (isInstallFinish && downLoadProgress == 100) {

                    }
                }
            }
        });

    }
}
