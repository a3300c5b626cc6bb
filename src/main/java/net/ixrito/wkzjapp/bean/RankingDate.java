/*
 * Holds two date-related strings, lastDayOfWeek and nextDayFormat, as plain text; nothing here
 * parses or checks their format.
 */
package net.ixrito.wkzjapp.bean;

public class RankingDate {

  private  String lastDayOfWeek;
  private  String nextDayFormat;

    public String getNextDayFormat() {
        return nextDayFormat;
    }

    public void setNextDayFormat(String nextDayFormat) {
        this.nextDayFormat = nextDayFormat;
    }

    public String getLastDayOfWeek() {
        return lastDayOfWeek;
    }

    public void setLastDayOfWeek(String lastDayOfWeek) {
        this.lastDayOfWeek = lastDayOfWeek;
    }
}
