package com.almerel.weichat.ui.message.multi;

import com.almerel.weichat.ui.base.BaseActivity;

/**
 * 群资料
 */
public class RoomInfoActivity extends BaseActivity {
}
