/*
 * Holds the values used to enter a live session: group, teacher, stream and audio addresses, a
 * server time, a user signature and several flags. Every field is a String with a getter and
 * setter and no checks. Values such as servertime, silence, micflag and warmupstatus therefore
 * arrive as text, and any numeric or flag test is done by the caller.
 */
package net.ixrito.wkzjapp.bean;

public class InToLive {
    private String groupid;
    private String type;
    private String teacherUid;
    private String liveurl;
    private String audiourl;
    private String audiopushurl;
    /**
     * Kept as text, not as a number or date; comparing or computing with it needs parsing first.
     */
    private String servertime;
    private String usersig;
    private String silence;
    private String micflag;
    private String warmupstatus;
    /**
     * warmupurl and warmupstatus are stored independently; nothing here ties one to the other.
     */
    private String warmupurl;

    public String getWarmupstatus() {
        return warmupstatus;
    }

    public void setWarmupstatus(String warmupstatus) {
        this.warmupstatus = warmupstatus;
    }

    public String getWarmupurl() {
        return warmupurl;
    }

    public void setWarmupurl(String warmupurl) {
        this.warmupurl = warmupurl;
    }

    public String getMicflag() {
        return micflag;
    }

    public void setMicflag(String micflag) {
        this.micflag = micflag;
    }

    public String getAudiopushurl() {
        return audiopushurl;
    }

    public void setAudiopushurl(String audiopushurl) {
        this.audiopushurl = audiopushurl;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getSilence() {
        return silence;
    }

    public void setSilence(String silence) {
        this.silence = silence;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getLiveurl() {
        return liveurl;
    }

    public void setLiveurl(String liveurl) {
        this.liveurl = liveurl;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeacherUid() {
        return teacherUid;
    }

    public void setTeacherUid(String teacherUid) {
        this.teacherUid = teacherUid;
    }
}
