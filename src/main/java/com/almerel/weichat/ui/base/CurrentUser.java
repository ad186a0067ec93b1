/*
 * Holds a snapshot of the saved user id taken when get is called. Later changes to the setting are
 * not seen, so call get again to refresh.
 */
package com.almerel.weichat.ui.base;

import android.content.Context;

import com.almerel.weichat.util.PrefUtil;

/**
 * 当前登录用户，保存在设置 "user_id" 中
 */
public class CurrentUser {

    private final String userId;

    private CurrentUser(String userId) {
        this.userId = userId;
    }

    public static CurrentUser get(Context context) {
        return new CurrentUser(PrefUtil.getString(context, "user_id"));
    }

    public String getUserId() {
        return userId;
    }
}
