package com.eltator.gamesdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.eltator.gamesdk.callback.BindPhoneListern;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * <p>Description:绑定手机号dialog</p>
 */
public class TwBindingPhoneDialog extends BaseCustomDialogFragment implements View.OnClickListener {

    private EditText eltator_et_bind_phone;
    private Button eltator_btn_bind_phone_code;
    private EditText eltator_et_bind_code;
    private Button eltator_btn_bind_phone;
    private ImageView eltator_iv_close_dia;
    private BindPhoneListern bindPhoneListern;

    public void setBindPhoneListern(BindPhoneListern bindPhoneListern) {
        this.bindPhoneListern = bindPhoneListern;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_binding_phone";
    }

    @Override
    public void initView(View view) {
        eltator_et_bind_phone = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_et_bind_phone"));
        eltator_btn_bind_phone_code = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_bind_phone_code"));
        eltator_btn_bind_phone_code.setOnClickListener(this);
        eltator_et_bind_code = (EditText) view.findViewById(TwUtils.addRInfo("id", "eltator_et_bind_code"));
        eltator_btn_bind_phone = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_bind_phone"));
        eltator_btn_bind_phone.setOnClickListener(this);
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(this);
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
        if (v == eltator_btn_bind_phone_code) {
            getCode();
        } else if (v == eltator_btn_bind_phone) {
            bindPhone();
        } else if (v == eltator_iv_close_dia) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        final Activity activity = getActivity();
        String phone = eltator_et_bind_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(activity, "请输入手机号");
            return;
        }
        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("bind_phone_code")
                .addParams("uname", TwBaseInfo.gTwLoginReturn.getUname())
                .addParams("phone", phone)
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData data) {
                        ToastUtils.toastShow(activity, "验证码已发送");
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.toastShow(activity, msg);
                    }
                });
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        final Activity activity = getActivity();
        String phone = eltator_et_bind_phone.getText().toString().trim();
        String code = eltator_et_bind_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtils.toastShow(activity, "请输入手机号和验证码");
            return;
        }
        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("bind_phone")
                .addParams("phone", phone)
                .addParams("code", code)
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData data) {
                        ToastUtils.toastShow(activity, "绑定成功");
                        TwBaseInfo.gTwLoginReturn.setBindPhone("1");
                        if (bindPhoneListern != null) {
                            int uid = 0;
                            try {
                                uid = Integer.parseInt(TwBaseInfo.gTwLoginReturn.getUid());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            bindPhoneListern.bindPhone(uid, "1");
                        }
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.toastShow(activity, msg);
                    }
                });
    }
}
