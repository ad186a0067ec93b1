/*
 * Fetches one page of a student's list by putting the student id, page and row count into the URL
 * and posting with no body, then passes the outcome to an ApplyListView. showLoading runs before
 * the request. onSuccess gives the view the raw text first, then either the parsed data array or
 * showEmpty, depending on resultCode. onError forwards the exception text, and only these two
 * callbacks call dismissLoading.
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

public class ApplyListPresenter extends BasePresenter {
    private ApplyListView view;
    private String text = "";

    public ApplyListPresenter(FragmentActivity fragmentActivity, ApplyListView view) {
        this.view = view;
        init(fragmentActivity);
    }

    //请假列表
    public void loadApplyList(final String studentId, int page, int rows) {
        //请求数据网址
        String applyListUrl = ApiUrls.APPLY_LIST_URL + studentId + "/" + page + "/" + rows;
        // No body parameters are added; everything the server needs is in the path.
        RequestParams params = new RequestParams(applyListUrl);
        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {
            //正常回调
            @Override
            public void onSuccess(String result) {
                // The raw text goes to the view before any parsing.
                view.showRawResponse(result);
                Log.e("成功apply", result);
                JSONObject json = JSON.parseObject(result);
                JSONArray array = JSONArray.parseArray(String.valueOf(json.get("data")));
                String resultCode = json.getString("resultCode");
                // Only a resultCode whose text is "1" counts as success; the array is handed over
                // only on that branch.
                if (resultCode.equals("1")) {
                    view.showApplyList(array);
                } else {
                    view.showEmpty();
                }
                dismissLoading();
            }

            //自定义错误回调
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                view.showError(ex.toString());
                dismissLoading();
                Log.e("出错567e5", ex.toString());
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
    public interface ApplyListView {
        void showApplyList(JSONArray data);

        void showRawResponse(String response);

        void showEmpty();

        void showError(String error);
    }
}
