package com.almerel.weichat.ui.other;

import com.almerel.weichat.ui.base.BaseActivity;

/**
 * 个人资料
 */
public class BasicInfoActivity extends BaseActivity {
}
