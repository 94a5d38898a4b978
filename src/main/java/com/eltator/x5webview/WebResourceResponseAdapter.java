package com.eltator.x5webview;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * 把系统的 android.webkit.WebResourceResponse 转成 X5 的 WebResourceResponse
 */
public class WebResourceResponseAdapter {

    public static WebResourceResponse adapter(android.webkit.WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        return new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(),
                response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
    }
}
