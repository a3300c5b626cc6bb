/*
 * Holds three description strings for a points rule; all three are set through the single
 * constructor and can be changed later through the setters.
 */
package net.ixrito.wkzjapp.bean;

public class PointsAddRule {

    private String ruledesc;
    private String adddesc;
    private String addtimesdesc;

    /**
     * There is no no-argument constructor, so code creating instances must pass all three strings,
     * and any of them may be null.
     */
    public PointsAddRule(String ruledesc, String adddesc, String addtimesdesc) {
        this.ruledesc = ruledesc;
        this.adddesc = adddesc;
        this.addtimesdesc = addtimesdesc;
    }

    public String getRuledesc() {
        return ruledesc;
    }

    public void setRuledesc(String ruledesc) {
        this.ruledesc = ruledesc;
    }

    public String getAdddesc() {
        return adddesc;
    }

    public void setAdddesc(String adddesc) {
        this.adddesc = adddesc;
    }

    public String getAddtimesdesc() {
        return addtimesdesc;
    }

    public void setAddtimesdesc(String addtimesdesc) {
        this.addtimesdesc = addtimesdesc;
    }
}
