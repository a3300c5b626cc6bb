/*
 * Holds one row of the TASK_COMPLETION table. TaskCompletionDao binds these seven fields, in
 * declaration order, to the columns _id through MEDIA_ANSWER_JSON, and rebuilds instances from
 * cursors through the full constructor.
 */
package net.ixrito.wkzjapp.basebean.db;

public class TaskCompletion {

    /**
     * Null until inserted. TaskCompletionDao then leaves the key unbound and writes the new row id
     * back here through setId.
     */
    private Long id;

    private int userid;

    private int taskid;

    private int questnum;

    /**
     * The three JSON strings map to TEXT columns that accept NULL, while the int fields map to NOT
     * NULL INTEGER columns.
     */
    private String taskjson;

    private String answerjson;

    private String mediaAnswerJson;

    public TaskCompletion(Long id, int userid, int taskid, int questnum, String taskjson, String answerjson, String mediaAnswerJson) {
        this.id = id;
        this.userid = userid;
        this.taskid = taskid;
        this.questnum = questnum;
        this.taskjson = taskjson;
        this.answerjson = answerjson;
        this.mediaAnswerJson = mediaAnswerJson;
    }

    /**
     * Leaves id and the JSON strings null and the int fields at 0.
     */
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

    public String getMediaAnswerJson() {
        return mediaAnswerJson;
    }

    public void setMediaAnswerJson(String mediaAnswerJson) {
        this.mediaAnswerJson = mediaAnswerJson;
    }
}
