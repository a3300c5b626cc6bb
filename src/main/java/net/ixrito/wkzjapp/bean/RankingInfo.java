/*
 * Holds name, avatar and id strings with score and rank ints; rank alone has a setter and accepts
 * any int unchecked.
 */
package net.ixrito.wkzjapp.bean;

public class RankingInfo {
    private String name;
    private String avatar;
    private int score;
    private String id;
    private int rank;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getScore() {
        return score;
    }

    public String getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

}
