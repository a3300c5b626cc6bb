package net.ixrito.common.commonutils;

/**
 * 数字格式
 */
public class FormatUtil {

    /**
     * 去掉小数末尾多余的0和小数点，如"12.50"得"12.5"，"3.0"得"3"
     */
    public static String rvZeroAndDot(String s) {
        if (s == null) {
            return null;
        }
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
