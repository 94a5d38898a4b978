package com.eltator.gamesdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.TwControlCenter;
import com.eltator.gamesdk.dialog.callback.ChangePsdCallBack;
import com.eltator.gamesdk.dialog.callback.LogOutListern;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.mobile.eventbus.ChangePasswordEvent;
import de.greenrobot.event.EventBus;

/**
 * 用户中心 - 账号：显示当前账号，切换账号（注销），修改密码
 */
public class TwAccountDialog extends BaseCustomDialogFragment implements View.OnClickListener {
    private TextView eltator_tv_account_name;
    private Button eltator_btn_account_switch;
    private Button eltator_btn_account_change_psd;
    private ImageView eltator_iv_close_dia;
    private LogOutListern logOutListern;

    public void setLogOutListern(LogOutListern logOutListern) {
        this.logOutListern = logOutListern;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_account";
    }

    @Override
    public void initView(View view) {
        eltator_tv_account_name = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_account_name"));
        eltator_tv_account_name.setText(TwControlCenter.getInstance().getAccount());
        eltator_btn_account_switch = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_account_switch"));
        eltator_btn_account_switch.setOnClickListener(this);
        eltator_btn_account_change_psd = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_account_change_psd"));
        eltator_btn_account_change_psd.setOnClickListener(this);
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == eltator_btn_account_switch) {
            // 切换账号：与游戏调用的注销相同，游戏收到注销回调后重新登录
            TwAPI.getInstance().logout((Activity) mContext);
            if (logOutListern != null) {
                logOutListern.logOut();
            }
            dismiss();
        } else if (v == eltator_btn_account_change_psd) {
            TwSetPsdDialog setPsdDialog = new TwSetPsdDialog(TwControlCenter.getInstance().getAccount(),
                    TwControlCenter.getInstance().getSessionId(mContext), new ChangePsdCallBack() {
                @Override
                public void changePsdSucceed() {
                    EventBus.getDefault().post(new ChangePasswordEvent());
                    dismissAllowingStateLoss();
                }
            });
            setPsdDialog.show(getFragmentManager(), "twSetPsdDialog");
        } else if (v == eltator_iv_close_dia) {
            dismiss();
        }
    }
}
