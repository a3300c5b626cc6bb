/*
 * Holds two read-only strings, icon and rulename, null unless assigned.
 */
package net.ixrito.wkzjapp.bean.classmember;

public class RulelistBean {
    private String icon;
    private String rulename;

    public String getIcon() {
        return icon;
    }

    public String getRulename() {
        return rulename;
    }

}
