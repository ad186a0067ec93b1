/*
 * Loads the resource at SCHOOL_DATE_URL with one parameterless xUtils GET and reports it through
 * SchoolDateCallback. The body goes raw to onSchoolDateResponse and is then parsed by Gson into a
 * SchooldateBean. That bean's isSuccess flag chooses between the success and failure callbacks,
 * and both receive the bean. Transport errors reach onSchoolDateError as the exception text, and
 * loading is shown before the call and hidden at the end of onSuccess or onError.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.almerel.weichat.bean.SchooldateBean;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SchoolDatePresenter extends BasePresenter {

    private SchoolDateCallback callback;

    public interface SchoolDateCallback {
        // 校历成功回调
        void onSchoolDateSuccess(SchooldateBean bean);
        // 校历失败回调
        void onSchoolDateFailure(SchooldateBean bean);
        // 校历响应回调
        void onSchoolDateResponse(String result);
        // 校历错误回调
        void onSchoolDateError(String error);
    }

    public SchoolDatePresenter(FragmentActivity context, SchoolDateCallback callback) {
        this.callback = callback;
        attach(context);
    }

    // 获取学校校历
    public void requestSchoolDate() {
        // No arguments: the URL is the constant alone, so every call fetches the same resource.
        String url = ApiUrls.SCHOOL_DATE_URL;
        RequestParams params = new RequestParams(url);

        showLoading();

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                callback.onSchoolDateResponse(result);
                Gson gson = new Gson();
                Log.e("成功schooldate", result);

                SchooldateBean bean = gson.fromJson(result, SchooldateBean.class);
                // Success here is a boolean on the bean rather than a numeric code.
                if (bean.isSuccess()) {
                    callback.onSchoolDateSuccess(bean);
                } else {
                    callback.onSchoolDateFailure(bean);
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onSchoolDateError(ex.toString());
                hideLoading();
                Log.e("出错567d1", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                Log.e("wancheng", "11");
            }
        });
    }
}
