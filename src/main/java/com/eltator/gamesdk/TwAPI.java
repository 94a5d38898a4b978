/*
 * Public entry point the game calls into, kept as one lazily created instance. Most methods
 * forward straight to TwConnectSDK (init, login, logout, pay, exit and the Activity-named
 * lifecycle hooks), to TwControlCenter (account name, session, user id, orientation) or to other
 * managers. submitExtendData and stringNet do their own work: the first hands role data to
 * EltatorUser on non-Eltator channels and always posts it to the data-upload URL, the second
 * builds a form body and sends a POST through OkHttpManager. Lifecycle hooks only forward, apart
 * from onPause and onResume, which also drive the float view.
 */
package com.eltator.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.plugin.EltatorUser;
import com.eltator.gamesdk.floatView.TwFloatViewManager;
import com.eltator.gamesdk.fragmentdialog.TwExitDiglogFragment;
import com.eltator.gamesdk.net.http.OkHttpManager;
import com.eltator.gamesdk.net.http.EltatorOkhttpCallback;
import com.eltator.gamesdk.net.http.TwHttpRequest;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.net.HttpUtility;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.submitdata.SubmitData;
import com.eltator.gamesdk.versionupdates.VersionUpdateManager;
import com.eltator.logreport.LogReportUtils;

import java.util.Map;

public class TwAPI {
    private static TwAPI mInstance;

    /**
     * Passed to setScreenOrientation; TwControlCenter maps 0 and 1 to sensor portrait and sensor
     * landscape and sends every other value, 2 included, to full sensor rotation.
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    // 自动横竖屏
    public static final int SCREEN_ORIENTATION_AUTO = 2;

    /**
     * Read only by printVersion, which logs it under the tag "version".
     */
    private final String mVersion = "v38.2.2";
    private boolean mIsMoreAct = false;

    private TwAPI() {

    }

    /**
     * Created on first call and reused afterwards.
     */
    public static TwAPI getInstance() {
        if (mInstance == null) {
            mInstance = new TwAPI();
        }
        return mInstance;
    }

    /**
     * 初始化SDK的方法
     *
     * @param context  activity上下文
     * @param bundle   SDK所需初始化参数
     * @param listener 回调监听
     */
    public void initSDK(Activity context, Bundle bundle, TwSDKCallBack listener) {

        TwConnectSDK.getInstance().initSDK(context, bundle, listener);
    }

    /**
     * 登录游戏，调用此接口将显示登录界面
     *
     * @param context activity上下文
     */
    public void login(Activity context) {
        TwConnectSDK.getInstance().sdkLogin(context);
    }


    /**
     * 注销，调用此接口
     * <p>此接口是在游戏内部点击退出或切换账号时调用
     *
     * @param context
     */
    public void logout(Activity context) {
        TwConnectSDK.getInstance().sdkLogout(context);
    }


    /**
     * SDK退出接口，默认的游戏退出框，请在游戏中调用此借口
     *
     * @param context activity上下文
     */
    public void exit(Activity context, TwExitDiglogFragment.TwExitListener callBack) {

        // Shows an exit dialog on the Activity's fragment manager with the tag "退出确认" and does not
        // go through TwConnectSDK, unlike exit(Activity).
        new TwExitDiglogFragment(callBack).show(context.getFragmentManager(), "退出确认");
    }

    /**
     * 退出游戏
     *
     * @param activity
     */
    public void exit(Activity activity) {
        TwConnectSDK.getInstance().sdkExit(activity);
    }

    /**
     * 数据提交接口，角色的基本信息数据提交接口
     *
     * @param context
     * @param data
     */
    public void submitExtendData(Activity context, TWUserExtraData data) {
        // When the channel is not Eltator, the channel SDK also receives the data; the upload
        // below runs in both cases.
        if (!TwConnectSDK.getInstance().isEltator()) {
            EltatorUser.getInstance().submitExtraData(data);
        }
        // userid and uname fall back to "nologin" when TWSDK has no user, and dataType is turned
        // into text by string concatenation.
        TwHttpUtils.getInstance().post().url(BaseService.BASE_DATAUP_URL)
            .addParams("dataType", data.getDataType() + "")
            .addParams("serverID", data.getServerID())
            .addParams("serverName", data.getServerName())
            .addParams("roleID", data.getRoleID())
            .addParams("roleName", data.getRoleName())
            .addParams("roleLevel", data.getRoleLevel())
            .addParams("moneyNum", data.getMoneyNum())
            .addParams("userid", TWSDK.getInstance().getUser() == null ? "nologin" : (TWSDK.getInstance().getUser().getUserID() + ""))
            .addParams("uname", TWSDK.getInstance().getUser() == null ? "nologin" : (TWSDK.getInstance().getUser().getUsername() + "")).build().execute();
    }

