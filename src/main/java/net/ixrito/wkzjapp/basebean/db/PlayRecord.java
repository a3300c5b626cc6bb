/*
 * Holds one playback record as a plain entity that DaoSession registers with PlayRecordDao: a
 * nullable id, two strings, a long play time and three int ids, with a full constructor, a
 * no-argument one, and getters and setters for each field.
 */
package net.ixrito.wkzjapp.basebean.db;

public class PlayRecord {

    /**
     * This is a boxed Long, so unlike the primitive fields it can hold null, for example before a
     * key has been assigned.
     */
    private Long id;
    private String typeid;
    private long playtime;
    private String type;
    private int courseid;
    private int liveid;
    private int livechapterid;

    public PlayRecord(Long id, String typeid, long playtime, String type, int courseid, int liveid, int livechapterid) {
        this.id = id;
        this.typeid = typeid;
        this.playtime = playtime;
        this.type = type;
        this.courseid = courseid;
        this.liveid = liveid;
        this.livechapterid = livechapterid;
    }

    /**
     * Leaves id, typeid and type null and the numeric fields at 0 until the setters run.
     */
    public PlayRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public long getPlaytime() {
        return playtime;
    }

    public void setPlaytime(long playtime) {
        this.playtime = playtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public int getLivechapterid() {
        return livechapterid;
    }

    public void setLivechapterid(int livechapterid) {
        this.livechapterid = livechapterid;
    }
}
