/*
 * Read-only Gson model exposing only an integer result code, which is 0 when absent.
 */
package com.almerel.weichat.bean;

/**
 * 学生表单信息的回复
 */
public class BiaodanbeifenBean {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
