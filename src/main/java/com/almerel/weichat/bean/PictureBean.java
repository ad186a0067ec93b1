/*
 * Read-only Gson model exposing an integer code, which is 0 when the key is missing.
 */
package com.almerel.weichat.bean;

/**
 * 图片列表的回复
 */
public class PictureBean {
    private int code;

    public int getCode() {
        return code;
    }
}
