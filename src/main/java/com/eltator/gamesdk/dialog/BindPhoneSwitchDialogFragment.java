/*
 * A non-cancelable dialog that asks the user to bind a phone number; its bind text opens
 * TwBindingPhoneDialog and closes this dialog once that one reports a binding through its
 * listener. A switch value set before display decides whether the close icon shows, and the global
 * channel id decides the title background colour.
 */
package com.eltator.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.callback.BindPhoneListern;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 绑定手机号开关
 */

public class BindPhoneSwitchDialogFragment extends BaseCustomDialogFragment {

    private TextView eltator_tv_dialog_bind_phone;
    //绑定手机号开关
    private int bindPhoneSwitch;
    //关闭
    private ImageView eltator_iv_close_dia;
    private TextView eltator_tv_dialog_title;

    /**
     * Must be called before the view is created, since initView reads the value only once.
     */
    public void setBindPhoneSwitch(int bindPhoneSwitch) {
        this.bindPhoneSwitch = bindPhoneSwitch;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_bind_phone_switch";
    }

    @Override
    public void initView(View view) {
        //dialog点击空白处不消失
        setCancelable(false);
        eltator_tv_dialog_bind_phone = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_dialog_bind_phone"));
        eltator_tv_dialog_bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳出绑定手机号弹窗
                initBindingPhoneDialog();
            }
        });
        //关闭
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // With value 2 the close icon is gone and the dialog is not cancelable; any other value,
        // including the default 0, keeps the icon.
        if(bindPhoneSwitch==2){
            eltator_iv_close_dia.setVisibility(View.GONE);
        }
        eltator_tv_dialog_title=(TextView)view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_dialog_title"));
        // The title is recoloured only when gChannelId is non-empty and is neither "1" nor "68";
        // "5" is recoloured, while "1", "68" or an empty id keep the layout's colour.
        if(eltator_tv_dialog_title!=null&&!TextUtils.isEmpty(TwBaseInfo.gChannelId)){
            if(!TwBaseInfo.gChannelId.equals("1")){
                if(!TwBaseInfo.gChannelId.equals("68")){
                    if(eltator_tv_dialog_title!=null){
                        eltator_tv_dialog_title.setBackgroundColor(0xFF3389EC);
                    }

                }
            }
        }

    }

    /**
     * 绑定手机号弹窗
     */
    private void initBindingPhoneDialog() {
        TwBindingPhoneDialog twBindingPhoneDialog = new TwBindingPhoneDialog();
        //绑定成功、取消dialog
        twBindingPhoneDialog.setBindPhoneListern(new BindPhoneListern() {
            @Override
            public void bindPhone(int userGameId, String isUserPhone) {
                //取消dialog
                dismissAllowingStateLoss();
            }
        });
        twBindingPhoneDialog.setCancelable(false);
        if (!twBindingPhoneDialog.isAdded() && !twBindingPhoneDialog.isVisible() && !twBindingPhoneDialog.isRemoving()) {
            // commitAllowingStateLoss lets the add proceed even after the Activity has saved its
            // state, but the dialog is then not restored on recreation.
            getActivity().getFragmentManager().beginTransaction().add(twBindingPhoneDialog, "twBindingPhoneDialog").commitAllowingStateLoss();
        }

    }
}
