/*
 * Read-only Gson model carrying a string code, which is null if the JSON omits it.
 */
package com.almerel.weichat.bean;

/**
 * 图片上传的回复
 */
public class PictureloadBean {
    private String code;

    public String getCode() {
        return code;
    }
}
