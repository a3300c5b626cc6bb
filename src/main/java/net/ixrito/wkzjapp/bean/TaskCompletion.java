/*
 * Stores one task's questions and answers as JSON text next to numeric ids; the class only holds
 * them, and reading either string as JSON is left to its callers.
 */
package net.ixrito.wkzjapp.bean;

public class TaskCompletion {
    /**
     * A boxed Long, so unlike the int fields it can be null, as it is after the no-arg
     * constructor.
     */
    private Long id;

    //用户id
    private int userid;

    //作业id
    private int taskid;

    /**
     * Stored separately; nothing here ties it to the contents of taskjson.
     */
    private int questnum;


    private String taskjson;

    private String answerjson;

    /**
     * Sets all six fields at once, in declaration order.
     */
    public TaskCompletion(Long id, int userid, int taskid, int questnum, String taskjson, String answerjson) {
        this.id = id;
        this.userid = userid;
        this.taskid = taskid;
        this.questnum = questnum;
        this.taskjson = taskjson;
        this.answerjson = answerjson;
    }

    public TaskCompletion() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public int getQuestnum() {
        return questnum;
    }

    public void setQuestnum(int questnum) {
        this.questnum = questnum;
    }

    public String getTaskjson() {
        return taskjson;
    }

    public void setTaskjson(String taskjson) {
        this.taskjson = taskjson;
    }

    public String getAnswerjson() {
        return answerjson;
    }

    public void setAnswerjson(String answerjson) {
        this.answerjson = answerjson;
    }
}
