/*
 * GET request whose build always yields a GET RequestCall, whatever method was set on it.
 */
package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.net.net.HttpUtility;

public class GetRequest extends TwHttpRequest {

    public GetRequest(ParamsBean pb) {
        super(pb);
    }

    @Override
    public RequestCall build()
    {
        return new RequestCall(this, HttpUtility.HttpMethod.GET);
    }
}
