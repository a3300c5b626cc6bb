/*
 * Holds one message: fromusername, content, createtime, type, actiontype, ExtraData, readflag,
 * choose and msgid. Most fields are read-only. readflag and choose have setters, so callers can
 * change them in place on the object they hold.
 */
package net.ixrito.wkzjapp.bean;

public class Message {
    private String fromusername;
    private String content;
    private String createtime;
    private String type;
    private String actiontype;
    private ExtraData extradata;
    private String readflag;
    private boolean choose;
    private int msgid;

    public String getFromusername() {
        return fromusername;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getType() {
        return type;
    }

    public String getActiontype() {
        return actiontype;
    }

    public ExtraData getExtradata() {
        return extradata;
    }

    public String getReadflag() {
        return readflag;
    }

    /**
     * readflag is a String rather than a boolean, so callers must write the same text that other
     * code compares against.
     */
    public void setReadflag(String readflag) {
        this.readflag = readflag;
    }

    public boolean isChoose() {
        return choose;
    }

    /**
     * choose starts false and is the only boolean field of the class.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getMsgid() {
        return msgid;
    }

}
