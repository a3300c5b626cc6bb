/*
 * Holds rank, score and number as ints plus four strings; only rank has a setter, so it is the one
 * value code can change once the object exists.
 */
package net.ixrito.wkzjapp.bean;

public class RankingDetailBean {
    private int rank;
    private int score;
    private int number;
    private String groupname;
    private String logo;
    private String username;
    private String useravatar;

    public int getRank() {
        return rank;
    }

    /**
     * The sole setter; any int is accepted without checks.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getScore() {
        return score;
    }

    public int getNumber() {
        return number;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getLogo() {
        return logo;
    }

    public String getUsername() {
        return username;
    }

    public String getUseravatar() {
        return useravatar;
    }

}
