/*
 * Holds two lists of Members, apply and member, returned as the stored references.
 */
package net.ixrito.wkzjapp.bean.classmember;

import java.util.List;

public class ClassMember {
    private List<Members> apply;
    private List<Members> member;

    public List<Members> getApply() {
        return apply;
    }

    public List<Members> getMember() {
        return member;
    }

}
