/*
 * Pairs a level string with a desc string, set once by the constructor and only read afterwards.
 */
package net.ixrito.wkzjapp.bean;

public class PointsRule {
    private String level;
    private String desc;

    public PointsRule(String level, String desc) {
        this.level = level;
        this.desc = desc;
    }

    public String getLevel() {
        return level;
    }

    public String getDesc() {
        return desc;
    }

}
