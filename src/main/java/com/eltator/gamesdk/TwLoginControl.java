/*
 * Drives the SDK's account login. It either replays saved credentials through a cancellable
 * loading popup or shows the login dialog, then posts the credentials to the "login" action. Each
 * successful request callback first stores the server's LoginReturn in TwBaseInfo.gTwLoginReturn
 * and only then calls startFloatViewService, which reads that shared value to build the JSON
 * result for TWSDK and the login and extension reports. The login dialog is kept in a field and
 * reused, so repeated calls do not add a second copy to the fragment manager.
 */
package com.eltator.gamesdk;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.deeplink.floatlink.TwDeeplinkFloat;
import com.eltator.gamesdk.dialog.TwAuthenticationNoticeDialog;
import com.eltator.gamesdk.dialog.TwLoginDialog;
import com.eltator.gamesdk.dialog.TwRegisterQuickDialog;
import com.eltator.gamesdk.dialog.callback.TwSwiAccountCallBack;
import com.eltator.gamesdk.floatView.TwFloatViewManager;
import com.eltator.gamesdk.net.context.TwApplicationContext;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.service.LoginService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.popwindows.TwSwiAccountLoadingPop;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.TwLoadingDialog;
import com.eltator.logreport.LogReportUtils;

import org.json.JSONObject;

public class TwLoginControl {
    private static final String TAG = TwLoginControl.class.getName();

    /**
     * Shared by all instances; startUploadInfo delegates the role upload to it.
     */
    private static LoginService mLoginService = new LoginService();

    /**
     * Lazily set by getInstance. The constructor stays public, so a separately constructed
     * instance would keep its own loginDialog field.
     */
    private static TwLoginControl mLoginControl;

    /**
     * Filled in by startFloatViewService from the activity just before these values go into the
     * login result JSON.
     */
    private String mAgentId;
    private String mSiteId;
    private String mDeviceId;
    public static TwLoginControl getInstance() {
        if (mLoginControl == null) {
            mLoginControl = new TwLoginControl();
        }

        return mLoginControl;
    }

    public TwLoginControl() {
    }

    /**
     * Created on first need by login or the switch-account callback, and dismissed after a
     * successful login or by cancelLoginDialog.
     */
    private TwLoginDialog loginDialog;

    //登陆成功之后删除所有界面
    public void startFloatViewService(Activity activity, String name, String pwd, boolean save) {
        // Requires TwBaseInfo.gTwLoginReturn to hold the current login result, because the uname,
        // session id and uid below are read from it; the request callbacks assign it right before
        // calling here.
        mAgentId = CommonFunctionUtils.getAgentId(activity);
        mSiteId = CommonFunctionUtils.getSiteId(activity);
        mDeviceId = Util.getDeviceParams(activity);

        TwLoadingDialog.cancelDialogForLoading();
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        // Credentials go to local storage only when both are non-empty, so a call with an empty
        // name or password still finishes the login but saves nothing.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
            LoginInfoUtils.addLoginInfoToSDCard(activity, name, pwd, save);
        }
        TwFloatViewManager.getInstance().startFloatView(activity);

        LayoutInflater inflate = LayoutInflater.from(activity);
        View v = inflate.inflate(TwUtils.addRInfo("layout",
                "eltator_dialog_swiaccountloading"), null);
        TextView tv = (TextView) v.findViewById(TwUtils.addRInfo("id",
                "eltator_tv_loading_text"));
        String loginresult = getEltatorLoginParam(TwBaseInfo.gTwLoginReturn.getUname(), TwBaseInfo.gTwLoginReturn.getSessionid(),
                TwBaseInfo.gTwLoginReturn.getUid(), mDeviceId, mAgentId, mSiteId, "1");

        // Hands the JSON string, with platflag "1", to the SDK entry so the game receives the
        // login result before the reports below are sent.
        TWSDK.getInstance().onEltatorLoginResult(loginresult);
        //登陆行为成功上传
        LogReportUtils.getDefault().onLoginReport(TwBaseInfo.gTwLoginReturn, TwBaseInfo.gTwLoginReturn.getUname());

