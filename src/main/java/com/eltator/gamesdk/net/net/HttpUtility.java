package com.eltator.gamesdk.net.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 同步网络请求（在子线程中调用）
 */
public class HttpUtility {

    public enum HttpMethod {GET, POST}

    private static final int TIMEOUT = 10000;

    public HttpCallResult callHttpRequestAndResponse(String url, String charset, String body, HttpMethod method) {
        HttpCallResult result = new HttpCallResult();
        result.result = "";
        if ("utf8".equalsIgnoreCase(charset)) {
            charset = "UTF-8";
        }
        HttpURLConnection conn = null;
        try {
            if (method == HttpMethod.GET && body != null && body.length() > 0) {
                url = url + (url.contains("?") ? "&" : "?") + body;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setUseCaches(false);
            conn.setRequestProperty("Accept-Charset", charset);
            if (method == HttpMethod.POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                OutputStream os = conn.getOutputStream();
                os.write((body == null ? "" : body).getBytes(charset));
                os.close();
            } else {
                conn.setRequestMethod("GET");
            }
            result.state = conn.getResponseCode();
            InputStream is = result.state >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (is != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len;
                while ((len = is.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                is.close();
                result.result = new String(bos.toByteArray(), charset);
            }
        } catch (SocketTimeoutException e) {
            result.state = 408;
            Log.e("eltator", "request timeout : " + url);
        } catch (Exception e) {
            result.state = 0;
            result.result = "" + e.getMessage();
            Log.e("eltator", "request fail : " + url + " " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
}
