/*
 * Base for screens. It gives each one a context field pointing at itself and its own
 * ConfigManager, created when the activity object is constructed; the two skip methods are empty
 * hooks.
 */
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

    // 这里不做登录检查
    protected void skipLoginCheck() {
    }

    // 这里不做配置检查
    protected void skipConfigCheck() {
    }
}
