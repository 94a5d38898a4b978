/*
 * Acts as the game-facing facade over TWSDK. It takes the game's callback and runs an asynchronous
 * init chain: app info and host, listener registration, backup domain, device ids on Android 10
 * and up, then install activation, local or third-party init and crash-log upload. Login, pay,
 * exit and logout go either to the in-house controls or to the third-party plugins (EltatorUser,
 * EltatorPay), depending on isEltator(). TWSDK result codes come back through mSDKListener and
 * become TwSDKCallBack calls. initSDK must run first, because the listener calls the static
 * callback without a null check; the lifecycle methods forward each Activity event to TWSDK and
 * mostly to LogReportUtils as well.
 */
package com.eltator.game.sdk.connect;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.eltator.game.sdk.TWConfig;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKListener;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.order.TWOrder;
import com.eltator.game.sdk.order.TWOrderUtils;
import com.eltator.game.sdk.plugin.EltatorPay;
import com.eltator.game.sdk.plugin.EltatorUser;
import com.eltator.game.sdk.utils.IsFastClickUtils;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.R;
import com.eltator.gamesdk.TwControlCenter;
import com.eltator.gamesdk.TwLoginControl;
import com.eltator.gamesdk.bindphone.BindPhoneSwitchManager;
import com.eltator.gamesdk.callback.BackupDomainCallBack;
import com.eltator.gamesdk.dialog.TwAuthenticationNoticeDialog;
import com.eltator.gamesdk.dialog.TwNoticeBeforeLoginDialog;
import com.eltator.gamesdk.floatView.TwFloatViewManager;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BackupDomainBean;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.net.model.ChackAccountUpgradeBean;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.model.ShowPopImgData;
import com.eltator.gamesdk.net.model.WxPlatform;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.service.SystemService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.net.utilss.MD5;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.utils.Constants;
import com.eltator.gamesdk.utils.MDIDHelper;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwCrashHandlerInfoUtils;
import com.eltator.gamesdk.widget.TwLoadingDialog;
import com.eltator.logreport.LogReportUtils;
import com.eltator.mobile.eventbus.PayResultEvent;
import de.greenrobot.event.EventBus;

/**
 * <p>
 * 玩乐SDK的入口，使用玩乐SDK时<br></p>
 * <p>
 * 1、必须使用{@link #initSDK(Activity, Bundle, TwSDKCallBack)}进行SDK初始化。<br></p>
 * <p>
 * 2、使用玩乐SDK时，必须在Activity对应的生命周期方法中调用对应的方法</p>
 **/
public class TwConnectSDK {
    /**
     * Built from the class's toString(), for example "class
     * com.eltator.game.sdk.connect.TwConnectSDK", and sent as the tag in server error and info
     * uploads.
     */
    private final String TAG = "" + getClass().toString();
    /**
     * Static, and set only by initSDK; every listener branch dereferences it, so no TWSDK result
     * may arrive before initSDK has stored it.
     */
    private static TwSDKCallBack mSDKCallBack;
    private static TwConnectSDK mInstance;
    /**
     * Upper price bound checked in doPay after the server replies: a price of 10001 shows a toast
     * and starts no payment, while 10000 passes.
     */
    private final int mMaxPrice = 10000;
    private final String THIRDPLATFORM = "0"; //表示该渠道下进入的是第三方平台
    private final String TWPLATFORM = "1"; //表示该渠道下进入的是玩乐平台

    /**
     * Overwritten with the server's platform value in getLoginType; once it is "1", isEltator()
     * stays true for this instance whatever the channel id is.
     */
    private String mLoginPlatformFlag = THIRDPLATFORM; //登录的平台标志，0表示第三方平台，1表示玩乐平台，默认为0

    /**
     * Holds the params of the latest sdkPay call; the listener passes them to the payment report
     * on code 10.
     */
    private TWPayParams mPayParams;
    /**
     * True while an order request is in flight; both order callbacks clear it, so a second sdkPay
     * in that window only shows a toast.
     */
    private boolean isGetOreder = false;

    /**
     * 获取支付参数
     */
    public TWPayParams getPayParams() {
        return mPayParams;
    }

