/*
 * Pairs a bank's display name with its code, both strings.
 */
package net.ixrito.wkzjapp.bean;

public class Bank {
    private String bankName;
    private String bankCode;

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

}
