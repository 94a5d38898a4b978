/*
 * Fluent builder for GET requests: its setters fill the inherited url, tag, params, headers and
 * dialog fields and return the builder. build joins params into a query string, copies the
 * settings into a ParamsBean and wraps it in a GetRequest, whose build yields a RequestCall. The
 * param-adding methods create the map on first use through initParams, so they may be called in
 * any order before build.
 */
package com.eltator.gamesdk.net.http;

import android.app.Activity;

import com.eltator.gamesdk.net.net.HttpUtility;

import java.util.IdentityHashMap;
import java.util.Map;

public class GetBuilder extends TwHttpRequestBuilder{

    @Override
    public GetBuilder url(String url)
    {
        this.url = url;
        return this;
    }

    @Override
    public GetBuilder tag(Object tag)
    {
        this.tag = tag;
        return this;
    }

    @Override
    public GetBuilder params(Map<String, String> params)
    {
        this.params = params;
        return this;
    }

    /**
     * Stores the key under the "do" parameter, replacing any earlier value; unlike the POST
     * builder it stores an empty key as given.
     */
    @Override
    public TwHttpRequestBuilder addDo(String key) {
        if(params == null)
            initParams();
        params.put("do", key);
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val)
    {
        if (this.params == null)
        {
            initParams();
        }
        this.params.put(key, val);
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
    public GetBuilder headers(Map<String, String> headers)
    {
        this.headers = headers;
        return this;
    }

    @Override
    public GetBuilder addHeader(String key, String val)
    {
        if (this.headers == null)
        {
            // An IdentityHashMap compares keys by reference, so two equal header names held in
            // distinct String objects are both kept rather than one replacing the other.
            headers = new IdentityHashMap<String, String>();
        }
        headers.put(key, val);
        return this;
    }

    @Override
    public RequestCall build()
    {
        if(params != null)
        {
            // The query string is computed once here, and OkHttpManager sends this string rather
            // than the map, so params added after build never reach the URL.
            mParameters = appendParams(params);
        }
        paramsBean = new ParamsBean();
        paramsBean.setUrl(url);
        paramsBean.setActivity(mActivity);
        paramsBean.setParams(params);
        paramsBean.setmParameters(mParameters);
        paramsBean.setShowprogressDia(isShowprogressDia);
        paramsBean.setDiaMsg(diaMsg);
        paramsBean.setTag(tag);
        // setMethod records GET on the request, and GetRequest.build creates a GET RequestCall in
        // any case.
        return new GetRequest(paramsBean).setMethod(HttpUtility.HttpMethod.GET).build();
    }


    /**
     * Joins the entries as key=value pairs separated by '&', in the map's iteration order, with
     * keys and values appended as given; e.g. {a=1, b=x} gives "a=1&b=x".
     */
    private String appendParams(Map<String, String> params)
    {
        StringBuilder sb = new StringBuilder();
        if (params != null && !params.isEmpty())
        {
            for (String key : params.keySet())
            {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
            // Removes the trailing '&'; because of the isEmpty guard, an empty map yields an empty
            // string instead of deleting at index -1.
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();

    }

    @Override
    public TwHttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity activity) {
        // Both dialog setters also store the activity, which RequestCall needs before it will show
        // the loading dialog.
        this.mActivity = activity;
        this.isShowprogressDia = isShowprogressDia;
        return this;
    }

    @Override
    public TwHttpRequestBuilder isShowErrorMsg(boolean isShowErrorMsg, Activity activity) {
        this.mActivity = activity;
        this.isShowErrorMsg = isShowErrorMsg;
        return this;
    }

    @Override
    public TwHttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity activity, String msg) {
        this.mActivity = activity;
        this.isShowprogressDia = isShowprogressDia;
        this.diaMsg = msg;
        return this;
    }

    /**
     * Sets or replaces the "sign" parameter directly; overWriteTime does the same for "time".
     */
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
}
