package com.eltator.gamesdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltator.gamesdk.TwControlCenter;
import com.eltator.gamesdk.TwLoginControl;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.FastRegResult;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.logreport.LogReportUtils;

/**
 * <p>Description:账号密码登录dialog（含一键注册）</p>
 */
public class TwLoginDialog extends BaseCustomDialogFragment implements View.OnClickListener {

    private EditText eltator_et_login_account;
    private EditText eltator_et_login_psd;
    private Button eltator_btn_login;
    private TextView eltator_tv_quick_register;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_login";
    }

    @Override
    public void initView(View view) {
        //dialog点击空白处不消失
        setCancelable(false);
        eltator_et_login_account = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_et_login_account"));
        eltator_et_login_psd = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_et_login_psd"));
        //上次登录的账号
        eltator_et_login_account.setText(TwUtils.getStringKeyForValue(mContext, "eltator_account"));
        eltator_et_login_psd.setText(TwUtils.getStringKeyForValue(mContext, "eltator_password"));
        eltator_btn_login = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_login"));
        eltator_btn_login.setOnClickListener(this);
        eltator_tv_quick_register = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_quick_register"));
        eltator_tv_quick_register.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout((int) (dm.widthPixels * (dm.widthPixels > dm.heightPixels ? 0.5 : 0.8)),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        if (v == eltator_btn_login) {
            login();
        } else if (v == eltator_tv_quick_register) {
            quickRegister();
        }
    }

    /**
     * 账号密码登录
     */
    private void login() {
        final Activity activity = getActivity();
        final String name = eltator_et_login_account.getText().toString().trim();
        final String pwd = eltator_et_login_psd.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.toastShow(activity, "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.toastShow(activity, "请输入密码");
            return;
        }
        TwLoginControl.getInstance().accountLogin(activity, name, pwd);
    }

    /**
     * 一键注册：服务器生成账号密码，注册成功后自动登录并显示账号密码
     */
    private void quickRegister() {
        final Activity activity = getActivity();
        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("reg")
                .build()
                .execute(new Callback<FastRegResult>(FastRegResult.class) {
                    @Override
                    protected void onNext(FastRegResult result) {
                        LogReportUtils.getDefault().onRegisterReport(result);
                        TwControlCenter.getInstance().registerSuccess(activity, result.getUname(), result.getPwd(), "", true);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.toastShow(activity, msg);
                    }
                });
    }
}
