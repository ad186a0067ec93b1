/*
 * Requests the full off list with no parameters and reads the reply into an AllOffBean through
 * Gson, then reports to an OffListView. A resultCode of 1 goes to showOffList and any other value
 * goes to showFailure with the same bean. Network errors reach showError as text. showLoading
 * precedes the request, and dismissLoading ends both the success and the error callback.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.almerel.weichat.bean.AllOffBean;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Function: 发送请求的工具类之一
 */

public class OffListPresenter extends BasePresenter {
    private OffListView view;
    private String text = "";

    public OffListPresenter(FragmentActivity fragmentActivity, OffListView view) {
        this.view = view;
        init(fragmentActivity);
    }

    //请假列表
    public void loadOffList() {
        //请求数据网址
        RequestParams params = new RequestParams(ApiUrls.OFF_LIST_URL);
        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {
            //正常回调
            @Override
            public void onSuccess(String result) {
                // The raw text reaches the view before Gson parses it.
                view.showRawResponse(result);
                Gson gson = new Gson();
                Log.e("成功1dfxsd", result);
                AllOffBean alloffbean = gson.fromJson(result, AllOffBean.class);
                // Success is judged on the int resultCode, not on whether the list holds any
                // entries.
                if (alloffbean.getResultCode() == 1) {
                    view.showOffList(alloffbean);
                } else {
                    view.showFailure(alloffbean);
                }
                dismissLoading();
            }

            //自定义错误回调
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                view.showError(ex.toString());
                dismissLoading();
                Log.e("出错567r1", ex.toString());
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
    public interface OffListView {
        void showOffList(AllOffBean allofflist);

        void showRawResponse(String response);

        void showFailure(AllOffBean allofflist);

        void showEmpty();

        void showError(String error);
    }
}
