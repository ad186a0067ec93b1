/*
 * Issues five POST requests for teacher-side data through xUtils and reports each one through its
 * own group in TeacherCallback. Four of them put all arguments into the URL as slash-separated
 * path segments and send no body, while requestTeacherTiao appends one segment and sends six body
 * fields. Each reply is parsed with fastjson, and its resultCode is compared with "1" in a
 * null-safe way. Depending on the request, the data field is passed on as an array, as a string,
 * or not at all. The Tiku and Tiao requests carry an index and a View through the asynchronous
 * call and hand them back on success, so the caller can tie a reply to the element that started
 * it.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TeacherPresenter extends BasePresenter {

    /**
     * Receiver of every result, set once in the constructor.
     */
    private TeacherCallback callback;
    private String lastQuery = "";

    /**
     * Each request has four callbacks: raw response, success, failure and error. Tiku's failure
     * callback receives the data string, while the other failure callbacks receive nothing.
     */
    public interface TeacherCallback {
        // 老师课程成功回调
        void onCoursesSuccess(JSONArray jsonArray);
        // 老师课程失败回调
        void onCoursesFailure();
        // 老师课程响应回调
        void onCoursesResponse(String result);
        // 老师课程错误回调
        void onCoursesError(String error);

        // 老师班级成功回调
        void onClassesSuccess(JSONArray jsonArray);
        // 老师班级失败回调
        void onClassesFailure();
        // 老师班级响应回调
        void onClassesResponse(String result);
        // 老师班级错误回调
        void onClassesError(String error);


        void onClassSuccess(JSONArray jsonArray);
        void onClassFailure();
        void onClassResponse(String result);
        void onClassError(String error);

        void onTikuSuccess(String data, int index, View target);
        void onTikuFailure(String message);
        void onTikuResponse(String result);
        void onTikuError(String error);

        // 老师调整成功回调
        void onTiaoSuccess(String data, int index, View target);
        // 老师调整失败回调
        void onTiaoFailure();
        // 老师调整响应回调
        void onTiaoResponse(String result);
        // 老师调整错误回调
        void onTiaoError(String error);
    }

    /**
     * The activity is handed to BasePresenter.attach; this class keeps only the callback.
     */
    public TeacherPresenter(FragmentActivity context, TeacherCallback callback) {
        this.callback = callback;
        attach(context);
    }

    // 获取老师课程
    public void requestTeacherCourses(String username, String oftype, String studentid) {
        // For example, username "t1", oftype "2" and studentid "9" give TEACHER_COURSE_URL +
        // "t1/2/9"; values are not URL-encoded.
        String url = ApiUrls.TEACHER_COURSE_URL + username + "/" + oftype + "/" + studentid;
        RequestParams params = new RequestParams(url);

        showLoading();

        // A POST with no body parameters: everything the server receives is in the path.
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                callback.onCoursesResponse(result);
                Log.e("成功TEACHER", result);

                JSONObject jsonObject = JSON.parseObject(result);
                // The array is parsed before the result code is checked, so data that is not JSON
                // array text can throw even on a failure reply.
                JSONArray jsonArray = JSONArray.parseArray(String.valueOf(jsonObject.get("data")));
                // Writing "1".equals(...) keeps a missing resultCode, for which getString returns
                // null, on the failure branch instead of throwing; a numeric 1 still matches
                // because getString returns its string form.
                if ("1".equals(jsonObject.getString("resultCode"))) {
                    callback.onCoursesSuccess(jsonArray);
                } else {
                    callback.onCoursesFailure();
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onCoursesError(ex.toString());
                hideLoading();
                Log.e("出错567z2", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                Log.e("wancheng", "11");
            }
        });
    }

    // 获取老师班级
    public void requestTeacherClasses(String username, String oftype, String studentid) {
        // Same three segments as requestTeacherCourses, but on COURSE_CLASSES_URL, and the reply
        // goes to the Classes callbacks.
        String url = ApiUrls.COURSE_CLASSES_URL + username + "/" + oftype + "/" + studentid;
        RequestParams params = new RequestParams(url);

        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                callback.onClassesResponse(result);
                Log.e("成功getcourseclasses", result);

                JSONObject jsonObject = JSON.parseObject(result);
                JSONArray jsonArray = JSONArray.parseArray(String.valueOf(jsonObject.get("data")));
                if ("1".equals(jsonObject.getString("resultCode"))) {
                    callback.onClassesSuccess(jsonArray);
                } else {
                    callback.onClassesFailure();
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onClassesError(ex.toString());
                hideLoading();
                Log.e("出错567z3", ex.toString());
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
     * index and target are final so the anonymous callback can capture them; they are never sent
     * to the server, only returned with onTikuSuccess.
     */
    public void requestTeacherTiku(String classnumber, String username, String oftype, String studentid, String classid, String dktype, String qifudesk, final int index, final View target) {
        // Seven raw segments in this fixed order after TK_TEACHER_URL: classnumber, username,
        // oftype, studentid, classid, dktype, qifudesk.
        String url = ApiUrls.TK_TEACHER_URL + classnumber + "/" + username + "/" + oftype + "/" + studentid + "/" + classid + "/" + dktype + "/" + qifudesk;
        RequestParams params = new RequestParams(url);

        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                callback.onTikuResponse(result);
                Log.e("成功gettkteacher", result);

                JSONObject jsonObject = JSON.parseObject(result);
                // data is read as a string whatever its JSON type, so an array or object arrives
                // as its JSON text.
                String data = jsonObject.getString("data");

                if ("1".equals(jsonObject.getString("resultCode"))) {
                    callback.onTikuSuccess(data, index, target);
                } else {
                    // On failure the same data text is handed to onTikuFailure as its message.
                    callback.onTikuFailure(data);
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onTikuError(ex.toString());
                hideLoading();
                Log.e("出错567z4", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                Log.e("wancheng", "11");
            }
        });
    }

    // 调整老师
    public void requestTeacherTiao(String object, String dk1, String class1, String dk2, String class2, String classid, String dktype, final int index, final View target) {
        // object is appended raw as the only path segment; the other values travel in the body.
        String url = ApiUrls.TEACHER_TIAO_URL + object;
        RequestParams params = new RequestParams(url);
        // The argument pairs map to the server's field names: dk1 and class1 become onedate and
        // onecourse, and dk2 and class2 become twodate and twocourse, so swapping arguments swaps
        // which slot the server sees.
        params.addBodyParameter("onedate", dk1);
        params.addBodyParameter("onecourse", class1);
        params.addBodyParameter("twodate", dk2);
        params.addBodyParameter("twocourse", class2);
        params.addBodyParameter("classid", classid);
        params.addBodyParameter("dktype", dktype);

        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                callback.onTiaoResponse(result);
                Log.e("成功TEACHERTIAO", result);

                // 需要从result中提取data和resultCode
                JSONObject jsonObject = JSON.parseObject(result);
                String data = jsonObject.getString("data");

                if ("1".equals(jsonObject.getString("resultCode"))) {
                    // Success returns the data string with the caller's index and target;
                    // onTiaoFailure takes no arguments, so the data is not passed on that branch.
                    callback.onTiaoSuccess(data, index, target);
                } else {
                    callback.onTiaoFailure();
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onTiaoError(ex.toString());
                hideLoading();
                Log.e("出错567x1", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                Log.e("wancheng", "11");
            }
        });
    }

    // 获取老师班级信息
    public void requestTeacherClass(String username, String oftype) {
        // Two raw segments after TEACHER_CLASS_URL; the reply goes to the singular Class
        // callbacks, which are separate from the Classes group used by requestTeacherClasses.
        String url = ApiUrls.TEACHER_CLASS_URL + username + "/" + oftype;
        RequestParams params = new RequestParams(url);

        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                callback.onClassResponse(result);
                Log.e("成功TEACHERclass", result);

                JSONObject jsonObject = JSON.parseObject(result);
                // As in the other array replies, data is parsed before resultCode is checked.
                JSONArray jsonArray = JSONArray.parseArray(String.valueOf(jsonObject.get("data")));
                if ("1".equals(jsonObject.getString("resultCode"))) {
                    callback.onClassSuccess(jsonArray);
                } else {
                    callback.onClassFailure();
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onClassError(ex.toString());
                hideLoading();
                Log.e("出错567x2", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            // Only logs; hideLoading has already run in onSuccess or onError, and onCancelled does
            // nothing.
            @Override
            public void onFinished() {
                Log.e("wancheng", "11");
            }
        });
    }
}
