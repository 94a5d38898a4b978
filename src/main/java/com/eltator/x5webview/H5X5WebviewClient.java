/*
 * Routes each resource request of an X5 WebView through the shared WebViewCacheInterceptorInst and
 * reports page completion to a WebViewLoadProcess. Both shouldInterceptRequest overloads wrap the
 * interceptor's answer in WebResourceResponseAdapter so that it comes back as the X5 response
 * type. onPageFinished notifies the listener only for real pages.
 */
package com.eltator.x5webview;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.eltator.gamesdk.webview.inter.WebViewLoadProcess;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/***
 * X5 webview client that serves requests through the cache interceptor
 **/
public class H5X5WebviewClient extends WebViewClient {

    private WebViewLoadProcess webViewLoadProcess;

    public H5X5WebviewClient(WebViewLoadProcess mH5WebviewLoadCallback) {
        webViewLoadProcess = mH5WebviewLoadCallback;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The X5 request is first adapted to the type the interceptor accepts, and only then
        // looked up.
        WebResourceRequestAdapter webResourceRequestAdapter = WebResourceRequestAdapter.adapter(request);
        return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(webResourceRequestAdapter));
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        Log.i("eltator", "load finish");
        Log.i("eltator", "webView.getUrl() is " + webView.getUrl());
        // An empty URL or about:blank, such as the page from H5X5CacheWebview.loadBlank, does not
        // count as a finished game page. A null listener is simply skipped.
        if (!TextUtils.isEmpty(webView.getUrl()) && !webView.getUrl().equals("about:blank")) {

            if (webViewLoadProcess != null) {
                webViewLoadProcess.onLoadFinish();
            }

        }
        super.onPageFinished(webView, url);
    }
}
