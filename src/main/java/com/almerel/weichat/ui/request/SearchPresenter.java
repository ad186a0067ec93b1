/*
 * Runs a paged keyword search, posting the keyword, auth codes, page and row count, and maps the
 * reply onto an AllsearchBean with Gson for a SearchView. The bean's isSuccess flag, not a numeric
 * code, decides between showResult and showFailure. The view gets the raw text before either.
 * Network errors reach showError as text, and both callbacks end with dismissLoading.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.almerel.weichat.bean.AllsearchBean;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Function: 发送请求的工具类之一
 */

public class SearchPresenter extends BasePresenter {
    private SearchView view;
    private String text = "";

    public SearchPresenter(FragmentActivity fragmentActivity, SearchView view) {
        this.view = view;
        init(fragmentActivity);
    }

    //搜索
    public void search(String keyword, String authcode, int page, int rows) {
        //请求数据网址
        RequestParams params = new RequestParams(ApiUrls.SEARCH_URL);
        params.addBodyParameter("keyword", keyword);
        // Sent under the key authcodes.
        params.addBodyParameter("authcodes", authcode);
        // page and rows go out as decimal text: page 2 and rows 20 become page=2 and rows=20.
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("rows", String.valueOf(rows));
        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {
            //正常回调
            @Override
            public void onSuccess(String result) {
                // The raw text reaches the view before Gson parses it.
                view.showRawResponse(result);
                Gson gson = new Gson();
                Log.e("成功appme", result);
                AllsearchBean searchBean = gson.fromJson(result, AllsearchBean.class);
                // Success comes from the bean's own boolean; the same bean reaches the view on
                // failure.
                if (searchBean.isSuccess()) {
                    view.showResult(searchBean);
                } else {
                    view.showFailure(searchBean);
                }
                dismissLoading();
            }

            //自定义错误回调
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                view.showError(ex.toString());
                dismissLoading();
                Log.e("出错567235", ex.toString());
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
    public interface SearchView {
        void showResult(AllsearchBean searchbean);

        void showFailure(AllsearchBean searchbean);

        void showError(String error);

        void showRawResponse(String response);
    }

}
