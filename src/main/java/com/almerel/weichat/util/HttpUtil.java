/*
 * Sends a GET for the URL through the HttpClient builder chain. It adapts the StringCallback to
 * the app's ResultCallback, so callers get either the body as an Object or the failed request with
 * its exception.
 */
package com.almerel.weichat.util;

import com.net.http.client.HttpClient;
import com.net.http.client.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * GET 请求，结果在主线程回调
 */
public class HttpUtil {

    public interface ResultCallback {
        void onError(Request request, Exception e);

        void onResponse(Object result);
    }

    public static void request(String url, final ResultCallback callback) {
        HttpClient.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                // The request is taken from the Call, so the caller learns which URL failed
                // without holding the Call.
                callback.onError(call.request(), e);
            }
        });
    }
}
