/*
 * Turns a saved ConfigBean into final flags and URLs. getInstance builds a new ConfigManager and
 * rereads the settings on every call, so nothing is cached and each call sees the latest save.
 */
package com.almerel.weichat;

import com.almerel.weichat.bean.ConfigBean;

/**
 * 应用当前使用的配置，由保存的 ConfigBean 得出
 */
public class AppConfig {

    public final boolean registerEnabled;
    public final boolean locationDisabled;
    public final String messageUrl;
    public final String avatarUrl;

    public AppConfig(ConfigBean bean) {
        // Only the exact string "1" turns registration on; a null bean or any other value leaves
        // it off.
        registerEnabled = bean != null && "1".equals(bean.getIsOpenRegister());
        locationDisabled = bean == null || bean.getIsOpenPositionService() != 1;
        messageUrl = bean == null ? null : bean.getApiUrl();
        avatarUrl = bean == null ? null : bean.getDownloadAvatarUrl();
    }

    public static AppConfig getInstance() {
        return new ConfigManager(MyApplication.getInstance()).getConfig();
    }
}
