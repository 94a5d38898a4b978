/*
 * Shows a notice page in a WebView. The view is inflated once and reused. While it exists, the
 * fragment listens on the default EventBus for a NoticeBean and loads the URL of the bean's first
 * entry into the page.
 */
package com.eltator.gamesdk.dialog.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eltator.gamesdk.net.model.NoticeBean;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

/**
 * 在 webview 中显示公告
 */
public class NewMessageFragment extends Fragment {
    private View mConvertView;
    private WebView eltator_wv_notice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The inflated view is kept when the fragment's view is recreated, so the layout is
        // inflated only on the first call.
        if (mConvertView == null) {
            mConvertView = inflater.inflate(TwUtils.addRInfo("layout", "eltator_fragment_notice_newmessage"), null);
        }
        ViewGroup vp = (ViewGroup) mConvertView.getParent();
        // A view can have only one parent, so it is detached from its old container before being
        // returned again.
        if (vp != null) {
            vp.removeView(mConvertView);
        }
        initView(mConvertView);
        return mConvertView;

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(View view) {
        eltator_wv_notice = (WebView) view.findViewById(TwUtils.addRInfo("id", "eltator_wv_notice"));
        eltator_wv_notice.getSettings().setJavaScriptEnabled(true);
        eltator_wv_notice.getSettings().setSupportZoom(true);
        eltator_wv_notice.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        eltator_wv_notice.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        eltator_wv_notice.getSettings().setBuiltInZoomControls(false);
        eltator_wv_notice.getSettings().setUseWideViewPort(true);
        // The page starts at 70 percent scale with a wide viewport, and cached content is used
        // before the network.
        eltator_wv_notice.setInitialScale(70);
    }


    //订阅事件，用于接收NoticeBean bean;
    public void onEventMainThread(NoticeBean bean) {
        // Only the first entry's URL is shown; an empty list leaves the page as it was.
        if (bean != null && bean.getData().size() > 0) {
            String url = bean.getData().get(0).getURL();
            eltator_wv_notice.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
