/*
 * Fetches the device's advertising identifiers through the MSA SDK on a dedicated handler thread
 * and reports them once to a MDIDCallBack. Once the thread is started, onLooperPrepared creates
 * the handler and posts a search message. Handling that message starts a 100 ms tick and calls
 * getDeviceIds, which initialises the SDK with this object as its listener. Whichever comes first
 * (the SDK's own OnSupport, a failing init code, or the tick reaching its limit) calls OnSupport.
 * OnSupport stops the ticks, quits the thread and fires the callback, and the answered flag keeps
 * that callback to a single call.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.eltator.gamesdk.net.status.TwBaseInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MDIDHelper extends HandlerThread implements IIdentifierListener {
    /**
     * Timeout budget in ms. Each tick adds TIME_COUNT_UNIT until TIME_COUNT exceeds this value, so
     * with 100 ms steps the timeout fires on the 21st tick (2100 > 2000), about 2.1 s after the
     * search starts.
     */
    private final long TIME_LIMIT = 2000L;
    private long TIME_COUNT = 0L;
    private long TIME_COUNT_UNIT = 100L;
    private Context context;
    private MDIDCallBack mdidCallBack;

    /**
     * Set at the start of getDeviceIds and used only for the logged init and search durations.
     */
    private long startTime = 0L;
    private boolean answered; // 超时后SDK才给出的标识只记录，不再回调

    public MDIDHelper(Context context, MDIDCallBack callBack) {
        super("MDID_THREAD");
        this.context = context;
        this.mdidCallBack = callBack;
    }

    private Handler handler;

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        Log.d("eltator", "MDIDHelper thread onLooperPrepared");
        // The handler is created only once. removeMessages later sets it back to null, so
        // sendMessage does nothing after an answer.
        if (handler == null) {
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case RenderMDIDMSG.MSG_TIME_COUNT:
                            TIME_COUNT += TIME_COUNT_UNIT;
                            // On timeout, OnSupport(true, null) takes the empty-identifier branch
                            // when a callback is set, so the callback receives three empty
                            // strings.
                            if (TIME_COUNT > TIME_LIMIT) {
                                OnSupport(true, null);
                            } else {
                                MDIDHelper.this.sendMessage(RenderMDIDMSG.MSG_TIME_COUNT, TIME_COUNT_UNIT);
                            }
                            break;
                        case RenderMDIDMSG.MSG_MDID_SEARCH:
                            // Ticking is queued before the SDK call, so a listener that never
                            // answers still ends in a timeout.
                            MDIDHelper.this.sendMessage(RenderMDIDMSG.MSG_TIME_COUNT, TIME_COUNT_UNIT);
                            getDeviceIds(context);
                            break;
                    }
                }
            };
            sendMessage(RenderMDIDMSG.MSG_MDID_SEARCH, 0L);
        }
    }

    /**
     * Synchronized with removeMessages so a message is not posted to a handler that another thread
     * is tearing down.
     */
    private synchronized void sendMessage(@RenderMDIDMSG int msgType, long delay) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(msgType, delay);
        }
    }

    private synchronized void removeMessages() {
        if (handler != null) {
            // Clearing every pending message and nulling the handler stops further ticks, and
            // quit() ends the looper so the thread exits.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            quit();
            Log.d("eltator", "MDIDHelper thread quit");
        }
    }

    /**
     * 初始化MSA SDK获取设备标识
     *
     * @param context
     */
    public void getDeviceIds(Context context) {
        Log.d("eltator", "MDIDHelper getDeviceIds");
        startTime = System.currentTimeMillis();
        int nres = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            nres = CallFromReflect(context);
        } else {
            nres = DirectCall(context);
        }
        long costTime = (System.currentTimeMillis() - startTime);
        Log.d("eltator", "MDIDHelper return value: " + String.valueOf(nres) + ", init offset :" + costTime);
        // These four InitSdk return codes are treated as failure. Any other code waits for
        // OnSupport or the timeout.
        if (nres == 1008612
                || nres == 1008613
                || nres == 1008611
                || nres == 1008615) {
            //SDK没有调用，则直接回调，返回错误
            OnSupport(false, null);
        }
    }

    //反射调用SKD
    private int CallFromReflect(Context context) {
        // Used from Android P (API 28) upward. It passes this object as the listener, so the SDK
        // answers through OnSupport.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    //直接调用SDK
    private int DirectCall(Context context) {
        MdidSdk mdidSdk = new MdidSdk();
        return mdidSdk.InitSdk(context, this);
    }

    @Override
    public synchronized void OnSupport(boolean isSupport, IdSupplier supplier) {
        removeMessages();
        // first is true only for the earliest answer. Later calls still log and store the OAID but
        // skip the callback.
        boolean first = !answered;
        answered = true;
        if ((isSupport && supplier != null) || mdidCallBack == null) {
            final String oaid = supplier.getOAID();
            final String vaid = supplier.getVAID();
            final String aaid = supplier.getAAID();

            StringBuilder builder = new StringBuilder();
            builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
            builder.append("p1: ").append(oaid).append("\n");
            builder.append("p2: ").append(vaid).append("\n");
            builder.append("p3: ").append(aaid).append("\n");

            final String idstext = builder.toString();
            Log.d("eltator", "MDIDHelper idstext value: " + idstext);
            supplier.shutDown();
            // The OAID is stored in TwBaseInfo.gOAId whether or not the callback fires.
            TwBaseInfo.gOAId = oaid;
            if (mdidCallBack != null && first) {
                mdidCallBack.MDIDValid(oaid, vaid, aaid);
                Log.d("eltator", "MDIDHelper search offset: " + (System.currentTimeMillis() - startTime));
            }
        } else if (first) {
            // Reached only when the answer has no identifiers and a callback exists, because a
            // null callback takes the branch above.
            mdidCallBack.MDIDValid("", "", "");
        }
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface RenderMDIDMSG {
        int MSG_TIME_COUNT = 0x100;
        int MSG_MDID_SEARCH = MSG_TIME_COUNT + 1;
    }

    public interface MDIDCallBack {
        void MDIDValid(String oaid, String vaid, String aaid);
    }

}
