package com.eltator.gamesdk.net.net;

/**
 * 同步请求的结果：state 为 HTTP 状态码（408 超时，0 网络异常），result 为返回内容
 */
public class HttpCallResult {
    public int state;
    public String result;
}
