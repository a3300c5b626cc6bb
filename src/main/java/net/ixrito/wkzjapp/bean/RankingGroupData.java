/*
 * Holds two ArrayLists of RankingInfo, user and group. The setters keep the caller's list, and
 * both fields stay null until set.
 */
package net.ixrito.wkzjapp.bean;

import java.util.ArrayList;

public class RankingGroupData {

  private  ArrayList<RankingInfo> user;
  private  ArrayList<RankingInfo> group;

    public ArrayList<RankingInfo> getUser() {
        return user;
    }

    public void setUser(ArrayList<RankingInfo> user) {
        this.user = user;
    }

    public ArrayList<RankingInfo> getGroup() {
        return group;
    }

    public void setGroup(ArrayList<RankingInfo> group) {
        this.group = group;
    }
}
