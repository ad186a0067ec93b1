package com.almerel.weichat.ui.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.almerel.weichat.ConfigManager;

/**
 * 界面基类
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context = this;

    protected ConfigManager configManager = new ConfigManager(this);

    // 首次提交中没有登录检查，这里不做任何事
    protected void skipLoginCheck() {
    }

    // 首次提交中没有配置检查，这里不做任何事
    protected void skipConfigCheck() {
    }
}
