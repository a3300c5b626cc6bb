/*
 * Stand-in for nanchen2251's BankCardUtil (com.nanchen.bankcardutil) BankCardUtils: checks a bank
 * card number by its Luhn check digit.
 */
package com.nanchen.bankcardutil;

public class BankCardUtils {

    private BankCardUtils() {
    }

    /** True for 15 to 19 digits whose last digit is the Luhn check digit of the others. */
    public static boolean checkBankCard(String cardId) {
        if (cardId == null || !cardId.matches("\\d{15,19}")) {
            return false;
        }
        char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
        return bit == cardId.charAt(cardId.length() - 1);
    }

    /** The Luhn check digit for the card number without its last digit. */
    public static char getBankCardCheckCode(String nonCheckCodeCardId) {
        int sum = 0;
        for (int i = nonCheckCodeCardId.length() - 1, j = 0; i >= 0; i--, j++) {
            int k = nonCheckCodeCardId.charAt(i) - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            sum += k;
        }
        return (char) ((10 - sum % 10) % 10 + '0');
    }
}
