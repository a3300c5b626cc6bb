/*
 * Content block with a title, header text, body text and an int type, each exposed by a getter.
 */
package net.ixrito.wkzjapp.bean;

public class DredgeVipBean {
    private String title;
    private String headcontent;
    private String content;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getHeadcontent() {
        return headcontent;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

}
