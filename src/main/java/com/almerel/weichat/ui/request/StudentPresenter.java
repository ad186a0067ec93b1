/*
 * Looks up students by name for one teacher, and looks up their records, through two methods that
 * differ only in the base URL and the view callbacks they use. Each sends a get to a base URL with
 * the teacher id appended and the name added as stuName. Each then parses the reply twice:
 * fastjson supplies the data array, and Gson fills a PpoBean whose resultCode chooses between the
 * data callback and the empty one. Both methods share showRawResponse and showError, so those two
 * callbacks alone do not tell the view which lookup answered.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.almerel.weichat.bean.PpoBean;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Function: 发送请求的工具类之一
 */

public class StudentPresenter extends BasePresenter {
    /**
     * The single receiver for both lookups.
     */
    private StudentView view;

    public StudentPresenter(FragmentActivity fragmentActivity, StudentView view) {
        this.view = view;
        init(fragmentActivity);
    }

    //查询student
    public void queryStudent(String teacherId, String studentName) {
        //请求数据网址
        RequestParams params = new RequestParams(ApiUrls.STUDENT_QUERY_URL + teacherId);
        // The teacher id is appended straight onto STUDENT_QUERY_URL, so teacherId "9" gives
        // STUDENT_QUERY_URL + "9" with no separator added.
        params.addBodyParameter("stuName", studentName);
        showLoading();

        x.http().get(params, new Callback.CommonCallback<String>() {
            //正常回调
            @Override
            public void onSuccess(String result) {
                // The raw text goes to the shared showRawResponse before parsing.
                view.showRawResponse(result);
                Gson gson = new Gson();
                Log.e("wanchengresult", "" + result);
                JSONObject jsonObj = JSON.parseObject(result);
                // Gson is used only to read resultCode; the rows shown come from the fastjson
                // array below.
                PpoBean students = gson.fromJson(result, PpoBean.class);
                JSONArray array = JSONArray.parseArray(String.valueOf(jsonObj.get("data")));
                // A resultCode of 1 shows the array; any other value calls showNoStudents,
                // whatever the array holds.
                if (students.getResultCode() == 1) {
                    view.showStudents(array);
                } else {
                    view.showNoStudents();
                }
                dismissLoading();
            }

            //自定义错误回调
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors from both lookups arrive at this same showError.
                view.showError(ex.toString());
                dismissLoading();
                Log.e("出错567231", ex.toString());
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

    //查询记录
    public void queryStudentRecords(String teacherId, String studentName) {
        //请求数据网址
        RequestParams params = new RequestParams(ApiUrls.STUDENT_RECORD_URL + teacherId);
        // The same name parameter as in queryStudent, but the teacher id is appended to
        // STUDENT_RECORD_URL.
        params.addBodyParameter("stuName", studentName);
        showLoading();

        x.http().get(params, new Callback.CommonCallback<String>() {
            //正常回调
            @Override
            public void onSuccess(String result) {
                view.showRawResponse(result);
                Gson gson = new Gson();
                Log.e("wanchengresult", "" + result);
                JSONObject jsonObj = JSON.parseObject(result);
                PpoBean students = gson.fromJson(result, PpoBean.class);
                JSONArray array = JSONArray.parseArray(String.valueOf(jsonObj.get("data")));
                // The same test as in queryStudent; failure here calls showNoRecords.
                if (students.getResultCode() == 1) {
                    view.showRecords(array);
                } else {
                    view.showNoRecords();
                }
                dismissLoading();
            }

            //自定义错误回调
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Record errors share showError with student-lookup errors.
                view.showError(ex.toString());
                dismissLoading();
                Log.e("出错567232", ex.toString());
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
    public interface StudentView {
        void showRawResponse(String response);

        void showStudents(JSONArray data);

        void showRecords(JSONArray data);

        void showError(String response);

        void showNoStudents();

        void showNoRecords();
    }
}
