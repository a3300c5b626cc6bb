/*
 * Stand-in for huanghaibin's CalendarView (com.haibin.calendarview) Calendar: one day of the
 * calendar (year, month 1-12, day) with an optional scheme text marking it.
 */
package com.haibin.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable {
    private int year;
    private int month;
    private int day;
    private String scheme;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean isSameDay(int year, int month, int day) {
        return this.year == year && this.month == month && this.day == day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return isSameDay(other.year, other.month, other.day);
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
