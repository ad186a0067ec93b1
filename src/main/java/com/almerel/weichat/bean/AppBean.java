/*
 * The outer class only wraps DataBean, a read-only Gson model of one app entry. Its seven string
 * fields, such as the name, the image strings, the app id and the URL, stay null when missing from
 * the JSON.
 */
package com.almerel.weichat.bean;

/**
 * 应用列表
 */
public class AppBean {

    public static class DataBean {
        private String name;
        private String appimg;
        private String firstimg;
        private String wayName;
        private String code;
        private String appid;
        private String url;

        public String getName() {
            return name;
        }

        public String getAppimg() {
            return appimg;
        }

        public String getFirstimg() {
            return firstimg;
        }

        public String getWayName() {
            return wayName;
        }

        public String getCode() {
            return code;
        }

        public String getAppid() {
            return appid;
        }

        public String getUrl() {
            return url;
        }
    }
}
