/*
 * Pairs a reskind with a search keyword as two string fields, both null until their setters run,
 * with no trimming or checks.
 */
package net.ixrito.wkzjapp.bean.base;

public class SearchBean {
    private String reskind;
    private String keyword;

    public String getReskind() {
        return reskind;
    }

    public void setReskind(String reskind) {
        this.reskind = reskind;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
