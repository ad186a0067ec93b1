/*
 * Sends POST requests through xUtils for group codes and a group ID list and reports the results
 * to a QunzuCodeCallback. Three methods post identical username and oftype body fields to
 * QUNZU_CODE_URL and have Gson parse the reply into a QunzucodeBean. They differ only in which
 * callback group they notify, so the caller can tell the three results apart by callback alone. A
 * bean code of 200 counts as success, and any other code sends the bean to the matching failure
 * callback. requestQunzuId posts only username to QUNZU_ID_URL and passes the whole body on as a
 * fastjson array; showLoading runs before each post and hideLoading at the end of onSuccess or
 * onError.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.almerel.weichat.bean.QunzucodeBean;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class QunzuCodePresenter extends BasePresenter {

    /**
     * Receiver of every result, set once in the constructor.
     */
    private QunzuCodeCallback callback;
    private String lastQuery = "";

    /**
     * The Status group has no raw-response callback, and onQunzuError is shared by
     * requestQunzuCodeStatus and requestQunzuId, so an error text alone does not show which of
     * them failed.
     */
    public interface QunzuCodeCallback {
        // 群码相关回调
        void onQunzuCodeSuccess(QunzucodeBean bean);
        void onQunzuCodeResponse(String result);
        void onQunzuCodeFailure(QunzucodeBean bean);
        void onQunzuCodeError(String error);

        void onQunzuCodeByTypeSuccess(QunzucodeBean bean);
        void onQunzuCodeByTypeResponse(String result);
        void onQunzuCodeByTypeFailure(QunzucodeBean bean);
        void onQunzuCodeByTypeError(String error);

        void onQunzuCodeStatusSuccess(QunzucodeBean bean);
        void onQunzuCodeStatusFailure(QunzucodeBean bean);
        void onQunzuError(String error);

        // 群ID相关回调
        void onQunzuIdSuccess(JSONArray jsonArray);
    }

    /**
     * The activity is handed to BasePresenter.attach; only the callback is kept here.
     */
    public QunzuCodePresenter(FragmentActivity context, QunzuCodeCallback callback) {
        this.callback = callback;
        attach(context);
    }

    // 获取群码
    public void requestQunzuCode(String username, String oftype) {
        String url = ApiUrls.QUNZU_CODE_URL;
        RequestParams params = new RequestParams(url);
        // The fields travel in the POST body, not the path, so the URL stays the fixed constant
        // and no segment joining is involved.
        params.addBodyParameter("username", username);
        params.addBodyParameter("oftype", oftype);

        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The raw body reaches the listener before Gson parses it.
                callback.onQunzuCodeResponse(result);
                Gson gson = new Gson();
                Log.e("成功QUNZU", result);

                QunzucodeBean bean = gson.fromJson(result, QunzucodeBean.class);
                // Success here is code 200, unlike RoomNoticePresenter and the study presenters,
                // which compare with 1; the failure callback still receives the bean so the
                // listener can read the server's fields.
                if (bean.getCode() == 200) {
                    callback.onQunzuCodeSuccess(bean);
                } else {
                    callback.onQunzuCodeFailure(bean);
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onQunzuCodeError(ex.toString());
                hideLoading();
                Log.e("出错567a4", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                Log.e("wancheng", "11");
            }
        });
    }

    /**
     * Sends exactly the same request as requestQunzuCode; only the ByType callbacks are notified.
     */
    public void requestQunzuCodeByType(String username, String oftype) {
        String url = ApiUrls.QUNZU_CODE_URL;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("username", username);
        params.addBodyParameter("oftype", oftype);

        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                callback.onQunzuCodeByTypeResponse(result);
                Gson gson = new Gson();
                Log.e("成功QUNZU", result);

                QunzucodeBean bean = gson.fromJson(result, QunzucodeBean.class);
                // Same 200 rule; a non-200 bean goes to onQunzuCodeByTypeFailure.
                if (bean.getCode() == 200) {
                    callback.onQunzuCodeByTypeSuccess(bean);
                } else {
                    callback.onQunzuCodeByTypeFailure(bean);
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onQunzuCodeByTypeError(ex.toString());
                hideLoading();
                Log.e("出错567s1", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                Log.e("wancheng", "11");
            }
        });
    }

    /**
     * Same request again; no raw-response callback fires, only the parsed bean is reported, and
     * transport errors go to the shared onQunzuError.
     */
    public void requestQunzuCodeStatus(String username, String oftype) {
        String url = ApiUrls.QUNZU_CODE_URL;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("username", username);
        params.addBodyParameter("oftype", oftype);

        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Log.e("成功QUNZU", result);

                QunzucodeBean bean = gson.fromJson(result, QunzucodeBean.class);
                if (bean.getCode() == 200) {
                    callback.onQunzuCodeStatusSuccess(bean);
                } else {
                    callback.onQunzuCodeStatusFailure(bean);
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onQunzuError(ex.toString());
                hideLoading();
                Log.e("出错567s2", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                Log.e("wancheng", "11");
            }
        });
    }

    // 获取群ID
    public void requestQunzuId(String username) {
        String url = ApiUrls.QUNZU_ID_URL;
        RequestParams params = new RequestParams(url);
        // Only username is posted; there is no oftype field for this endpoint.
        params.addBodyParameter("username", username);

        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("成功QUNZUID", result);

                // The whole body must itself be a JSON array: there is no result-code check and no
                // failure callback, so any array that parses, including an empty one, is reported
                // as success.
                JSONArray jsonObject = JSONArray.parseArray(result);
                callback.onQunzuIdSuccess(jsonObject);
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shares onQunzuError with requestQunzuCodeStatus.
                callback.onQunzuError(ex.toString());
                hideLoading();
                Log.e("出错567s3", ex.toString());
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
