package com.eltator.gamesdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * <p>Description:实名认证（防沉迷）提示：未实名且服务器要求实名时提示，充值前则拦截</p>
 */
public class TwAuthenticationNoticeDialog extends BaseCustomDialogFragment implements View.OnClickListener {

    private static final String MSGTAG = "msg";

    private TextView eltator_tv_authentication_msg;
    private ImageView eltator_iv_close_dia;

    /**
     * 登录后检查：未实名且登录要求实名时提示
     */
    public static void checkAuthenticationAfterLogin(Activity activity) {
        LoginReturn info = TwBaseInfo.gTwLoginReturn;
        if (info.getIs_verify() == 0 && info.getIs_force().getLogin() != 0) {
            showNotice(activity, "您的账号尚未实名认证，根据国家防沉迷规定，请尽快完成实名认证");
        }
    }

    /**
     * 充值前检查
     *
     * @return true 拦截充值
     */
    public static boolean checkAuthenticationBeforePay(Activity activity) {
        LoginReturn info = TwBaseInfo.gTwLoginReturn;
        if (info.getIs_verify() == 0 && info.getIs_force().getP() != 0) {
            showNotice(activity, "您的账号尚未实名认证，根据国家防沉迷规定，未实名认证的账号无法充值");
            return true;
        }
        return false;
    }

    private static void showNotice(Activity activity, String msg) {
        TwAuthenticationNoticeDialog dialog = new TwAuthenticationNoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putString(MSGTAG, msg);
        dialog.setArguments(bundle);
        activity.getFragmentManager().beginTransaction().add(dialog, "twAuthenticationNoticeDialog").commitAllowingStateLoss();
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_authentication_notice";
    }

    @Override
    public void initView(View view) {
        eltator_tv_authentication_msg = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_authentication_msg"));
        if (getArguments() != null) {
            eltator_tv_authentication_msg.setText(getArguments().getString(MSGTAG));
        }
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
