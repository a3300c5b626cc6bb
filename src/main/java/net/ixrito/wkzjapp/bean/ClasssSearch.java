/*
 * Class search result: class name and id, grade description, a user name and a small thumbnail
 * address, all strings.
 */
package net.ixrito.wkzjapp.bean;

public class ClasssSearch {
    private String classname;
    private String classid;
    private String gradedesc;
    private String username;
    private String thumbsmall;

    public String getClassname() {
        return classname;
    }

    public String getClassid() {
        return classid;
    }

    public String getGradedesc() {
        return gradedesc;
    }

    public String getUsername() {
        return username;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

}
