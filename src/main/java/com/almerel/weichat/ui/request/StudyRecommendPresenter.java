/*
 * Loads the resource at STUDY_RECOMMEND_URL with one parameterless xUtils GET and reports it
 * through StudyRecommendCallback. The raw body goes to onRecommendResponse and is then parsed by
 * Gson into a StudytuijianBean. A getCode of 1 sends the bean to the success callback, and any
 * other code sends it to the failure callback. Transport errors arrive at onRecommendError as
 * text, and loading is shown before the call and hidden at the end of onSuccess or onError.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.almerel.weichat.bean.StudytuijianBean;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StudyRecommendPresenter extends BasePresenter {

    private StudyRecommendCallback callback;

    public interface StudyRecommendCallback {
        void onRecommendSuccess(StudytuijianBean bean);
        void onRecommendResponse(String result);
        void onRecommendFailure(StudytuijianBean bean);
        void onRecommendError(String error);
    }

    public StudyRecommendPresenter(FragmentActivity context, StudyRecommendCallback callback) {
        this.callback = callback;
        attach(context);
    }

    // 获取学习推荐
    public void requestStudyRecommend() {
        // A fixed URL with no parameters, so repeated calls request the same resource.
        String url = ApiUrls.STUDY_RECOMMEND_URL;
        RequestParams params = new RequestParams(url);

        showLoading();

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onRecommendResponse(result);
                Gson gson = new Gson();
                Log.e("成功TUIJIAN", result);

                StudytuijianBean bean = gson.fromJson(result, StudytuijianBean.class);
                // The check uses getCode, whereas StudyCategoryPresenter reads getResultCode; both
                // compare with 1.
                if (bean.getCode() == 1) {
                    callback.onRecommendSuccess(bean);
                } else {
                    callback.onRecommendFailure(bean);
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onRecommendError(ex.toString());
                hideLoading();
                Log.e("出错567z1", ex.toString());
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
