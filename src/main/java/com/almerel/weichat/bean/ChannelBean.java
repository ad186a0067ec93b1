/*
 * Read-only Gson model of one channel with a title, a path and three number fields kept as
 * strings, which callers must parse before doing arithmetic.
 */
package com.almerel.weichat.bean;

/**
 * 频道
 */
public class ChannelBean {
    private String titleName;
    private String path;
    private String classnumber;
    private String studentnumber;
    private String teachernumber;

    public String getTitleName() {
        return titleName;
    }

    public String getPath() {
        return path;
    }

    public String getClassnumber() {
        return classnumber;
    }

    public String getStudentnumber() {
        return studentnumber;
    }

    public String getTeachernumber() {
        return teachernumber;
    }
}
