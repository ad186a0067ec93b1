/*
 * Read-only Gson model exposing one integer result code, which is 0 when missing.
 */
package com.almerel.weichat.bean;

/**
 * 学生查询的回复
 */
public class PpoBean {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
