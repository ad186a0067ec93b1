package com.almerel.weichat.ui.index;

import com.almerel.weichat.ui.base.BaseActivity;

/**
 * 学院
 */
public class CollegeActivity extends BaseActivity {
}
