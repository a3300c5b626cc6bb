package net.ixrito.common.commonutils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
