/*
 * Read-only Gson model of one icon: a name and an image string.
 */
package com.almerel.weichat.bean;

/**
 * 应用模板的图标项
 */
public class AppyyBean {
    private String ico_name;
    private String ico_img;

    public String getIco_name() {
        return ico_name;
    }

    public String getIco_img() {
        return ico_img;
    }
}
