/*
 * Posts a course id and page to the comment list URL and maps the JSON reply onto a PinglunBean
 * with Gson. The view first gets the raw text, then the bean, as a result when its code is 1 and
 * as a failure otherwise, so on both branches the view sees the server's own fields. onError sends
 * the exception text instead, and dismissLoading follows both outcomes.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.almerel.weichat.bean.PinglunBean;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Function: 发送请求的工具类之一
 */

public class CommentPresenter extends BasePresenter {
    private CommentView view;
    private String text = "";

    public CommentPresenter(FragmentActivity fragmentActivity, CommentView view) {
        // The view is stored before init, which comes from BasePresenter and receives the
        // activity.
        this.view = view;
        init(fragmentActivity);
    }

    //评论
    public void loadComments(String cid, String pageId) {
        //请求数据网址
        RequestParams params = new RequestParams(ApiUrls.COMMENT_LIST_URL);
        params.addBodyParameter("courseId", cid);
        // pageId is sent as given, as text; nothing here checks that it is numeric.
        params.addBodyParameter("page", pageId);
        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {
            //正常回调
            @Override
            public void onSuccess(String result) {
                view.showRawResponse(result);
                // A new Gson instance is made for each reply.
                Gson gson = new Gson();
                Log.e("成功pinglun", result);
                PinglunBean pinglunbean = gson.fromJson(result, PinglunBean.class);
                // getCode is compared with the int 1, so any other code, including 0, routes the
                // whole bean to showFailure.
                if (pinglunbean.getCode() == 1) {
                    view.showComments(pinglunbean);
                } else {
                    view.showFailure(pinglunbean);
                }
                dismissLoading();
            }

            //自定义错误回调
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                view.showError(ex.toString());
                dismissLoading();
                Log.e("出错567a3", ex.toString());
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
    public interface CommentView {
        void showComments(PinglunBean commentbean);

        /**
         * Gets the same bean type as showComments, so the view can read the server's failure
         * details.
         */
        void showFailure(PinglunBean commentbean);

        void showRawResponse(String response);

        void showError(String error);
    }
}
