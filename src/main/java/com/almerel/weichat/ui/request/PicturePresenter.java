/*
 * Loads the picture list for one special id and maps the reply onto a PictureBean with Gson,
 * reporting to a PictureView. The view gets the raw text first, then the bean, through
 * showPictures when getCode is 1 or through showFailure otherwise. A network error reaches
 * showError as text. dismissLoading runs at the end of the success and error callbacks.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.almerel.weichat.bean.PictureBean;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Function: 发送请求的工具类之一
 */

public class PicturePresenter extends BasePresenter {
    private PictureView view;

    public PicturePresenter(FragmentActivity fragmentActivity, PictureView view) {
        this.view = view;
        init(fragmentActivity);
    }

    //所有图片
    public void loadPictures(int id) {
        //请求数据网址
        RequestParams params = new RequestParams(ApiUrls.PICTURE_LIST_URL);
        // The int id is sent as its decimal text, so id 12 goes out as specialId=12.
        params.addBodyParameter("specialId", String.valueOf(id));
        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {
            //正常回调
            @Override
            public void onSuccess(String result) {
                view.showRawResponse(result);
                Gson gson = new Gson();
                Log.e("成功1dfxsdpi", result);
                PictureBean allpiclist = gson.fromJson(result, PictureBean.class);
                // Code 1 is the only success value; the bean is passed on either way.
                if (allpiclist.getCode() == 1) {
                    view.showPictures(allpiclist);
                } else {
                    view.showFailure(allpiclist);
                }
                dismissLoading();
            }

            //自定义错误回调
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                view.showError(ex.toString());
                dismissLoading();
                Log.e("出错567vv1", ex.toString());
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
    public interface PictureView {
        void showPictures(PictureBean allpiclist);

        void showFailure(PictureBean allpiclist);

        void showRawResponse(String response);

        void showError(String error);
    }
}
