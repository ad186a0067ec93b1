/*
 * Read-only Gson model of one friend or group entry. roomFlag and isDevice read 0 when absent,
 * while the name, department and position strings stay null. AvatarLoader also uses getUserId as
 * the avatar key for groups.
 */
package com.almerel.weichat.bean;

/**
 * 好友或群
 */
public class Friend {
    private String userId;
    private int roomFlag;
    private int isDevice;
    private String remarkName;
    private String nickName;
    private String deptname;
    private String position;

    public String getUserId() {
        return userId;
    }

    public int getRoomFlag() {
        return roomFlag;
    }

    public int getIsDevice() {
        return isDevice;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getPosition() {
        return position;
    }
}
