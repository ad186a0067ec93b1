package com.almerel.weichat.bean;

/**
 * 服务端配置的回复（只判断能否解析）
 */
public class ConfigbeiBean {
}
