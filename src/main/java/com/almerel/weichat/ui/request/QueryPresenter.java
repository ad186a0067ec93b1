/*
 * Sends two kinds of form post, a login and a per-month query, and reports each through its own
 * group of QueryView callbacks. Both parse the reply with fastjson and treat it as successful only
 * when its res field reads "1". Both give the view the raw text before that test. login falls back
 * to a default URL and skips empty credentials. queryMonth lets the caller choose the URL and the
 * body key, and passes two caller values straight back with the result.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Function: 发送请求的工具类之一
 */

public class QueryPresenter extends BasePresenter {
    private QueryView view;
    private String text = "";

    public QueryPresenter(FragmentActivity fragmentActivity, QueryView view) {
        this.view = view;
        init(fragmentActivity);
    }

    //登陆
    public void login(String userName, String password, String url) {
        //请求数据网址
        RequestParams params = null;
        // url must not be null: an empty string picks ApiUrls.LOGIN_URL, and any other value is
        // used as the full address.
        if (url.equals("")) {
            params = new RequestParams(ApiUrls.LOGIN_URL);//默认值
        } else {
            params = new RequestParams(url);
        }
        // Empty fields are left out of the body, so login("", "", "") posts to LOGIN_URL with no
        // parameters at all; userName and password must not be null.
        if (!userName.equals("")) {
            params.addBodyParameter("username", userName);
        }
        if (!password.equals("")) {
            // The password is sent under the key code.
            params.addBodyParameter("code", password);
        }

        showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {
            //正常回调
            @Override
            public void onSuccess(String result) {
                view.showLoginRaw(result);
                Log.e("成功model", result);
                JSONObject json = JSON.parseObject(result);
                // Putting the constant first means a reply with no res field goes to
                // showLoginEmpty.
                if ("1".equals(json.getString("res"))) {
                    view.showLoginResult(json);
                } else {
                    view.showLoginEmpty();
                }
                dismissLoading();
            }

            //自定义错误回调
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Login errors use showLoginError, kept apart from query errors.
                view.showLoginError(ex.toString());
                dismissLoading();
                Log.e("出错567c3", ex.toString());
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

    //查询
    public void queryMonth(String paramName, String id, String url, final int position, final int location, String month) {
        //请求数据网址
        RequestParams params = new RequestParams(url);
        // paramName is the body key chosen by the caller: paramName "sid", id "5" and month ""
        // send only sid=5, while month "3" would add month=3.
        params.addBodyParameter(paramName, id);
        // month must not be null; the empty string means no month parameter is sent.
        if (!month.equals("")) {
            params.addBodyParameter("month", month);
        }
        showLoading();

        // position and location are never added to the request. They are final only so they can be
        // handed back unchanged to showQueryResult.
        x.http().post(params, new Callback.CommonCallback<String>() {
            //正常回调
            @Override
            public void onSuccess(String result) {
                view.showQueryRaw(result);
                Log.e("成功query", result);
                JSONObject json = JSON.parseObject(result);
                // The same res rule as in login, but success also carries the unchanged position
                // and location.
                if ("1".equals(json.getString("res"))) {
                    view.showQueryResult(json, position, location);
                } else {
                    view.showQueryEmpty();
                }

                dismissLoading();
            }

            //自定义错误回调
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Query errors go to showQueryError, separate from login errors.
                view.showQueryError(ex.toString());
                dismissLoading();
                Log.e("出错567c3", ex.toString());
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
    public interface QueryView {
        void showLoginResult(JSONObject result);

        void showLoginRaw(String rawResult);

        /**
         * position and location are the values the caller passed to queryMonth.
         */
        void showQueryResult(JSONObject result, int position, int location);

        void showLoginError(String wrong);

        void showLoginEmpty();  //登陆请求没数据

        void showQueryEmpty();  //查询query请求没数据

        void showQueryRaw(String rawResult);

        void showQueryError(String wrongQuery);
    }
}
