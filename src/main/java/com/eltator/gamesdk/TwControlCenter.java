/*
 * Answers login-state queries and runs a few SDK-wide actions on top of the shared fields in
 * TwBaseInfo and the TWSDK user. It reads account, session and user id, picks the payment dialog
 * by channel id, maps orientation constants to Android values and forwards auto-login. A Handler
 * built in the constructor turns a matching deep-link intent into a delayed create of the deeplink
 * float and its later removal.
 */
package com.eltator.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.deeplink.floatlink.TwDeeplinkFloat;
import com.eltator.gamesdk.dialog.TwPayDialog;
import com.eltator.gamesdk.dialog.TwPayYybDialog;
import com.eltator.gamesdk.net.status.TwBaseInfo;

public class TwControlCenter {
    private static TwControlCenter instance;

    /**
     * Only read and written through the accessors below.
     */
    private boolean isContinue = true;

    /**
     * Built with the no-argument Handler constructor, so the first getInstance call must come from
     * a thread with a Looper, usually the main thread.
     */
    private Handler popupHandler;

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, counted from when the deep link is handled.
     */
    private int showDeeplinkFloatTime = 30 * 60 * 1000 ; // 30分钟（毫秒）

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    /**
     * Created on first call; the constructor is public, but this path always returns the stored
     * instance.
     */
    public static TwControlCenter getInstance() {
        if (instance == null) {

            instance = new TwControlCenter();
        }
        return instance;
    }

    public TwControlCenter() {
        popupHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Message 0 casts TwBaseInfo.gContext to Activity, so that context must be an
                // Activity when the message runs.
                if (msg.what == 0) {
                    // 创建深度链接悬浮图标
                    TwDeeplinkFloat.getInstance().createFloat((Activity) TwBaseInfo.gContext);
                } else if (msg.what == 1 ){
                    // 销毁深度链接悬浮图标
                    TwDeeplinkFloat.getInstance().destroyLinkFloat();
                }
            }
        };
    }

    public boolean isLogin(Context context) {

        // getUid() + "" is never empty (a null uid becomes "null"), so the result is true exactly
        // when gTwLoginReturn is non-null.
        return TwBaseInfo.gTwLoginReturn == null || TextUtils.isEmpty(TwBaseInfo.gTwLoginReturn.getUid() + "") ? false : true;
    }

    /**
     * Returns "" when there is no login result, or whatever getUname gives, which may be null.
     */
    public String getAccount() {
        String userName = "";
        try {
            if (TwBaseInfo.gTwLoginReturn != null) {
                userName = TwBaseInfo.gTwLoginReturn.getUname();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("eltator", "getAccount:" + "LoginReturn is null");
        }
        return userName;
    }

    public void pay(Context context, TWPayParams mParams) {
        // Nothing is shown for null params or an empty channel id, and context must be an Activity
        // for the fragment manager cast.
        if (mParams == null) {
            return;

        }
        if (!TextUtils.isEmpty(TwBaseInfo.gChannelId)) {
            // Channel "56" gets TwPayYybDialog; every other non-empty channel gets TwPayDialog.
            if (TwBaseInfo.gChannelId.equals("56")) {
                TwPayYybDialog twPayDialog = new TwPayYybDialog();
                twPayDialog.setParams(mParams);

                twPayDialog.show(((Activity) context).getFragmentManager(), "twPayYybDialog");
            } else {
                TwPayDialog twPayDialog = new TwPayDialog();
                twPayDialog.setParams(mParams);

                twPayDialog.show(((Activity) context).getFragmentManager(), "twPayDialog");
            }
        }
    }

    /**
     * 0 maps to sensor portrait, 1 to sensor landscape and any other value to full sensor
     * rotation, stored in TwBaseInfo.screenOrientation.
     */
    public void setScreenOrientation(int type) {
        switch (type) {
            case TwAPI.SCREEN_ORIENTATION_PORTRAIT:
                TwBaseInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                break;

            case TwAPI.SCREEN_ORIENTATION_LANDSCAPE:
                TwBaseInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                break;

            default:
                TwBaseInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
        }
    }

    public void autoLogin(Context context, String account, String password, String extension, boolean entergame) {
        TwLoginControl.getInstance().startAutoLogin(context, account, password, extension, entergame);
    }

    /**
     * Null when not logged in or when TWSDK has no user; otherwise that user's token.
     */
    public String getSessionId(Context context) {
        if (!isLogin(context)) {
            return null;
        }
        if (TWSDK.getInstance().getUser() != null) {
            return TWSDK.getInstance().getUser().getToken();
        }
        return null;
    }

    public String getUserID() {

        // Checks the TWSDK user but reads gTwLoginReturn, so gTwLoginReturn must be set whenever a
        // TWSDK user exists or this throws NullPointerException.
        if (TWSDK.getInstance().getUser() != null) {
            return TwBaseInfo.gTwLoginReturn.getUid() + "";
        }
        return null;
    }


    /**
     * SDK 注册成功，自动登录
     *
     * @param context
     * @param userName
     * @param password
     * @param extension
     * @param entergame
     */
    public void registerSuccess(Context context, String userName, String password, String extension, boolean entergame) {
        // Registration reuses autoLogin with the new credentials and the same entergame flag.
        autoLogin(context, userName, password, extension, entergame);
    }

    // 解析深度链接，启动悬浮图标的定时器
    public void setDeeplink(Intent intent) {
            // 拉活方式
            Uri uri = intent.getData();
            // Only intents carrying a data URI are handled; others do nothing.
            if (uri != null) {
                //解析外链传递的参数
                try {
                    // A missing or non-numeric os or type throws NumberFormatException, which the
                    // catch below logs and drops.
                    int os = Integer.valueOf(uri.getQueryParameter("os"));
                    int type = Integer.valueOf(uri.getQueryParameter("type"));
                    Log.i("twDeeplink", "dispatchUri" + "buffer:" + os + "type:" + type);
                    // Only os=1 with type=1 schedules anything: create after 1000 ms and destroy
                    // at 1,800,000 ms, so the float shows for about 29 minutes 59 seconds; each
                    // matching link adds another pair.
                    if (os == 1 && type == 1) {
                        popupHandler.sendEmptyMessageDelayed(0, 1000);
                        // 30分钟后销毁悬浮图标
                        popupHandler.sendEmptyMessageDelayed(1,showDeeplinkFloatTime);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Uri Parse Error");
                }
            }
    }


    /**
     * A fixed string, separate from the version TwAPI prints.
     */
    public String getVersion(){
        return "1.4.9";
    }

    /**
     * The fully qualified class name, used as the log tag in setDeeplink.
     */
    private static final String TAG = TwControlCenter.class.getName();

}
