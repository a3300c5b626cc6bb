/*
 * Read-only counts for members, commits and interactions, all kept as strings, so any arithmetic
 * on them needs parsing first.
 */
package net.ixrito.wkzjapp.bean.microlesson;

public class StatisticsNum {
    private String member;
    private String commit;
    private String interactive;

    public String getMember() {
        return member;
    }

    public String getCommit() {
        return commit;
    }

    public String getInteractive() {
        return interactive;
    }

}
