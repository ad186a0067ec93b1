/*
 * Builds and shows a message dialog whose one button has no listener and so just dismisses it; the
 * returned Dialog is already visible.
 */
package com.almerel.weichat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * 提示框
 */
public class DialogUtil {

    // 显示一个带“确定”按钮的提示框并返回它
    public static Dialog showTipDialog(Context context, String tip) {
        return new AlertDialog.Builder(context)
                .setMessage(tip)
                .setPositiveButton("确定", null)
                .show();
    }
}
