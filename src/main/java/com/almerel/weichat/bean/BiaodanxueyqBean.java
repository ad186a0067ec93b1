/*
 * Read-only Gson model holding just an integer result code that defaults to 0.
 */
package com.almerel.weichat.bean;

/**
 * 学生疫情表单的回复
 */
public class BiaodanxueyqBean {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
