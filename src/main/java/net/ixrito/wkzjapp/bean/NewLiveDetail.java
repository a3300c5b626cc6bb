/*
 * Holds the detail of one live session: title, username, userid, servertime, status, start and end
 * times, duration and description. Every field is a read-only String, so time and duration values
 * must be parsed before any arithmetic or comparison.
 */
package net.ixrito.wkzjapp.bean;

public class NewLiveDetail {
    private String title;
    private String username;
    private String userid;
    private String servertime;
    private String status;
    private String starttime;
    private String endtime;
    private String duration;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getUserid() {
        return userid;
    }

    public String getServertime() {
        return servertime;
    }

    public String getStatus() {
        return status;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

}
