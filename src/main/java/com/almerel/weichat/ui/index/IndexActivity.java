package com.almerel.weichat.ui.index;

import com.almerel.weichat.ui.base.BaseActivity;

/**
 * 日程、值班
 */
public class IndexActivity extends BaseActivity {
}
