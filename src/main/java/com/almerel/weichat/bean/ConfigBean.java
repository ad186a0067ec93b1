/*
 * Holds the server configuration as plain fields that Gson fills from, and writes back to, JSON
 * whose keys are the exact field names, case included. Renaming a field therefore changes its key
 * and stops it from loading from configs already saved. ConfigManager saves the whole object as
 * one settings string, and AppConfig reads four of its values back. Some flags are ints and some
 * are strings, so a check must match the field's type, as AppConfig does by comparing
 * isOpenRegister with "1" and isOpenPositionService with 1.
 */
package com.almerel.weichat.bean;

/**
 * 服务端配置，以 JSON 保存在设置中
 */
public class ConfigBean {
    private String androidAppUrl;
    private String androidDisable;
    private String androidExplain;
    private String androidVersion;
    /**
     * Passed to AppConfig.messageUrl without any check, so a null here stays null there.
     */
    private String apiUrl;
    private String companyName;
    private String copyright;
    /**
     * Surfaced as AppConfig.avatarUrl. AvatarLoader appends "avatar/" directly to it, so the
     * stored value needs its own trailing slash.
     */
    private String downloadAvatarUrl;
    private String downloadUrl;
    private int fileValidTime;
    private String ftpHost;
    private String ftpPassword;
    private String ftpUsername;
    /**
     * Int fields such as this one read as 0 when the key is absent or null in the JSON, because
     * Gson leaves primitives at their defaults.
     */
    private int hideSearchByFriends;
    private int isCommonCreateGroup;
    private int isCommonFindFriends;
    private int isFindByName;
    private int isOpenCluster;
    /**
     * AppConfig treats only 1 as on; 0, which is also the result of a missing key, and any other
     * number turn location off.
     */
    private int isOpenPositionService;
    private int isOpenReceipt;
    /**
     * Kept as a string, and AppConfig enables registration only when it equals "1". Gson reads a
     * bare JSON number 1 into this field as "1", so both forms work.
     */
    private String isOpenRegister;
    private String isOpenSMSCode;
    private String uploadUrl;
    private String website;
    /**
     * Keys match field names exactly, so the JSON must say "XMPPDomain", "XMPPHost" and
     * "XMPPTimeout" but "xmppPingTime".
     */
    private String XMPPDomain;
    private String XMPPHost;
    private int xmppPingTime;
    private int XMPPTimeout;
    private int registerInviteCode;
    private int regeditPhoneOrName;
    private String jitsiServer;

    public String getAndroidAppUrl() {
        return androidAppUrl;
    }

    /**
     * Setters let code fill or change a bean before saveConfigBean. A change made after saving is
     * not stored until the bean is saved again. Fields without a getter are still written and read
     * by Gson through reflection.
     */
    public void setAndroidAppUrl(String androidAppUrl) {
        this.androidAppUrl = androidAppUrl;
    }

    public String getAndroidDisable() {
        return androidDisable;
    }

    public void setAndroidDisable(String androidDisable) {
        this.androidDisable = androidDisable;
    }

    public void setAndroidExplain(String androidExplain) {
        this.androidExplain = androidExplain;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getDownloadAvatarUrl() {
        return downloadAvatarUrl;
    }

    public void setDownloadAvatarUrl(String downloadAvatarUrl) {
        this.downloadAvatarUrl = downloadAvatarUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileValidTime(int fileValidTime) {
        this.fileValidTime = fileValidTime;
    }

    public void setFtpHost(String ftpHost) {
        this.ftpHost = ftpHost;
    }

    public void setFtpPassword(String ftpPassword) {
        this.ftpPassword = ftpPassword;
    }

    public void setFtpUsername(String ftpUsername) {
        this.ftpUsername = ftpUsername;
    }

    public void setHideSearchByFriends(int hideSearchByFriends) {
        this.hideSearchByFriends = hideSearchByFriends;
    }

    public void setIsCommonCreateGroup(int isCommonCreateGroup) {
        this.isCommonCreateGroup = isCommonCreateGroup;
    }

    public void setIsCommonFindFriends(int isCommonFindFriends) {
        this.isCommonFindFriends = isCommonFindFriends;
    }

    public void setIsFindByName(int isFindByName) {
        this.isFindByName = isFindByName;
    }

    public int getIsOpenCluster() {
        return isOpenCluster;
    }

    public void setIsOpenCluster(int isOpenCluster) {
        this.isOpenCluster = isOpenCluster;
    }

    public int getIsOpenPositionService() {
        return isOpenPositionService;
    }

    public void setIsOpenPositionService(int isOpenPositionService) {
        this.isOpenPositionService = isOpenPositionService;
    }

    public void setIsOpenReceipt(int isOpenReceipt) {
        this.isOpenReceipt = isOpenReceipt;
    }

    public String getIsOpenRegister() {
        return isOpenRegister;
    }

    public void setIsOpenRegister(String isOpenRegister) {
        this.isOpenRegister = isOpenRegister;
    }

    public void setIsOpenSMSCode(String isOpenSMSCode) {
        this.isOpenSMSCode = isOpenSMSCode;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setXMPPDomain(String XMPPDomain) {
        this.XMPPDomain = XMPPDomain;
    }

    public void setXMPPHost(String XMPPHost) {
        this.XMPPHost = XMPPHost;
    }

    public void setXmppPingTime(int xmppPingTime) {
        this.xmppPingTime = xmppPingTime;
    }

    public void setXMPPTimeout(int XMPPTimeout) {
        this.XMPPTimeout = XMPPTimeout;
    }

    public void setRegisterInviteCode(int registerInviteCode) {
        this.registerInviteCode = registerInviteCode;
    }

    public void setRegeditPhoneOrName(int regeditPhoneOrName) {
        this.regeditPhoneOrName = regeditPhoneOrName;
    }

    public void setJitsiServer(String jitsiServer) {
        this.jitsiServer = jitsiServer;
    }
}
