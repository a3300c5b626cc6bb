/*
 * Holds four read-only strings; totalfee is among them as text, so it must be parsed before any
 * arithmetic.
 */
package net.ixrito.wkzjapp.bean;

public class RewardPerson {
    private String userhead;
    private String username;
    private String paytime;
    private String totalfee;

    public String getUserhead() {
        return userhead;
    }

    public String getUsername() {
        return username;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getTotalfee() {
        return totalfee;
    }

}
