/*
 * Holds the settings of one HTTP request: url, tag, params, headers, the joined parameter string
 * and the method, which OkHttpManager reads when sending it. Builders create a subclass from a
 * ParamsBean, set the method with setMethod, and call build to get a RequestCall. Every
 * constructor passes a null url to Exceptions.illegalArgument.
 */
package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.net.http.utils.Exceptions;
import com.eltator.gamesdk.net.net.HttpUtility;

import java.util.Map;

public class TwHttpRequest {

    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected HttpUtility.HttpMethod method;
    /**
     * Pre-joined parameter string: OkHttpManager appends it to the URL for GET and sends it as the
     * body for POST, while the params map itself is not sent.
     */
    protected String mParameters;
    protected boolean isShowProDia = false;
    protected ParamsBean paramsBean;

    /**
     * Copies the fields out of the bean but also keeps the bean, because RequestCall reads the
     * dialog flag, message and activity from it.
     */
    protected TwHttpRequest(ParamsBean pb){
        this.paramsBean = pb;
        this.url = pb.getUrl();
        this.tag = pb.getTag();
        this.params = pb.getParams();
        this.headers = pb.getHeaders();
        this.mParameters  = pb.getmParameters();
        if (pb.getUrl() == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
    }

    protected TwHttpRequest(String url, Object tag, Map<String, String> params,String mParameters,Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.mParameters  = mParameters;

        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
    }

    public TwHttpRequest(String url, Object tag, Map<String, String> params,String mParameters,Map<String, String> headers,boolean isShowProDia) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.mParameters  = mParameters;
        this.isShowProDia = isShowProDia;

        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
    }

    protected TwHttpRequest(String url, Object tag,
                            Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;

        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
    }


    /**
     * Returns this so a builder can chain setMethod and build.
     */
    public TwHttpRequest setMethod(HttpUtility.HttpMethod twMethod){
        this.method = twMethod;
        return this;
    }

    /**
     * GetRequest overrides this to force GET; PostFormRequest inherits it, so its method comes
     * from setMethod.
     */
    public RequestCall build() {
        return new RequestCall(this,method);
    }

    /**
     * RequestCall logs this before each send; it shows only the url and the parameter string.
     */
    @Override
    public String toString() {
        return "TwHttpRequest{" +
                "url='" + url + '\'' +
                ", mParameters='" + mParameters + '\'' +
                '}';
    }
}
