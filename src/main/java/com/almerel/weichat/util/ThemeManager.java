/*
 * Returns the colorPrimary color of the wrapped context's theme; get builds a new wrapper on every
 * call.
 */
package com.almerel.weichat.util;

import android.content.Context;
import android.util.TypedValue;

import com.almerel.weichat.R;

/**
 * 应用主题色
 */
public class ThemeManager {

    private final Context context;

    private ThemeManager(Context context) {
        this.context = context;
    }

    public static ThemeManager get(Context context) {
        return new ThemeManager(context);
    }

    public int getThemeColor() {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a color-resource reference is followed, so value.data holds the
        // color and not a resource id.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
