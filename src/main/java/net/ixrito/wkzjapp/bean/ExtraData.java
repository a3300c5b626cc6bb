/*
 * Groups audittype, clsid and hwid. audittype and hwid are ints that default to 0, while clsid is
 * a String that stays null until set.
 */
package net.ixrito.wkzjapp.bean;

public class ExtraData {
    private int audittype;
    private String clsid;
    private int hwid;

    public int getAudittype() {
        return audittype;
    }

    public void setAudittype(int audittype) {
        this.audittype = audittype;
    }

    public String getClsid() {
        return clsid;
    }

    public void setClsid(String clsid) {
        this.clsid = clsid;
    }

    public int getHwid() {
        return hwid;
    }

    public void setHwid(int hwid) {
        this.hwid = hwid;
    }
}
