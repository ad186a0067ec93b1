/*
 * Holds one static concurrent map shared across the process; ConcurrentHashMap throws on a null
 * key or null value.
 */
package com.almerel.weichat;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内的键值存储
 */
public class ConfigStore {

    private static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static void put(String key, String value) {
        values.put(key, value);
    }
}
