/*
 * Read-only Gson model with only a success flag, which defaults to false.
 */
package com.almerel.weichat.bean;

/**
 * 校历的回复
 */
public class SchooldateBean {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
