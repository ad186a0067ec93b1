package com.almerel.weichat.ui.index;

import com.almerel.weichat.ui.base.BaseActivity;

/**
 * 通知
 */
public class NoticefileActivity extends BaseActivity {
}
