package com.almerel.weichat.ui;

import com.almerel.weichat.ui.base.BaseActivity;

/**
 * 广告页
 */
public class AdvertActivity extends BaseActivity {
}
