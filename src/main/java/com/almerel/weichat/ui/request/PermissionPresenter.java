/*
 * Asks the server whether a user may upload pictures for a given business form, posting the form
 * id and the user number, and hands the reply to a PermissionView. Unlike the other presenters
 * here, it makes no success test: every parsed reply goes to showPermission as a JSONObject, and
 * the view reads its fields. Network errors go to showError as text, and dismissLoading closes
 * both paths.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.almerel.weichat.bean.PictureBean;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Function: 发送请求的工具类之一
 */

public class PermissionPresenter extends BasePresenter {
    private PermissionView view;

    public PermissionPresenter(FragmentActivity fragmentActivity, PermissionView view) {
        this.view = view;
        init(fragmentActivity);
    }

    //图片上传权限验证
    public void checkPermission(String businessFormId, String empNum) {
        //请求数据网址
        RequestParams params = new RequestParams(ApiUrls.PERMISSION_URL);
        // The server-side keys differ from the Java names: the form id is sent as biformid and
        // empNum as username.
        params.addBodyParameter("biformid", businessFormId);
        params.addBodyParameter("username", empNum);
        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {
            //正常回调
            @Override
            public void onSuccess(String result) {
                // The raw text goes out before parsing, so the view sees it even when the JSON is
                // unusual.
                view.showRawResponse(result);
                Log.e("成功permiss", result);
                JSONObject json = JSON.parseObject(result);
                // No status field is checked here; the view decides the permission from the JSON.
                view.showPermission(json);
                dismissLoading();
            }

            //自定义错误回调
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                view.showError(ex.toString());
                dismissLoading();
                Log.e("出错567vv", ex.toString());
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
    public interface PermissionView {
        void showRawResponse(String response);

        void showError(String error);

        void showPermission(JSONObject judge);

        void showPictureList(PictureBean allpiclist);
    }
}
