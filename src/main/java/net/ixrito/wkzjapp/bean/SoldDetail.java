/*
 * Holds purchasetime, username and income strings plus first and last flags. The two flags are the
 * only fields with setters, and both start false.
 */
package net.ixrito.wkzjapp.bean;

public class SoldDetail {
    private boolean first;
    private String purchasetime;
    private String username;
    private String income;
    private boolean last;

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getPurchasetime() {
        return purchasetime;
    }

    public String getUsername() {
        return username;
    }

    public String getIncome() {
        return income;
    }

    public boolean isLast() {
        return last;
    }

    /**
     * Independent of first; both can be true at once.
     */
    public void setLast(boolean last) {
        this.last = last;
    }

}
