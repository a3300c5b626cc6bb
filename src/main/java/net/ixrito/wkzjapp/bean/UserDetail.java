/*
 * Holds ten read-only strings and two string lists; with no setters or constructor arguments, each
 * stays null until filled from outside the class.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class UserDetail {
    private String addr;
    private String introduce;
    private String email;
    private String schname;
    private String sex;
    private String mobile;
    private String username;
    /**
     * addr, addrp, addrc and addrs are four separate fields; nothing here derives one from the
     * others.
     */
    private String addrp;
    private String addrc;
    private String addrs;
    /**
     * The getters return these lists themselves, so edits made through them change this object.
     */
    private List<String> subjects;
    private List<String> grades;

    public String getAddr() {
        return addr;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getEmail() {
        return email;
    }

    public String getSchname() {
        return schname;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }

    public String getAddrp() {
        return addrp;
    }

    public String getAddrc() {
        return addrc;
    }

    public String getAddrs() {
        return addrs;
    }

    public List<String> getSubjects() {
        return subjects;
    }

    public List<String> getGrades() {
        return grades;
    }

}
