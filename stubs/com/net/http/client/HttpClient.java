/*
 * Stand-in for the com.net.http.client request library (not served by Maven Central): a GET
 * built as HttpClient.get().url(u).build() and run by okhttp3; the callback runs on the main
 * thread.
 */
package com.net.http.client;

import android.os.Handler;
import android.os.Looper;

import com.net.http.client.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    private static final OkHttpClient client = new OkHttpClient();

    private String url;

    public static HttpClient get() {
        return new HttpClient();
    }

    public HttpClient url(String url) {
        this.url = url;
        return this;
    }

    public HttpClient build() {
        return this;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.onError(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                final String body = response.body().string();
                main.post(() -> callback.onResponse(body));
            }
        });
    }
}
