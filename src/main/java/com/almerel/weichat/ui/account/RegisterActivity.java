package com.almerel.weichat.ui.account;

import com.almerel.weichat.ui.base.BaseActivity;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
}
