/*
 * Search event with a keyword, a reskind and an int type. Every field has a setter, so an instance
 * can be built empty and filled later, or built through either of the two filling constructors.
 */
package net.ixrito.wkzjapp.bean.event;

public class SearchEven {
    private String keyword;
    private String reskind;
    private int type;

    public SearchEven() {
    }

    /**
     * Leaves type at 0, so getType returns 0 for events built this way.
     */
    public SearchEven(String keyword, String reskind) {
        this.keyword = keyword;
        this.reskind = reskind;
    }

    public SearchEven(String keyword, String reskind, int type) {
        this.keyword = keyword;
        this.reskind = reskind;
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getReskind() {
        return reskind;
    }

    public void setReskind(String reskind) {
        this.reskind = reskind;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
