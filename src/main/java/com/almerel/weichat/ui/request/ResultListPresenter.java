/*
 * Fetches result records for one student and one peid with a GET whose parameters sit in the URL
 * path, and reports to a ResultListView. onSuccess gives the view the raw text, parses the data
 * member as a JSONArray, and shows it when resultCode reads "1" or shows the empty state
 * otherwise. onError forwards the exception text. dismissLoading ends both of those callbacks.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Function: 发送请求的工具类之一
 */

public class ResultListPresenter extends BasePresenter {
    private ResultListView view;

    public ResultListPresenter(FragmentActivity fragmentActivity, ResultListView view) {
        this.view = view;
        init(fragmentActivity);
    }

    //评教记录
    public void loadResults(String stuId, String peid) {
        //请求数据网址
        String url = ApiUrls.RESULT_LIST_URL + stuId + "/" + peid;
        // The URL is the base, then stuId, a slash and peid: stuId "7" and peid "3" give
        // RESULT_LIST_URL + "7/3".
        RequestParams params = new RequestParams(url);
        showLoading();

        // This presenter uses get, not post, and sets no body parameters.
        x.http().get(params, new Callback.CommonCallback<String>() {
            //正常回调
            @Override
            public void onSuccess(String result) {
                view.showRawResponse(result);
                Log.e("wanchengresult111", "" + result);
                JSONObject json = JSON.parseObject(result);
                // The array is parsed before the code is checked, so it is built even when
                // showEmpty follows.
                JSONArray array = JSONArray.parseArray(String.valueOf(json.get("data")));
                String resultCode = json.getString("resultCode");
                if (resultCode.equals("1")) {
                    view.showResults(array);
                } else {
                    view.showEmpty();
                }
                dismissLoading();
            }

            //自定义错误回调
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the exception's text reaches the view, not the Throwable itself.
                view.showError(ex.toString());
                dismissLoading();
                Log.e("出错567234", ex.toString());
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
    public interface ResultListView {
        void showRawResponse(String response);

        void showError(String error);

        void showResults(JSONArray data);  //请求数据成功

        void showEmpty();  //请求没数据
    }
}
