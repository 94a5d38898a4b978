package com.eltator.gamesdk.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.eltator.gamesdk.utils.TwUtils;

/**
 * <p>Description:登录前公告，公告地址由show(fm, url)的tag传入</p>
 */
public class TwNoticeBeforeLoginDialog extends BaseCustomDialogFragment implements View.OnClickListener {

    private WebView eltator_wv_notice_before_login;
    private ImageView eltator_iv_close_dia;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_notice_before_login";
    }

    @Override
    public void initView(View view) {
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(this);
        eltator_wv_notice_before_login = (WebView) view.findViewById(TwUtils.addRInfo("id", "eltator_wv_notice_before_login"));
        eltator_wv_notice_before_login.getSettings().setJavaScriptEnabled(true);
        eltator_wv_notice_before_login.setWebViewClient(new WebViewClient());
        eltator_wv_notice_before_login.loadUrl(getTag());
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.8));
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
