/*
 * Read-only Gson model with one integer code, which reads 0 when absent.
 */
package com.almerel.weichat.bean;

/**
 * 群公告的回复
 */
public class RoomnoticeBean {
    private int code;

    public int getCode() {
        return code;
    }
}
