/*
 * Read-only Gson model exposing just an integer result code, which is 0 when absent.
 */
package com.almerel.weichat.bean;

/**
 * 学习分类的回复
 */
public class StudyTuiBean {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
