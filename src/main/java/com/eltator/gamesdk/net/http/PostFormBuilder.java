/*
 * Fluent builder for form-encoded POST requests, with the same setters as GetBuilder. build
 * URL-encodes the parameter values into a body string and copies the settings, headers and file
 * list into a ParamsBean and a PostFormRequest. It then returns the RequestCall made from that
 * request. The parameter methods create the map through initParams on first use, and a later put
 * replaces an earlier value for the same key.
 */
package com.eltator.gamesdk.net.http;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.eltator.gamesdk.net.net.HttpUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class PostFormBuilder extends TwHttpRequestBuilder {

    /**
     * File parts passed to PostFormRequest; the list starts empty, and build hands over this same
     * list object.
     */
    private List<FileInput> files = new ArrayList<>();

    /**
     * Body string computed in build; it reaches the request only through
     * ParamsBean.setmParameters.
     */
    private String mParameters;

    public PostFormBuilder() {
    }

    public PostFormBuilder(String url) {
        this.url = url;
    }

    @Override
    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public TwHttpRequestBuilder isShowErrorMsg(boolean isShowErrorMsg, Activity activity) {
        this.mActivity = activity;
        this.isShowErrorMsg = isShowErrorMsg;
        return this;
    }

    @Override
    public TwHttpRequestBuilder addMapParams(Map<String, String> map) {
        if(params == null)
            initParams();
        params.putAll(map);
        return this;
    }

    @Override
    public TwHttpRequestBuilder addDo(String key) {
        if(params == null)
            initParams();
        // A null or empty key is skipped, though the map is still created, so the request simply
        // carries no "do" entry.
        if (!TextUtils.isEmpty(key)){
            params.put("do", key);
        }
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (this.params == null) {
            initParams();
        }
        params.put(key, val);
        return this;
    }


    @Override
    public PostFormBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public PostFormBuilder addHeader(String key, String val) {
        if (this.headers == null) {
            // IdentityHashMap keys compare by reference, so equal names added as distinct String
            // objects are kept as separate entries.
            headers = new IdentityHashMap<String, String>();
        }
        headers.put(key, val);
        return this;
    }
    @Override
    public RequestCall build() {
        if (params != null)
        {
            // The body is fixed at this point, so params added after build are not sent.
            mParameters = appendParams(url,params);
        }
        paramsBean = new ParamsBean();
        paramsBean.setTag(tag);
        paramsBean.setUrl(url);
        paramsBean.setActivity(mActivity);
        paramsBean.setParams(params);
        paramsBean.setmParameters(mParameters);
        paramsBean.setShowprogressDia(isShowprogressDia);
        paramsBean.setDiaMsg(diaMsg);
        // Headers are passed on here, so the request's headers field holds them.
        paramsBean.setHeaders(headers);
        return new PostFormRequest(paramsBean, files).setMethod(HttpUtility.HttpMethod.POST).build();
    }




    private String appendParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();

        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                // Values pass through Uri.encode while keys are appended as given, in the map's
                // iteration order; e.g. {do=login, name=a b} gives "do=login&name=a%20b".
                sb.append(key).append("=").append(Uri.encode(params.get(key))).append("&");
            }
            // Drops the trailing '&'; the emptiness check keeps an empty map from getting here,
            // which yields an empty body.
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    @Override
    public TwHttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity activity) {
        this.isShowprogressDia = isShowprogressDia;
        this.mActivity = activity;
        return this;
    }

    @Override
    public TwHttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity activity, String msg) {
        this.isShowprogressDia = isShowprogressDia;
        this.mActivity = activity;
        this.diaMsg = msg;
        return this;
    }

    @Override
    public TwHttpRequestBuilder overWriteSign(String sign) {
        if(params == null)
            initParams();
        params.put("sign",sign);
        return this;
    }

    @Override
    public TwHttpRequestBuilder overWriteTime(String time) {
        if(params == null)
            initParams();
        params.put("time",time);
        return this;
    }

    /**
     * One file part: the form field key, the file name to report, and the file on disk.
     */
    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }

}
