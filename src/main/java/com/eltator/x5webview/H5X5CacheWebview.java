/*
 * Wraps the Tencent X5 WebView as an IWebview that loads a game URL. Both constructors configure
 * the settings, register the WebJs bridge under the name twAnd and install an H5X5WebviewClient.
 * setCallback later replaces that client so that page-finish events reach the WebViewLoadProcess.
 * loadwebUrl starts a load, and loadBlank swaps the page for about:blank, which the client does
 * not report as finished.
 */
package com.eltator.x5webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.eltator.gamesdk.webview.inter.IWebview;
import com.eltator.gamesdk.webview.inter.WebViewLoadProcess;
import com.eltator.gamesdk.webview.js.WebJs;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/***
 * X5 webview
 **/
@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("deprecation")
public class H5X5CacheWebview extends WebView implements IWebview {

    private Context mContext;
    /**
     * Holds the listener given through setCallback. It is null while the constructor runs, so the
     * client installed in initwebview has no listener until setCallback replaces it.
     */
    private WebViewLoadProcess mH5WebviewLoadCallback;

    public H5X5CacheWebview(Context context) {
        super(context);
        Log.i("eltator", "H5X5CacheWebview webview");
        this.mContext = context;
        initwebview();
    }

    public H5X5CacheWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("eltator", "H5X5CacheWebview webview");
        this.mContext = context;
        initwebview();
    }

    private void initwebview() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // A cached copy is used whenever one exists, even a stale one, and the network is used
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        // The cast requires the context passed to either constructor to be an Activity; any other
        // Context throws ClassCastException here.
        addJavascriptInterface(new WebJs((Activity) mContext), "twAnd");
        setWebViewClient(new H5X5WebviewClient(mH5WebviewLoadCallback));
        setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onDestroy() {
        // Only these two references are released; the loaded page and the view itself are not
        // destroyed by this method.
        mContext = null;
        mH5WebviewLoadCallback = null;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setCallback(WebViewLoadProcess webViewLoadProcess) {
        mH5WebviewLoadCallback = webViewLoadProcess;
        setWebViewClient(new H5X5WebviewClient(mH5WebviewLoadCallback));
    }

    @Override
    public void loadwebUrl(String gameUrl) {
        // below API 21 the URL is also handed to the cache interceptor
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            loadUrl(gameUrl);
        }else{
            loadUrl(gameUrl);
            WebViewCacheInterceptorInst.getInstance().loadUrl(gameUrl,getSettings().getUserAgentString());
        }

    }

    @Override
    public void loadBlank() {
        Log.i("eltator", "gameUrl is loadBlank");
        loadUrl("about:blank");
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
    }

    /**
     * The URL is ignored and the same instance is returned so that calls can be chained.
     */
    @Override
    public H5X5CacheWebview setBasicUrl(String url) {
        return this;
    }
}
