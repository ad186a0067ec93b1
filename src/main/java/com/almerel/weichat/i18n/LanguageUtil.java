/*
 * Looks up a string resource by its name at run time. An unknown name gives id 0, and getString
 * then throws Resources.NotFoundException.
 */
package com.almerel.weichat.i18n;

import android.content.Context;

import com.almerel.weichat.MyApplication;

/**
 * 按名称取字符串资源
 */
public class LanguageUtil {

    public static String getString(String key) {
        Context context = MyApplication.getInstance();
        return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
    }
}
