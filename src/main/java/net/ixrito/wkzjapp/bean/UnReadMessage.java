/*
 * Holds unread counts as a plain bean. The total, announcement and notification counts are ints
 * that default to 0, and messagenum is a String that stays null until set. No method derives total
 * from the other counts; each value is only what was set.
 */
package net.ixrito.wkzjapp.bean;

public class UnReadMessage {

    private int total;
    private int announcenum;
    private int notifynum;
    private String messagenum;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getAnnouncenum() {
        return announcenum;
    }

    public void setAnnouncenum(int announcenum) {
        this.announcenum = announcenum;
    }

    public int getNotifynum() {
        return notifynum;
    }

    public void setNotifynum(int notifynum) {
        this.notifynum = notifynum;
    }

    public String getMessagenum() {
        return messagenum;
    }

    public void setMessagenum(String messagenum) {
        this.messagenum = messagenum;
    }
}
