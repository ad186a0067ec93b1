package com.almerel.weichat.ui.other;

import com.almerel.weichat.ui.base.BaseActivity;

/**
 * 应用模板
 */
public class CeActivity extends BaseActivity {
}
