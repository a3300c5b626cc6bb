/*
 * Wraps BigDecimal to format decimal strings without trailing zeros and to multiply two floats.
 */
package net.ixrito.wkzjapp.utils;

import java.math.BigDecimal;

public class MathUtils {
    /**
     * "1.500" becomes "1.5", and "100" stays "100" because toPlainString avoids the 1E+2 form that
     * stripTrailingZeros produces. Non-numeric input throws NumberFormatException.
     */
    public static String getNoEndZeroNum(String before){
        BigDecimal bigDecimal = new BigDecimal(before);
        bigDecimal = bigDecimal.stripTrailingZeros();
        return bigDecimal.toPlainString();

    }

    public static BigDecimal multiply(float before, float multiply){
        // BigDecimal(float) keeps each float's exact binary value, so 0.1f yields a long expansion
        // rather than 0.1.
        BigDecimal bigDecimal = new BigDecimal(before);
        BigDecimal newBigDecimal = new BigDecimal(multiply);
        BigDecimal result = bigDecimal.multiply(newBigDecimal);

        return result;
    }
}
