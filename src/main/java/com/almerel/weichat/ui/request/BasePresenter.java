/*
 * Keeps the attached activity and one progress dialog that is created lazily and reused across
 * requests. init or attach must run before showLoading, because the dialog is built on the
 * activity.
 */
package com.almerel.weichat.ui.request;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

/**
 * 请求的基类：持有界面，请求时显示加载框
 */
public class BasePresenter {

    protected FragmentActivity activity;
    private ProgressDialog loading;

    protected void init(FragmentActivity activity) {
        this.activity = activity;
    }

    protected void attach(FragmentActivity activity) {
        init(activity);
    }

    protected void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(activity);
            loading.setMessage("加载中…");
        }
        loading.show();
    }

    protected void dismissLoading() {
        // Guarded so that a dismiss with nothing showing, or before any show, does nothing.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    protected void hideLoading() {
        dismissLoading();
    }
}
