/*
 * Uploads a picture file as a multipart form and deletes a picture by its server path. Each
 * operation has its own group of PictureUploadView callbacks, so the view can tell the two apart.
 * Both methods call showLoading, post, and route the reply the same way: raw text first, then a
 * Gson bean judged by its string code, with "200" as success, and the exception text on error.
 * Both success and error callbacks end with dismissLoading.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.almerel.weichat.bean.PicturedeleteBean;
import com.almerel.weichat.bean.PictureloadBean;
import com.almerel.weichat.util.ApiUrls;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Function: 发送请求的工具类之一
 */

public class PictureUploadPresenter extends BasePresenter {
    /**
     * One view serves both operations; its methods are split into upload and delete groups.
     */
    private PictureUploadView view;

    public PictureUploadPresenter(FragmentActivity fragmentActivity, PictureUploadView view) {
        this.view = view;
        init(fragmentActivity);
    }

    //上传图片
    public void uploadPicture(File file) {
        RequestParams params = new RequestParams(ApiUrls.PICTURE_UPLOAD_URL);
        // Multipart mode is switched on before the file is added, so the file is sent as a form
        // part.
        params.setMultipart(true);
        // The part is named prestudentFile; the third argument is the content type given for it.
        params.addBodyParameter("prestudentFile", file, "multipart/form-data");
        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {
            //正常回调
            @Override
            public void onSuccess(String result) {
                // The raw upload reply reaches the view before Gson parses it.
                view.showUploadRaw(result);
                Gson gson = new Gson();
                Log.e("成功iioo", result);
                PictureloadBean pictureloadBean = gson.fromJson(result, PictureloadBean.class);
                // getCode is a string here, so success means it equals the exact text "200"; any
                // other text goes to showUploadFailure.
                if (pictureloadBean.getCode().equals("200")) {
                    view.showUploadResult(pictureloadBean);
                } else {
                    view.showUploadFailure(pictureloadBean);
                }
                dismissLoading();
            }

            //自定义错误回调
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Upload errors use showUploadError, not the delete error callback, so the view
                // knows which operation failed.
                view.showUploadError(ex.toString());
                dismissLoading();
                Log.e("出错567a1", ex.toString());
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

    //删除图片
    public void deletePicture(String path) {
        RequestParams params = new RequestParams(ApiUrls.PICTURE_DELETE_URL);
        // The picture's server path alone identifies what to delete; no file is sent, so multipart
        // mode is not set.
        params.addBodyParameter("imgpath", path);
        showLoading();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                view.showDeleteRaw(result);
                Gson gson = new Gson();
                Log.e("成功iiooD", result);
                PicturedeleteBean picturedeleteBean = gson.fromJson(result, PicturedeleteBean.class);
                // The same "200" rule as for uploads, applied to a PicturedeleteBean.
                if (picturedeleteBean.getCode().equals("200")) {
                    view.showDeleteResult(picturedeleteBean);
                } else {
                    view.showDeleteFailure(picturedeleteBean);
                }
                dismissLoading();
            }

            //自定义错误回调
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors here go to showDeleteError.
                view.showDeleteError(ex.toString());
                dismissLoading();
                Log.e("出错567a2", ex.toString());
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

    //定义接口
    public interface PictureUploadView {
        void showUploadRaw(String response);

        void showUploadError(String error);

        void showDeleteRaw(String response);

        void showDeleteError(String error);

        void showDeleteResult(PicturedeleteBean picturedeleteBean);

        /**
         * Called only when the upload reply's code is "200".
         */
        void showUploadResult(PictureloadBean pictureloadBean);

        /**
         * Gets the parsed bean, so the view can read the server's reason for the failed delete.
         */
        void showDeleteFailure(PicturedeleteBean picturedeleteBean);

        void showUploadFailure(PictureloadBean pictureloadBean);
    }
}
