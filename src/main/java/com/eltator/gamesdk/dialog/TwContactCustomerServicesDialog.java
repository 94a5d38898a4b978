package com.eltator.gamesdk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.net.model.GetGameCssBean;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 用户中心 - 联系客服：显示 do=kf 返回的客服 QQ 与电话
 */
public class TwContactCustomerServicesDialog extends BaseCustomDialogFragment {
    private TextView eltator_tv_cs_qq;
    private TextView eltator_tv_cs_tel;
    private ImageView eltator_iv_close_dia;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_customer_services";
    }

    @Override
    public void initView(View view) {
        eltator_tv_cs_qq = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_cs_qq"));
        eltator_tv_cs_tel = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_cs_tel"));
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        GetGameCssBean bean = getArguments() == null ? null : (GetGameCssBean) getArguments().getSerializable("GETGAMECSSBEAN");
        if (bean != null && bean.getData() != null) {
            eltator_tv_cs_qq.setText("客服QQ：" + bean.getData().getQq());
            eltator_tv_cs_tel.setText("客服电话：" + bean.getData().getTel());
        } else {
            eltator_tv_cs_qq.setText("暂无客服信息");
            eltator_tv_cs_tel.setVisibility(View.GONE);
        }
    }
}
