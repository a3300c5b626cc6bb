/*
 * Holds two lists of CommonClass, one under createcalsslist and one under joincalsslist. Each
 * getter returns the stored list, which is null if never set, and each setter keeps the caller's
 * list reference.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class AuthorityClass {
    private List<CommonClass> createcalsslist;
    private List<CommonClass> joincalsslist;

    public List<CommonClass> getCreatecalsslist() {
        return createcalsslist;
    }

    public void setCreatecalsslist(List<CommonClass> createcalsslist) {
        this.createcalsslist = createcalsslist;
    }

    public List<CommonClass> getJoincalsslist() {
        return joincalsslist;
    }

    public void setJoincalsslist(List<CommonClass> joincalsslist) {
        this.joincalsslist = joincalsslist;
    }
}
