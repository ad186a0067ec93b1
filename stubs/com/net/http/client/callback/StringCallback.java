/*
 * Stand-in for the com.net.http.client text callback (not served by Maven Central).
 */
package com.net.http.client.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onResponse(String response);

    public abstract void onError(Call call, Exception e);
}
