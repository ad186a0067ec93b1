/*
 * Posts an access_token to the message URL from AppConfig and reports the outcome to an
 * AccessDataView. loadData calls showLoading, builds the request and hands the reply to an
 * anonymous callback. onSuccess gives the view the raw text, then either the parsed data array or
 * the empty signal, and onError passes on the exception text. Both of those paths end with
 * dismissLoading, while onCancelled and onFinished leave the loading state alone.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.almerel.weichat.AppConfig;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Function: 发送请求的工具类之一
 */

public class AccessDataPresenter extends BasePresenter {
    /**
     * Receives every outcome; set once in the constructor.
     */
    private AccessDataView view;
    private String text = "";

    public AccessDataPresenter(FragmentActivity fragmentActivity, AccessDataView view) {
        this.view = view;
        init(fragmentActivity);
    }

    //查询数据
    public void loadData(String access_token) {
        //请求数据网址
        RequestParams params = new RequestParams(AppConfig.getInstance().messageUrl);
        // The token travels in the request body, not in the URL.
        params.addBodyParameter("access_token", access_token);
        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {
            //正常回调
            @Override
            public void onSuccess(String result) {
                view.showRawResponse(result);
                Log.e("成功message", result);
                JSONObject json = JSON.parseObject(result);
                // The data member is turned back into text and parsed as an array before
                // resultCode is read, so this parse runs on the empty branch too.
                JSONArray array = JSONArray.parseArray(String.valueOf(json.get("data")));
                String resultCode = json.getString("resultCode");
                // The code is read as a string, so a JSON number 1 and a string "1" both count as
                // success; any other value shows the empty state.
                if (resultCode.equals("1")) {
                    view.showData(array);
                } else {
                    view.showEmpty();
                }
                dismissLoading();
            }

            //自定义错误回调
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the exception's toString text reaches the view.
                view.showError(ex.toString());
                dismissLoading();
                Log.e("出错567e5125", ex.toString());
            }

            //被取消
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            // 任意结束都会走
            @Override
            public void onFinished() {
                Log.e("wancheng", "11");
            }
        });
    }

    //是谁控制它的成功跟情况呢view，定义一个view控制它
    //定义接口
    public interface AccessDataView {
        void showData(JSONArray data);

        void showRawResponse(String response);

        void showError(String error);

        void showEmpty();
    }
}
