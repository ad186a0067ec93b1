package com.almerel.weichat.ui.index;

import com.almerel.weichat.ui.base.BaseActivity;

/**
 * 文件
 */
public class FilenoticeActivity extends BaseActivity {
}