        // A failure while building or sending the extension report is shown as a toast and does
        // not undo the login result already delivered.
        try {
            JSONObject ext_obj = new JSONObject();
            ext_obj.put("ext_type", "retained_ext");
            ext_obj.put("uname", TwBaseInfo.gTwLoginReturn.getUname());

            LogReportUtils.getDefault().onExtension(ext_obj);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.toastShow(TWSDK.getInstance().getContext(), e.getMessage());
        }
    }

    /**
     * 登录成功返回参数
     */
    private String getEltatorLoginParam(String username, String sessionid, String userID, String uuid, String agent_id, String site_id, String platflag) {
        // The session id is written under both "sessionid" and "token". If a put throws, the catch
        // leaves the object holding only the keys added so far, and that partial object is still
        // returned as a string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("sessionid", sessionid);
            jsonObject.put("token", sessionid);
            jsonObject.put("userID", userID);
            jsonObject.put("uuid", uuid);
            jsonObject.put("agent_id", agent_id);
            jsonObject.put("site_id", site_id);
            jsonObject.put("platflag", platflag);

            Log.i("eltator", "loginresult is " + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Posts the same login request as accountLogin, plus a phpsessid. On success the result is
     * always stored globally, but the quick-register dialog and session start happen only when
     * isPayIn is true, using TwBaseInfo.gContext cast to Activity rather than the passed context.
     */
    public void startAutoLogin(Context context, String name, String pwd, String phpsess,
                               boolean isPayIn) {
        try {
            init(context);
            int ext_type = 1;
            // A password of exactly 32 characters is sent with type 2 and any other length with
            // type 1; for example, a 6-character password gives "1".
            if (pwd.length() == 32) {
                ext_type = 2;
            }
            TwHttpUtils.getInstance().postBASE_URL()
                    .addDo("login")
                    .addParams("uname", name)
                    .addParams("pwd", pwd)
                    .addParams("phpsessid", phpsess)
                    .addParams("type", ext_type + "")
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                        @Override
                        protected void onNext(LoginReturn info) {
                            //全局返回
                            TwBaseInfo.gTwLoginReturn = info;

                            // The dialog receives the name and password through its arguments
                            // bundle. The saved-password flag defaults to true when "savepsd" has
                            // never been stored.
                            if (isPayIn) {
                                final TwRegisterQuickDialog dialog = new TwRegisterQuickDialog();
                                dialog.setActivity((Activity) TwBaseInfo.gContext);
                                Bundle bundle = new Bundle();
                                bundle.putString(TwRegisterQuickDialog.ACCOUNTTAG, name);
                                bundle.putString(TwRegisterQuickDialog.PSDTAG, pwd);
                                dialog.setArguments(bundle);
                                dialog.show(((Activity) TwBaseInfo.gContext).getFragmentManager(), "SignDialog");
                                boolean savepsd_flag = (boolean) SPUtils.get(TwBaseInfo.gContext, "savepsd", true);
                                startFloatViewService((Activity) TwBaseInfo.gContext, name, pwd, savepsd_flag);
                            }
                        }

                        @Override
                        protected void onError(int code, String err) {
                            // Clears the loading dialog so the user is not left waiting, then
                            // shows the server's message.
                            TwLoadingDialog.cancelDialogForLoading();
                            ToastUtils.toastShow(TwBaseInfo.gContext, err);
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or sending the request, including one from the password
            // length check, is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 参数初始化
     */
    public void init(Context context) {
        // Stores the device parameters as the shared UDID; startAutoLogin calls this before
        // sending its request.
        TwApplicationContext.shareContext().UDID = Util.getDeviceParams(context);
    }

    /**
     * Hides both floating views first. It auto-logs in only when the "isautologin" preference
     * (default true) is on and both a saved account and a saved password exist; otherwise it shows
     * the login dialog.
     */
    public void login(final Activity activity, boolean show, final String changekey) {
        TwFloatViewManager.getInstance().onDestroyFloatView();
        TwDeeplinkFloat.getInstance().hideLinkFloat();
        boolean aboutAutomatic =  (boolean) SPUtils.get(activity, "isautologin", true);
        if (aboutAutomatic
                && !TextUtils.isEmpty(TwUtils.getStringKeyForValue(activity, "eltator_account"))
                && !TextUtils.isEmpty(TwUtils.getStringKeyForValue(activity, "eltator_password"))) {
            initAutoLogin(activity);
        } else {
            FragmentManager fm = activity.getFragmentManager();
            if (loginDialog == null) {
                loginDialog = new TwLoginDialog();
            }
            // Adding is skipped when a fragment tagged "logindialog" already exists or the dialog
            // is added, visible or being removed, because adding an already-added fragment throws.
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            if (fm.findFragmentByTag("logindialog") == null && !loginDialog.isAdded() && !loginDialog.isVisible() && !loginDialog.isRemoving()) {
                fm.beginTransaction().add(loginDialog, "logindialog").commitAllowingStateLoss();
            }
        }
    }

    /**
     * 启动自动登陆
     *
     * @param activity
     */
    private void initAutoLogin(final Activity activity) {
        // The popup's callback decides the outcome: timeOutLogin logs in with the saved account
        // and password, while swiAccount drops the floating view and opens the login dialog
        // instead.
        final TwSwiAccountLoadingPop twSwiAccountLoadingPop = new TwSwiAccountLoadingPop(activity);
        twSwiAccountLoadingPop.setTwSwiAccountCallBack(new TwSwiAccountCallBack() {
            @Override
            public void timeOutLogin() {
                accountLogin(activity, TwUtils.getStringKeyForValue(activity, "eltator_account"),
                        TwUtils.getStringKeyForValue(activity, "eltator_password"));
            }

            @Override
            public void swiAccount() {
                TwFloatViewManager.getInstance().onDestroyFloatView();
                FragmentManager fm = activity.getFragmentManager();
                if (loginDialog == null) {
                    loginDialog = new TwLoginDialog();
                }
                // Unlike login, an existing dialog is not left as is here but brought back into
                // view with a show transaction.
                if (fm.findFragmentByTag("logindialog") == null && !loginDialog.isAdded() && !loginDialog.isVisible() && !loginDialog.isRemoving()) {
                    fm.beginTransaction().add(loginDialog, "logindialog").commitAllowingStateLoss();
                } else {
                    fm.beginTransaction().show(loginDialog).commitAllowingStateLoss();
                }
            }
        });
        twSwiAccountLoadingPop.showPop();
    }

    /**
     * 账号密码登录（自动登录与登录界面共用）
     */
    public void accountLogin(final Activity activity, final String name, final String pwd) {
        // Shared by auto-login and the login dialog. The type rule matches startAutoLogin, so a
        // 32-character password is sent as type 2.
        int ext_type = 1;
        if (pwd.length() == 32) {
            ext_type = 2;
        }
        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("login")
                .addParams("uname", name)
                .addParams("pwd", pwd)
                .addParams("type", ext_type + "")
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn info) {
                        //全局返回
                        TwBaseInfo.gTwLoginReturn = info;
                        // Goes through the shared instance, so the dialog dismissed there is the
                        // one held by getInstance; credentials are saved with the save flag fixed
                        // to true.
                        TwLoginControl.getInstance().startFloatViewService(activity, name, pwd, true);
                        TwAuthenticationNoticeDialog.checkAuthenticationAfterLogin(activity);
                        // Clears the logged-out marker only after the session has started and the
                        // authentication check has been triggered.
                        SPUtils.put(activity, "islogout", false);
                    }

                    @Override
                    protected void onError(int code, String err) {
                        TwLoadingDialog.cancelDialogForLoading();
                        ToastUtils.toastShow(activity, err);
                    }
                });
    }

    /**
     * 登陆成功后用于上传信息的接口
     */
    public int startUploadInfo(String roleName, String roleId) {
        // Returns -1 when the upload throws; otherwise it returns whatever uploadGameInfo returns
        // for the role and TwBaseInfo.gAppId.
        int ret = -1;

        try {
            ret = mLoginService.uploadGameInfo(roleName, TwBaseInfo.gAppId, roleId);
        } catch (Exception e) {
            Log.i(TAG, "startUploadInfo exception:" + e.toString());
            e.printStackTrace();
        }
        Log.i("activity", "UploadInfo:" + ret);
        return ret;
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    public void cancelLoginDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

}
