/*
 * getConfigUrl reads the setting on every call, with no caching. Any non-empty value, even a
 * malformed one, is returned unchanged.
 */
package com.almerel.weichat;

import android.content.Context;
import android.text.TextUtils;

import com.almerel.weichat.util.PrefUtil;

/**
 * 配置服务器地址：保存在设置 "config_url" 中，没有时用默认配置的 API 主机
 */
public class UrlUtil {

    public static final String DEFAULT_CONFIG_URL = "http://203.0.113.10:8092/config";

    public static String getConfigUrl(Context context) {
        String url = PrefUtil.getString(context, "config_url");
        return TextUtils.isEmpty(url) ? DEFAULT_CONFIG_URL : url;
    }
}
