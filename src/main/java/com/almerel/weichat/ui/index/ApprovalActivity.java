package com.almerel.weichat.ui.index;

import com.almerel.weichat.ui.base.BaseActivity;

/**
 * 审批
 */
public class ApprovalActivity extends BaseActivity {
}
