/*
 * Loads the resource at STUDY_CATEGORY_URL with one parameterless xUtils GET and reports it
 * through StudyCategoryCallback. The raw body goes to onCategoriesResponse and is then parsed by
 * Gson into a StudyTuiBean. A getResultCode of 1 sends the bean to the success callback, and any
 * other value sends it to the failure callback. Transport errors arrive at onCategoriesError as
 * text, and loading is shown before the call and hidden at the end of onSuccess or onError.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.almerel.weichat.bean.StudyTuiBean;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StudyCategoryPresenter extends BasePresenter {

    private StudyCategoryCallback callback;

    public interface StudyCategoryCallback {
        void onCategoriesSuccess(StudyTuiBean bean);
        void onCategoriesResponse(String result);
        void onCategoriesFailure(StudyTuiBean bean);
        void onCategoriesError(String error);
    }

    public StudyCategoryPresenter(FragmentActivity context, StudyCategoryCallback callback) {
        this.callback = callback;
        attach(context);
    }

    // 获取学习分类
    public void requestStudyCategories() {
        // A fixed URL with no parameters, so repeated calls request the same resource.
        String url = ApiUrls.STUDY_CATEGORY_URL;
        RequestParams params = new RequestParams(url);

        showLoading();

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onCategoriesResponse(result);
                Gson gson = new Gson();
                Log.e("成功STUDYFENLEI", result);

                StudyTuiBean bean = gson.fromJson(result, StudyTuiBean.class);
                // The check uses getResultCode, whereas StudyRecommendPresenter uses getCode; both
                // compare with 1.
                if (bean.getResultCode() == 1) {
                    callback.onCategoriesSuccess(bean);
                } else {
                    callback.onCategoriesFailure(bean);
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onCategoriesError(ex.toString());
                hideLoading();
                Log.e("出错567d4", ex.toString());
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