    /**
     * <p>
     * 获取TwConnectSDK的实例，TwConnectSDK是单例对象，请使用此方法获取实例后再进行下一步<br></p>
     *
     * @return TwConnectSDK单例对象
     */
    public static TwConnectSDK getInstance() {
        // Creates the instance on the first call; later calls return that same object, so the
        // listener, flags and pay params are shared by all callers.
        if (mInstance == null)
            mInstance = new TwConnectSDK();
        return mInstance;
    }

    /**
     * 判断是否在直接接入玩乐平台的渠道上，根据返回码进行判断
     */
    private boolean isEltatorPayCallBack(int code) {
        // Drops repeated pay codes 10, 11 and 33 on the direct-platform path once a pay result has
        // been delivered, that is, once the case below has set Constants.ISPAYCALLBACK.
        return isEltator() && (code == 10 || code == 33 || code == 11) && Constants.ISPAYCALLBACK;
    }

    /**
     * Registered with TWSDK in initSDK; translates integer result codes into TwSDKCallBack calls,
     * and codes not handled by the switch are only logged.
     */
    private TWSDKListener mSDKListener = new TWSDKListener() {
        @Override
        public void onResult(int code, String result) {
            Log.i("eltator", "code : " + code + ",message : " + result);
            if (isEltatorPayCallBack(code)) return;

            switch (code) {
                case 1:
                case 2:
                    // Codes 1 and 2 both reach onInitResult with the code unchanged; initConfig
                    // sends 1 itself on the direct path.
                    mSDKCallBack.onInitResult(code);
                    break;
                case 8:
                    if (TwBaseInfo.gContext != null) {
                        // Disables auto-login in preferences, guarded because the global context
                        // can be null.
                        SPUtils.put(TwBaseInfo.gContext, "isautologin", false);
                    }
                    // Removes the floating view and clears the user before the game hears of the
                    // logout, so the game's handler already sees no user.
                    TwFloatViewManager.getInstance().onDestroyFloatView();
                    setUserInfoNull();
                    mSDKCallBack.onLogoutResult(code);
                    break;
                case 10:
                case 11:
                case 33:
                    // Marks the pay result as delivered, which makes isEltatorPayCallBack drop
                    // later pay codes on the direct path.
                    Constants.ISPAYCALLBACK = true;
                    // Only success (10) is reported to LogReportUtils, together with the stored
                    // mPayParams.
                    if (code == 10) LogReportUtils.getDefault().onPayReport(mPayParams, "", true);
                    mSDKCallBack.onPayResult(code);
                    break;
                case 34:
                    try {
                        // Wrapped so that an exception thrown in the game's exit handler is logged
                        // here and not passed back into TWSDK.
                        mSDKCallBack.onExitResult(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("eltator", "退出异常");
                    }
                    break;
            }
        }

        @Override
        public void onAuthResult(TwUser tu) {
            if (tu != null && tu.isSuc()) {
                startAnnouncementDia();
                mSDKCallBack.onLoginResult(tu, true);
                if (isEltator()) {
                    chackAccountUpgrade();
                    BindPhoneSwitchManager.getDefault().initBindPhoneSwitch((Activity) TwBaseInfo.gContext, BindPhoneSwitchManager.LOGIN);
                }
            } else {
                mSDKCallBack.onLoginResult(null, false);
                SystemService.getInstance().upErrorToServerThread(TAG, "onAuthResult(final TWUToken authResult) get Token fail !");
            }
        }
    };

    /**
     * The listener is set before TWSDK.init so results from init reach it; the rest of the init
     * continues asynchronously from initBackupDomain.
     */
    public void initSDK(final Activity activity, final Bundle savedInstanceState, TwSDKCallBack callBack) {
        TWConfig.setAppInfo(activity);
        TWConfig.setHostAddress(activity);
        mSDKCallBack = callBack;

        TWSDK.getInstance().setSDKListener(mSDKListener);
        TWSDK.getInstance().init(activity);
        initBackupDomain(activity, savedInstanceState);

    }

    /**
     * Success and error both continue to initMDID, so a failed backup-domain lookup does not stop
     * the init.
     */
    private void initBackupDomain(final Activity activity, final Bundle savedInstanceState) {
        BaseService.initBackupDomain(activity, new BackupDomainCallBack() {
            @Override
            public void initBackupDomainSucc(BackupDomainBean bean) {
                initMDID(activity, savedInstanceState);
            }

            @Override
            public void initBackupDomainError(int code, String msg) {
                initMDID(activity, savedInstanceState);
            }
        });
    }

    private void initMDID(final Activity activity, final Bundle savedInstanceState) {
        // On Android 10 (Q) and later, initConfig runs only from MDIDValid, so the init finishes
        // only once the helper reports; older versions go straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new MDIDHelper(activity, new MDIDHelper.MDIDCallBack() {
                @Override
                public void MDIDValid(String oaid, String vaid, String aaid) {
                    // runOnUiThread puts initConfig on the main thread, whatever thread the helper
                    // calls back on.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initConfig(activity, savedInstanceState);
                        }
                    });
                }
            }).start();

        } else {
            initConfig(activity, savedInstanceState);
        }
    }

    /**
     * At this point mLoginPlatformFlag still holds its default unless getLoginType has already
     * run, so the branch depends on the channel id.
     */
    private void initConfig(Activity activity, Bundle savedInstanceState) {
        //激活游戏
        activityGame(activity);
        // 本地初始化
        if (!isEltator()) {
            TWSDK.getInstance().thirdSDKinit();
        }
        else {
            TWSDK.getInstance().onResult(1, "init success");
        }

        errorReport(activity);
    }

    /**
     * 激活游戏
     */
    private void activityGame(final Activity context) {
        // Key specific to each app id; it becomes "yes" only after a successful install post, so
        // without a network or after an error the post is tried again on the next init.
        Object flag = SPUtils.get(context, "tanwanflag" + TwBaseInfo.gAppId, "no");
        // Appending "" turns the stored Object into a string; the default "no" means not yet
        // activated.
        if (!"yes".equals(flag + "")) {
            if (Util.isNetworkConnected(context)) {
                TwHttpUtils.getInstance().post().url(BaseService.ANDROID_LOG).addDo("install").addParams("action", "install")
                        .build().execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData data) {
                        SPUtils.put(context, "tanwanflag" + TwBaseInfo.gAppId, "yes");
                    }

                    @Override
                    protected void onError(int errorCode, String msg) {

                    }
                });
            }
        }
    }

    /**
     * 错误上报
     */
    private void errorReport(final Activity context) {
        // Crash info is uploaded only when the ELTATOR_CHANNELID meta-data entry exists.
        Object channelId = TWHttpUtils.getObjectFromMateData(context, "ELTATOR_CHANNELID");
        if (channelId != null) {
            String info = TwCrashHandlerInfoUtils.getCrashHandlerInfo(context);
            // No stored crash info means no request is sent.
            if (TextUtils.isEmpty(info))
                return;
            TwHttpUtils.getInstance()
                    .post()
                    .url(BaseService.SDKERRORLOG_URL)
                    .addParams("msg", info)
                    .addParams("type", "3")
                    .addParams("error_time", SPUtils.get(context, "ERRORLOGTIME", "").toString())
                    .build()
                    .execute(new Callback<BaseData>(BaseData.class) {
                        @Override
                        protected void onNext(BaseData data) {
                            // The stored crash info is deleted only after a successful upload, so
                            // a failed upload is retried on the next init.
                            TwCrashHandlerInfoUtils.delCrashHandlerInfo(context);
                        }

                        @Override
                        protected void onError(int code, String msg) {

                        }
                    });
        }

    }


    /**
     * 显示公告
     */
    public void startAnnouncementDia() {
        // Stays empty when no user is logged in, so the request still carries the uname parameter.
        String uname = "";
        if (TWSDK.getInstance().getUser() != null)
            uname = TWSDK.getInstance().getUser().getUsername();
        TwHttpUtils.getInstance().postBASE_URL().addDo("news").addParams("device_id", Util.getDeviceParams(TWSDK.getInstance().getContext())).addParams("uname", uname).build().execute(new CallBackAdapter<ShowPopImgData>(ShowPopImgData.class) {
            @Override
            protected void onNext(ShowPopImgData t) {
                // Only show == 1 opens the notice dialog with the returned URL; this needs the
                // global context to be an Activity.
                if (t.getShow() == 1) {
                    new TwNoticeBeforeLoginDialog().show(((Activity) TwBaseInfo.gContext).getFragmentManager(), t.getUrl());
                }
            }
        });
    }

    /**
     * 检查是否有账号升级弹窗
     */
    protected void chackAccountUpgrade() {
        // Needs a logged-in user and a non-null TwBaseInfo.gTwLoginReturn; onAuthResult calls it
        // only after a successful login.
        TwHttpUtils.getInstance().postBASE_URL().addDo("accountUp")
                .addParams("type", "1")
                .addParams("phpsessid", TWSDK.getInstance().getUser().getToken())
                .addParams("uid", TwBaseInfo.gTwLoginReturn.getUid())
                .build()
                .execute(new Callback<ChackAccountUpgradeBean>(ChackAccountUpgradeBean.class) {
                    @Override
                    protected void onNext(ChackAccountUpgradeBean bean) {
                        // Keeps the server state in TwBaseInfo for other screens to read.
                        TwBaseInfo.isHaveAccountUpgrade = bean.getState();
                    }

                    @Override
                    protected void onError(int code, String msg) {

                    }
                });
    }

    /**
     * 获取登录类型
     */
    private void getLoginType(final Activity activity) {
        // Time is in seconds. The sign is MD5(appId + time + channelId): with appId "12", time 345
        // and channel "1" the input is "123451". overWriteTime sends the same time so the sign can
        // be checked.
        long time = System.currentTimeMillis() / 1000;
        TwHttpUtils.getInstance().post().url(BaseService.BASE_PLATFORMSTATE).isShowprogressDia(true, activity, activity.getResources().getString(R.string.eltator_getlogintype)).
                addDo("login").overWriteSign(MD5.getMD5String(TwBaseInfo.gAppId + time + TwBaseInfo.gChannelId)).
                overWriteTime(time + "").
                addParams("json", "1").
                addParams("platform", TwBaseInfo.gChannelId).
                build().execute(new CallBackAdapter<WxPlatform>(WxPlatform.class) {
            @Override
            protected void onNext(WxPlatform t) {
                startAnnouncementDia();
                // The server value decides isEltator() from now on, and so the login branch just
                // below.
                mLoginPlatformFlag = t.getPlatform();
                Log.i("eltator", "getLoginType success , mLoginPlatformFlag is " + mLoginPlatformFlag);

                if (isEltator()) {
                    eltatorLogin(activity);
                } else {
                    EltatorUser.getInstance().login();
                }
            }

            @Override
            protected void onError(int errocode, String msg) {
                Log.i("eltator", "getLoginType onerror");
                ToastUtils.toastShow(activity, msg);
                SystemService.getInstance().upInfoToServerThread(TAG, "getlogin type fail");
                // On error the flag is unchanged; only the direct path goes on to the in-house
                // login, and the third-party path stops after the toast.
                if (isEltator()) {
                    eltatorLogin(activity);
                }
            }
        });
    }

    /**
     * <p> 根据需要强制弹出玩乐登录界面</p>
     */
    public void sdkLogin(Activity context) {
        // Calls inside the 300 ms window of IsFastClickUtils return without a request.
        if (IsFastClickUtils.isFastClick(300)) {
            Log.e("eltator", "多次点击，返回...................");
            return;
        }
        getLoginType(context);
    }

    /**
     * 玩乐登录
     */
    private void eltatorLogin(Activity activity) {
        TwLoginControl.getInstance().login(activity, false, "");
    }

    /**
     * <p> 根据需要强制弹出玩乐支付界面</p>
     */
    public void sdkPay(final Activity activity, final TWPayParams params) {
        if (!isGetOreder) {
            isGetOreder = true;
            mPayParams = params;
            TWOrderUtils.getdefault().getOrder(activity, params, new TWOrderUtils.OrderCallback() {
                @Override
                public void getOrderSuccess(TWOrder twOrder, String extension) {
                    isGetOreder = false;
                    // The server order id and the extension are written into the caller's own
                    // params object before doPay uses it.
                    String orderID = twOrder.getData().getOrderID();
                    params.setOrderID(orderID);
                    params.setExtension(extension);
                    doPay(activity, params);
                }

                @Override
                public void getOrderFail(int errcode, String errmsg) {
                    isGetOreder = false;
                    Toast.makeText(activity, "下单失败，请重试", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            ToastUtils.toastShow(activity, "订单获取中，请勿重复下单");
        }
    }

    private void doPay(final Activity activity, final TWPayParams params) {
        long time = System.currentTimeMillis() / 1000;
        // Uses the same sign scheme as getLoginType with do=pay; reading the username needs a
        // logged-in user.
        TwHttpUtils.getInstance().post().url(BaseService.BASE_PLATFORMSTATE).isShowprogressDia(true, activity)
                .addDo("pay").
                        overWriteSign(MD5.getMD5String(TwBaseInfo.gAppId + time + TwBaseInfo.gChannelId)).
                        addParams("json", "1").overWriteTime(time + "").
                        addParams("uname", TWSDK.getInstance().getUser().getUsername()).
                        addParams("platform", TwBaseInfo.gChannelId).build().execute(new CallBackAdapter<WxPlatform>(WxPlatform.class) {
            @Override
            protected void onNext(WxPlatform t) {
                Log.i("eltator", "result: " + t.getPlatform());
                if (params.getPrice() > mMaxPrice)
                    ToastUtils.toastShow(activity, "充值金额过大，请重新选择");
                else {
                    //当前登录渠道玩乐支付，或者服务器传过来的是玩乐（1），直接调用接口
                    if (isEltator() || t.getPlatform().equals(TWPLATFORM)) {
                        eltatorPay(activity, params);
                        // The bind-phone dialog is requested right after the in-house pay call,
                        // whether or not that call opened the pay screen.
                        BindPhoneSwitchManager.getDefault().showdialog(activity, 2);
                    } else { //其他情况都调用TanwanPay.getInstance().pay(payParams)
                        EltatorPay.getInstance().pay(params);
                    }
                }
            }

            @Override
            protected void onError(int errocode, String msg) {
                ToastUtils.toastShow(activity, msg);
            }
        });
    }

    /**
     * 玩乐充值
     */
    private void eltatorPay(Activity activity, TWPayParams params) {
        /** 添加防沉迷
         */
        TwAuthenticationNoticeDialog twAuthenticationNoticeDialog = new TwAuthenticationNoticeDialog();
        // When checkAuthenticationBeforePay returns true nothing is started here; payment opens
        // only when it returns false.
        if (TwAuthenticationNoticeDialog.checkAuthenticationBeforePay(activity)) {
        } else {
            TwControlCenter.getInstance().pay(activity, params);
        }
    }

    /**
     * <p> 根据需要强制弹出玩乐退出界面</p>
     */
    public void sdkExit(Activity activity) {
        // isSupportExit is always false on the direct path, so this branch equals isEltator(): the
        // direct path reports 34 at once, and the rest defers to the third-party exit.
        if (isEltator() && !isSupportExit())
            TWSDK.getInstance().onResult(34, "exit success");
        else
            EltatorUser.getInstance().exit();
    }

    /**
     * <p> 调用游戏中注销功能</p>
     */
    public void sdkLogout(Activity activity) {
        Log.i("eltator", "logout");
        if (!isEltator()) {
            EltatorUser.getInstance().logout();
        } else {
            Log.i("eltator", "logout game inner");
            // In-house logout asks the server first; only a successful reply reports code 8 and
            // clears the user, and an error leaves the user logged in.
            TwLoadingDialog.showDialogForLoading(activity, "正在注销", true);
            TwHttpUtils.getInstance().postBASE_URL().addDo("unlogin").build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                @Override
                protected void onNext(LoginReturn t) {
                    TWSDK.getInstance().onResult(8, "logout success");
                    setUserInfoNull();
                }
            });
        }
    }

    /**
     * 判断是否支持第三方退出界面
     */
    private boolean isSupportExit() {
        if (!isEltator()) {
            return EltatorUser.getInstance().isSupport("exit");
        } else {
            return false;
        }
    }

    /**
     * 清除用户数据
     */
    private void setUserInfoNull() {
        // Each field is blanked on the shared TwUser object before TWSDK drops it, so other
        // holders of that object see emptied values and user id "0".
        if (TWSDK.getInstance().getUser() != null) {
            TWSDK.getInstance().getUser().setExtension(null);
            TWSDK.getInstance().getUser().setSdkUserID(null);
            TWSDK.getInstance().getUser().setSdkUsername(null);
            TWSDK.getInstance().getUser().setSuc(false);
            TWSDK.getInstance().getUser().setSessionid(null);
            TWSDK.getInstance().getUser().setToken(null);
            TWSDK.getInstance().getUser().setUserID("0");
            TWSDK.getInstance().getUser().setUsername(null);
            TWSDK.getInstance().setUserNull();
        }
    }

    /**
     * Acts only while the in-house pay dialog is flagged as showing and the channel id is "1"; a
     * null Intent is ignored.
     */
    private void payActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("eltator", "requestCode : " + requestCode + " resultCode = " + resultCode);
        if (!Constants.TWPAYDIALOGSHOWING)
            return;
        if (!TwBaseInfo.gChannelId.equals(TWPLATFORM))
            return;

        String msg = "";
        if (data == null) {
            Log.i("eltator", "data == null");
            return;
        }
        //此处处理返回结果
        String payResult = data.getExtras().getString("resultCode");
        if (TextUtils.isEmpty(payResult))
            payResult = data.getExtras().getString("pay_result");
        if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("success")) {
            msg = "支付成功";
            TWSDK.getInstance().onResult(10, "pay success");
        } else if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("cancel") || TextUtils.isEmpty(payResult) || payResult.equals("NOTPAY")) {
            TWSDK.getInstance().onResult(33, "pay cancel");
            msg = "支付取消";
        } else if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("fail")) {
            TWSDK.getInstance().onResult(11, "pay fail");
            msg = "支付失败";
        }
        // Posted for every result that gets past the guards, including the unmatched case with an
        // empty message.
        EventBus.getDefault().post(new PayResultEvent(10032, msg));
    }


    /**
     * 判断是否支持玩乐平台接入
     */
    public boolean isEltator() {
        // True for channel id "1", channel id "67", or a server platform flag of "1"; the last one
        // can change after getLoginType.
        return TwBaseInfo.gChannelId.equals(TWPLATFORM) || TwBaseInfo.gChannelId.equals("67") || mLoginPlatformFlag.equals(TWPLATFORM);
    }


    // #####################################   生命周期   #####################################
    public void onCreate(Bundle savedInstanceState) {
        // Each forwarder must be called from the matching Activity callback; most also notify
        // LogReportUtils.
        TWSDK.getInstance().onCreate(savedInstanceState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pay result is handled before TWSDK gets the same Intent, so the in-house pay codes
        // are sent first.
        payActivityResult(requestCode, resultCode, data);
        TWSDK.getInstance().onActivityResult(requestCode, resultCode, data);

    }


    public void onStart() {
        TWSDK.getInstance().onStart();
    }

    public void onPause() {
        TWSDK.getInstance().onPause();
        LogReportUtils.getDefault().onPauseReport();
    }

    public void onResume() {
        TWSDK.getInstance().onResume();
        LogReportUtils.getDefault().onResumeReport();
    }

    public void onNewIntent(Intent intent) {
        TWSDK.getInstance().onNewIntent(intent);
        LogReportUtils.getDefault().onNewIntentReport(intent);
    }

    public void onStop() {
        TWSDK.getInstance().onStop();
        LogReportUtils.getDefault().onStopReport();
    }

    public void onDestroy() {
        TWSDK.getInstance().onDestroy();
        LogReportUtils.getDefault().onDestroyReport();
    }

    public void onRestart() {
        TWSDK.getInstance().onRestart();
        LogReportUtils.getDefault().onRestartReport();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TWSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        TWSDK.getInstance().onConfigurationChanged(newConfig);
        LogReportUtils.getDefault().onConfigurationChangedReport(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        TWSDK.getInstance().onSaveInstanceState(outState);
        LogReportUtils.getDefault().onSaveInstanceStateReport(outState);

    }

    public void onWindowFocusChanged(boolean hasFocus) {
        TWSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
}
