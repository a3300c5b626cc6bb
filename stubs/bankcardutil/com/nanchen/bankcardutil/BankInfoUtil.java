/*
 * Stand-in for nanchen2251's BankCardUtil (com.nanchen.bankcardutil) BankInfoUtil: names the bank
 * of a card number from its leading digits (issuer prefix). Only a few well-known prefixes of the
 * large banks are listed; for any other number the name is empty.
 */
package com.nanchen.bankcardutil;

public class BankInfoUtil {
    private static final String[][] PREFIXES = {
            {"622202", "工商银行"}, {"622208", "工商银行"}, {"620200", "工商银行"},
            {"622848", "农业银行"}, {"622845", "农业银行"},
            {"436742", "建设银行"}, {"621700", "建设银行"}, {"622700", "建设银行"},
            {"601382", "中国银行"}, {"456351", "中国银行"},
            {"622588", "招商银行"}, {"621483", "招商银行"},
            {"622260", "交通银行"}, {"622262", "交通银行"},
            {"622188", "邮政储蓄银行"}, {"621799", "邮政储蓄银行"},
    };

    private final String bankName;

    public BankInfoUtil(String cardNumber) {
        String name = "";
        if (cardNumber != null) {
            for (String[] prefix : PREFIXES) {
                if (cardNumber.startsWith(prefix[0])) {
                    name = prefix[1];
                    break;
                }
            }
        }
        this.bankName = name;
    }

    public String getBankName() {
        return bankName;
    }
}
