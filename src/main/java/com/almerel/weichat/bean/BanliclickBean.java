/*
 * Two empty wrapper levels surround CheckBean, a read-only Gson model of one check entry with four
 * strings and an int image field.
 */
package com.almerel.weichat.bean;

/**
 * 办理记录
 */
public class BanliclickBean {

    public static class DataBean {


        public static class CheckBean {
            private String checkPosition;
            private String checkOption;
            private String qzdate;
            /**
             * Primitive int, so a missing or null JSON value leaves 0 rather than null.
             */
            private int img;
            private String qz;

            public String getCheckPosition() {
                return checkPosition;
            }

            public String getCheckOption() {
                return checkOption;
            }

            public String getQzdate() {
                return qzdate;
            }

            public int getImg() {
                return img;
            }

            public String getQz() {
                return qz;
            }
        }
    }
}
