/*
 * Read-only Gson model exposing one success flag, which is false when absent.
 */
package com.almerel.weichat.bean;

/**
 * 搜索的回复
 */
public class AllsearchBean {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
