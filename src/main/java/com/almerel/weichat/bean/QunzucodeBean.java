/*
 * Read-only Gson model holding an integer code, which is 0 when the JSON lacks it.
 */
package com.almerel.weichat.bean;

/**
 * 群组码的回复
 */
public class QunzucodeBean {
    private int code;

    public int getCode() {
        return code;
    }
}
