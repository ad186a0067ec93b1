/*
 * Fetches a paged list of room notices with one xUtils GET and reports it through
 * RoomNoticeCallback. The URL ends in siteId and departmentId path segments, and pageNum and
 * pageSize are added as parameters. The Gson-parsed RoomnoticeBean goes to the success callback
 * when its code is 1 and to the failure callback otherwise. Loading is shown before the call and
 * hidden at the end of onSuccess or onError.
 */
package com.almerel.weichat.ui.request;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.almerel.weichat.bean.RoomnoticeBean;
import com.almerel.weichat.util.ApiUrls;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RoomNoticePresenter extends BasePresenter {

    private RoomNoticeCallback callback;

    public interface RoomNoticeCallback {
        // 房间通知成功回调
        void onRoomNoticesSuccess(RoomnoticeBean bean);

        // 房间通知失败回调
        void onRoomNoticesFailure(RoomnoticeBean bean);

        // 房间通知响应回调
        void onRoomNoticesResponse(String result);

        // 房间通知错误回调
        void onRoomNoticesError(String error);
    }

    public RoomNoticePresenter(FragmentActivity context, RoomNoticeCallback callback) {
        this.callback = callback;
        attach(context);
    }

    // 获取房间通知
    public void requestRoomNotices(String siteId, String departmentId, int pageNum, int pageSize) {
        // For example, siteId "5" and departmentId "8" give ROOM_NOTICE_URL + "5/8"; the values
        // are not URL-encoded.
        String url = ApiUrls.ROOM_NOTICE_URL + siteId + "/" + departmentId;
        RequestParams params = new RequestParams(url);
        Log.e("成功schooldate", url);
        // The int page values are converted with String.valueOf, so page 2 with size 20 sends "2"
        // and "20".
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));

        showLoading();

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The raw body is delivered before Gson parsing.
                callback.onRoomNoticesResponse(result);
                Gson gson = new Gson();

                RoomnoticeBean bean = gson.fromJson(result, RoomnoticeBean.class);
                // Success is code 1; other codes still hand the parsed bean to the failure
                // callback.
                if (bean.getCode() == 1) {
                    callback.onRoomNoticesSuccess(bean);
                } else {
                    callback.onRoomNoticesFailure(bean);
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onRoomNoticesError(ex.toString());
                hideLoading();
                Log.e("出错567s4", ex.toString());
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
