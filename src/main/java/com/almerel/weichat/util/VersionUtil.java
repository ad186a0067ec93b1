/*
 * Compares dot-separated version strings segment by segment as integers, treating missing segments
 * as zeros. So "1.2" equals "1.2.0", and "1.10" is newer than "1.9".
 */
package com.almerel.weichat.util;

/**
 * 版本号比较，按点分隔逐段比较数字
 */
public class VersionUtil {

    // a 比 b 新时大于 0，相同时为 0，旧时小于 0；缺少的段按 0 计
    public static int compare(String a, String b) {
        String[] as = a.trim().split("\\.");
        String[] bs = b.trim().split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length ? number(as[i]) : 0;
            int y = i < bs.length ? number(bs[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int number(String part) {
        // Every non-digit is removed, so "2b3" reads as 23 and "beta" as 0; a digit run beyond int
        // range makes parseInt throw.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
