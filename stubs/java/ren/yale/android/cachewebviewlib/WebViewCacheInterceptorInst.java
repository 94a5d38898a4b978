package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * Stand-in for the web cache library's interceptor (outside code that is not served): it keeps no
 * cached copies, so every request answers null and the WebView loads the page itself.
 */
public class WebViewCacheInterceptorInst {

    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public WebResourceResponse interceptRequest(String url) {
        return null;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return null;
    }

    /** Pre-loads a page into the cache; with no cache there is nothing to load. */
    public void loadUrl(String url, String userAgent) {
    }
}
