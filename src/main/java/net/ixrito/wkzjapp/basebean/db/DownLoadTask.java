/*
 * Holds one download row for DownLoadTaskDao, which reads and writes it; each field maps to one
 * column of DOWN_LOAD_TASK and the class has no logic of its own.
 */
package net.ixrito.wkzjapp.basebean.db;

/**
 * Entity stored by DownLoadTaskDao; a null id means not yet inserted, and the row id is assigned
 * on insert. Status 0 is an unfinished download, 1 a finished one.
 */
public class DownLoadTask {

    /**
     * Boxed so null can mean no row yet; DownLoadTaskDao.hasKey tests it and updateKeyAfterInsert
     * fills it through setId with the new row id.
     */
    private Long id;
    private int key;
    private String name;
    private String url;
    private String path;
    /**
     * Primitive int fields map to NOT NULL columns and are 0 after the no-argument constructor;
     * String fields may be null and are then stored as SQL NULL.
     */
    private int status;
    private String md5;
    private String size;
    private String type;
    private String typeid;
    private int courseid;
    private int liveid;
    private int livechapterid;

    /**
     * Argument order is the column order: DownLoadTaskDao.readEntity passes cursor values at
     * offsets 0 through 12, so adding or moving a field means changing both.
     */
    public DownLoadTask(Long id, int key, String name, String url, String path, int status, String md5, String size,
            String type, String typeid, int courseid, int liveid, int livechapterid) {
        this.id = id;
        this.key = key;
        this.name = name;
        this.url = url;
        this.path = path;
        this.status = status;
        this.md5 = md5;
        this.size = size;
        this.type = type;
        this.typeid = typeid;
        this.courseid = courseid;
        this.liveid = liveid;
        this.livechapterid = livechapterid;
    }

    /**
     * Leaves id null and every number 0, so an object built this way counts as not inserted until
     * the DAO gives it an id.
     */
    public DownLoadTask() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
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
