package com.almerel.weichat.ui.base;

/**
 * 模板界面的基类
 */
public class BaseLoginActivity extends BaseActivity {
}
