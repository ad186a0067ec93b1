/*
 * Read-only Gson model whose code is a string, which is null when absent.
 */
package com.almerel.weichat.bean;

/**
 * 图片删除的回复
 */
public class PicturedeleteBean {
    private String code;

    public String getCode() {
        return code;
    }
}
