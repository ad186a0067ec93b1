package com.almerel.weichat.ui.account;

import com.almerel.weichat.ui.base.BaseActivity;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
}
