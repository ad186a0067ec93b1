/*
 * Read-only Gson model with an integer result code; the nested static DataBean separately holds a
 * process name and an image string.
 */
package com.almerel.weichat.bean;

/**
 * 办事流程列表的回复
 */
public class AllOffBean {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public static class DataBean {
        private String processName;
        private String processImg;

        public String getProcessName() {
            return processName;
        }

        public String getProcessImg() {
            return processImg;
        }
    }
}
