/*
 * Read-only Gson model with only an integer code, which defaults to 0.
 */
package com.almerel.weichat.bean;

/**
 * 评论列表的回复
 */
public class PinglunBean {
    private int code;

    public int getCode() {
        return code;
    }
}
