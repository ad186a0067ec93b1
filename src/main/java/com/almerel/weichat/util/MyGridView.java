/*
 * A GridView subclass that adds no behaviour; its two-argument constructor lets XML layouts
 * inflate it.
 */
package com.almerel.weichat.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 日期格子
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