    /**
     * 充值接口，游戏调起充值界面接口
     * <p>
     * TWPayParams中这些参数值需要由游戏方传递
     */
    public void pay(Activity context, TWPayParams mParams) {
        TwConnectSDK.getInstance().sdkPay(context, mParams);
    }

    /**
     * 获取登录用户名(登录之后调用)
     *
     * @param context
     * @return
     */
    public String getAccountName(Context context) {
        // The context is ignored; the name comes from the stored login result and is "" when there
        // is none.
        return TwControlCenter.getInstance().getAccount();
    }

    /**
     * 设置首选的横竖屏参数
     *
     * @param type 屏幕横竖屏模式，可填入：TWAPI.SCREEN_ORIENTATION_PORTRAIT或
     *             TWAPI.SCREEN_ORIENTATION_LANDSCAPE
     */
    public void setScreenOrientation(int type) {
        // See the mapping noted on the orientation constants.
        TwControlCenter.getInstance().setScreenOrientation(type);
    }

    /**
     * 在调用登录成功之后调用
     *
     * @param context
     * @return token(SessionID)
     */
    public String getSessionId(Context context) {

        // Null unless both the stored login result and the TWSDK user exist; otherwise the TWSDK
        // user's token.
        return TwControlCenter.getInstance().getSessionId(context);
    }

    public String getUid() {
        // Null when TWSDK has no user; otherwise the uid from the stored login result.
        return TwControlCenter.getInstance().getUserID();
    }

    public void printVersion() {
        Log.i("version", mVersion);
    }

    /**
     * 提交角色数据
     * <p>
     * dataType serverID 服务器ID
     * serverName 服务器名称 roleID 角色id
     * roleName 角色名称 roleLevel 角色等级 moneyNum 角色货币
     * userid 平台用户id
     */
    public void submitData(String dataType, String serverID, String serverName, String roleID, String roleName, String roleLevel, String moneyNum, String userid) {

        // The same eight values, in the same order, go to SubmitData and then to the log report.
        SubmitData.submit(dataType, serverID, serverName, roleID, roleName, roleLevel, moneyNum, userid);
        LogReportUtils.getDefault().onUserInfoReport(dataType, serverID, serverName, roleID, roleName, roleLevel, moneyNum, userid);
    }

    /**********************************生命周期方法************************************/
    public void onStart() {
        TwConnectSDK.getInstance().onStart();
    }

    public void onPause() {
        // The float view is paused before the connect SDK gets the event.
        TwFloatViewManager.getInstance().onPause();
        TwConnectSDK.getInstance().onPause();
    }

    public void onResume() {
        // The float view is resumed only while TWSDK holds a logged-in user; the connect SDK is
        // told in every case.
        if (TWSDK.getInstance().getUser() != null) {
            TwFloatViewManager.getInstance().onResume();
        }
        TwConnectSDK.getInstance().onResume();
    }

    public void onNewIntent(Intent intent) {
        TwConnectSDK.getInstance().onNewIntent(intent);
    }

    public void onStop() {
        TwConnectSDK.getInstance().onStop();
    }

    public void onDestroy() {
        TwConnectSDK.getInstance().onDestroy();

    }

    public void onRestart() {
        TwConnectSDK.getInstance().onRestart();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        TwConnectSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        TwConnectSDK.getInstance().onSaveInstanceState(outState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TwConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TwConnectSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        TwConnectSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * SDK版本检测
     *
     * @param context
     */
    public void checkUpdateVersion(Activity context) {
        VersionUpdateManager.getDefault().checkVersion(context);
    }

    public void stringNet(String url, Map<String, String> params, EltatorOkhttpCallback callback) {
        // Joins entries as key=value with & between them, e.g. {a=1, b=2} gives "a=1&b=2" in the
        // map's iteration order; values are appended as given, with no encoding, and an empty map
        // gives "".
        StringBuilder parameters = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            parameters.append(parameters.length() == 0 ? "" : "&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        // Both the map and the joined string are handed to the request.
        TwHttpRequest request = new TwHttpRequest(url, "eltator", params, parameters.toString(), null, false);
        // Sent as POST, and the reply goes to the caller's callback through OkHttpManager.
        request.setMethod(HttpUtility.HttpMethod.POST);
        OkHttpManager.getInstance().netWork(request, callback);
    }
}
