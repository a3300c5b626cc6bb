package net.ixrono.utils;

public class StringUtils {

    /**
     * null或长度为0都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
