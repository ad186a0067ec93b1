package com.almerel.weichat.ui;

import com.almerel.weichat.ui.base.BaseActivity;

/**
 * 全部应用
 */
public class AllappActivity extends BaseActivity {
}
