/*
 * Pairs a StatisticsNum summary with a list of StatisticsUser entries. Both getters return what
 * was set, so either can be null if it was never assigned.
 */
package net.ixrito.wkzjapp.bean.microlesson;

import java.util.List;

public class SubmitStatistics {
    private StatisticsNum number;
    private List<StatisticsUser> user;

    public StatisticsNum getNumber() {
        return number;
    }

    public void setNumber(StatisticsNum number) {
        this.number = number;
    }

    public List<StatisticsUser> getUser() {
        return user;
    }

    public void setUser(List<StatisticsUser> user) {
        this.user = user;
    }

}
