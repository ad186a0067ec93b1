/*
 * Wraps four GET calls, each built by appending its arguments as slash-separated path segments to
 * an ApiUrls base and sent through the asynchronous xUtils HTTP client. Each response goes raw to
 * a Response callback first. It is then parsed with fastjson, and for the student-info and Xueyq
 * calls also with Gson into a bean, and a resultCode of 1 picks the success callback over the
 * failure one. Transport errors reach an Error callback as the exception text. showLoading runs
 * before sending and hideLoading at the end of onSuccess or onError; both come from BasePresenter,
 * as does attach, which the constructor calls with the activity.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.almerel.weichat.bean.BiaodanbeifenBean;
import com.almerel.weichat.bean.BiaodanxueyqBean;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BiaodanPresenter extends BasePresenter {

    /**
     * Receiver of every result, fixed in the constructor; every handler below calls it directly
     * without a null check.
     */
    private BiaodanCallback callback;

    /**
     * Callbacks come in one group per request, but the student-ID and student-info requests share
     * onStudentResponse and onStudentError, so those two alone do not show which request produced
     * the text.
     */
    public interface BiaodanCallback {
        // 学生ID成功回调
        void onStudentDataSuccess(String data);
        // 学生ID失败回调
        void onStudentFailure();
        // 学生响应回调
        void onStudentResponse(String result);
        // 学生错误回调
        void onStudentError(String error);
        // 学生信息成功回调
        void onStudentInfoSuccess(BiaodanbeifenBean bean, JSONArray jsonArray);
        // 学生信息失败回调
        void onStudentInfoFailure();

        void onYqSuccess(JSONArray jsonArray);
        void onYqFailure();
        void onYqResponse(String result);
        void onYqError(String error);

        void onXueyqSuccess(BiaodanxueyqBean bean, JSONArray jsonArray);
        void onXueyqFailure();
        void onXueyqResponse(String result);
        void onXueyqError(String error);
    }

    /**
     * The activity goes only to BasePresenter.attach; this class keeps just the callback.
     */
    public BiaodanPresenter(FragmentActivity context, BiaodanCallback callback) {
        this.callback = callback;
        attach(context);
    }

    // 获取学生ID
    public void requestBiaodanStudent(String siteid, String departmentid, String username) {
        // Arguments are joined raw without URL encoding: siteid "3", departmentid "12" and
        // username "li" give STUDENT_ID_URL + "3/12/li", and a value containing '/' would add a
        // path segment.
        String url = ApiUrls.STUDENT_ID_URL + siteid + "/" + departmentid + "/" + username;
        RequestParams params = new RequestParams(url);

        showLoading();

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The raw body is delivered before any parsing, so the listener sees it even if a
                // later step throws.
                callback.onStudentResponse(result);
                Log.e("成功stuid", result);

                JSONObject jsonObject = JSON.parseObject(result);
                String data = jsonObject.getString("data");
                // fastjson's getString returns the string form of the field, so resultCode sent as
                // the number 1 or as the string "1" both match; the data text is passed on only on
                // this branch.
                if (jsonObject.getString("resultCode").equals("1")) {
                    callback.onStudentDataSuccess(data);
                } else {
                    callback.onStudentFailure();
                }
                // Reached only after the success or failure callback returns; an exception thrown
                // while parsing or inside the callback skips this call here.
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onStudentError(ex.toString());
                hideLoading();
                Log.e("出错567d2", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                // onFinished only logs; loading is hidden in onSuccess and onError instead, and
                // onCancelled is empty, so a cancelled request does not call hideLoading.
                Log.e("wancheng", "11");
            }
        });
    }

    // 获取学生信息
    public void requestBiaodanStudentInfo(String siteid, String departmentid, String username, String posttableid, String studentID) {
        // Same raw joining as requestBiaodanStudent, with five segments in this order after
        // STUDENT_INFO_URL: siteid, departmentid, username, posttableid, studentID.
        String url = ApiUrls.STUDENT_INFO_URL + siteid + "/" + departmentid + "/" + username + "/" + posttableid + "/" + studentID;
        Log.e("成功stuidinfo", ApiUrls.STUDENT_INFO_URL + siteid + "/" + departmentid + "/" + username + "/" + posttableid + "/" + studentID);
        RequestParams params = new RequestParams(url);

        showLoading();

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Reuses the student group's response callback, so listeners of
                // requestBiaodanStudent receive this body too.
                callback.onStudentResponse(result);
                Gson gson = new Gson();
                Log.e("成功stuidinfo1", result);

                // The body is parsed twice: Gson builds the typed bean whose getResultCode decides
                // the branch, while fastjson pulls the data field out as an untyped array that is
                // sent along with the bean.
                BiaodanbeifenBean bean = gson.fromJson(result, BiaodanbeifenBean.class);
                JSONObject jsonObject = JSON.parseObject(result);
                // The array is parsed before the result code is checked, so a body whose data is
                // not JSON array text can throw here even when the response is a failure.
                JSONArray jsonArray = JSONArray.parseArray(String.valueOf(jsonObject.get("data")));
                String data = jsonObject.getString("data");

                if (bean.getResultCode() == 1) {
                    callback.onStudentInfoSuccess(bean, jsonArray);
                } else {
                    callback.onStudentInfoFailure();
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onStudentError(ex.toString());
                hideLoading();
                Log.e("出错567d3", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                Log.e("wancheng", "11");
            }
        });
    }

    public void requestBiaodanYq(String siteId, String departmentId) {
        // Two raw segments: YQ_STUDENT_URL + siteId + "/" + departmentId.
        String url = ApiUrls.YQ_STUDENT_URL + siteId + "/" + departmentId;
        RequestParams params = new RequestParams(url);

        showLoading();

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                callback.onYqResponse(result);
                Log.e("成功yqstuid", result);

                JSONObject jsonObject = JSON.parseObject(result);
                // Only this fastjson array reaches onYqSuccess; there is no bean, and onYqFailure
                // gets nothing from the body.
                JSONArray jsonArray = JSONArray.parseArray(String.valueOf(jsonObject.get("data")));
                if (jsonObject.getString("resultCode").equals("1")) {
                    callback.onYqSuccess(jsonArray);
                } else {
                    callback.onYqFailure();
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onYqError(ex.toString());
                hideLoading();
                Log.e("出错567d2", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                Log.e("wancheng", "11");
            }
        });
    }

    public void requestBiaodanXueyq(String username, String oftype) {
        // username and oftype become the two path segments after YQ_XS_STUDENT_URL.
        String url = ApiUrls.YQ_XS_STUDENT_URL + username + "/" + oftype;
        RequestParams params = new RequestParams(url);

        showLoading();

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                callback.onXueyqResponse(result);
                Gson gson = new Gson();
                Log.e("成功yqxsstuid", result);

                // Same two-parser pattern as the student-info call, with BiaodanxueyqBean as the
                // typed view and its getResultCode choosing the branch.
                BiaodanxueyqBean bean = gson.fromJson(result, BiaodanxueyqBean.class);
                JSONObject jsonObject = JSON.parseObject(result);
                JSONArray jsonArray = JSONArray.parseArray(String.valueOf(jsonObject.get("data")));
                String data = jsonObject.getString("data");

                if (bean.getResultCode() == 1) {
                    callback.onXueyqSuccess(bean, jsonArray);
                } else {
                    callback.onXueyqFailure();
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onXueyqError(ex.toString());
                hideLoading();
                Log.e("出错567d2", ex.toString());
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
