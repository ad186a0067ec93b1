/*
 * Stores the server config as a single Gson JSON string under one settings key. Each read rebuilds
 * a ConfigBean, or an AppConfig, from that string, and nothing is kept in memory between calls.
 */
package com.almerel.weichat;

import android.content.Context;
import android.text.TextUtils;

import com.almerel.weichat.bean.ConfigBean;
import com.almerel.weichat.util.PrefUtil;
import com.google.gson.Gson;

/**
 * 读写保存在设置中的服务端配置（JSON）
 */
public class ConfigManager {

    private static final String KEY_CONFIG = "config_bean";

    private final Context context;

    public ConfigManager(Context context) {
        this.context = context;
    }

    // 没有保存过配置时返回 null
    public ConfigBean readConfigBean() {
        String json = PrefUtil.getString(context, KEY_CONFIG);
        // A null or empty string counts as no config, so AppConfig then falls back to its
        // null-bean defaults.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, ConfigBean.class);
    }

    public void saveConfigBean(ConfigBean bean) {
        PrefUtil.putString(context, KEY_CONFIG, new Gson().toJson(bean));
    }

    public AppConfig getConfig() {
        return new AppConfig(readConfigBean());
    }
}
