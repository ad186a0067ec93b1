/*
 * Downloads an image with one OkHttp client on its background threads, decodes it, and posts the
 * bitmap to the main thread through a Handler. Network failures and bodies that do not decode
 * produce no callback at all.
 */
package com.almerel.weichat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 后台下载并解码图片，在主线程回调
 */
public class BitmapLoader {

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so the callback always runs on the UI thread whichever thread
     * loadBitmap was called from.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public void loadBitmap(String url, final BitmapCallback callback) {
        // enqueue runs the request asynchronously, so loadBitmap returns at once and can be called
        // from the main thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body stream even if decoding throws. The status
                // code is not checked, so an error page is decoded too and usually yields null,
                // and no callback.
                try (InputStream in = response.body().byteStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onBitmapLoaded(bitmap);
                            }
                        });
                    }
                }
            }
        });
    }
}
