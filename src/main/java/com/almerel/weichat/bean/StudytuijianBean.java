/*
 * Read-only Gson model with a single integer code that defaults to 0.
 */
package com.almerel.weichat.bean;

/**
 * 学习推荐的回复
 */
public class StudytuijianBean {
    private int code;

    public int getCode() {
        return code;
    }
}
