/*
 * A selectable filter entry that adds a description, a type, an integer tag, a class id and a
 * subject description to the choose flag inherited from IChoose. Each constructor sets only some
 * of these fields and leaves the rest null or 0.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.base.IChoose;

public class AccountFilter extends IChoose {

    private String desc;
    private String type;
    private int tag;

    private int clsid;
    //科目desc
    private String subjectdesc;

    public AccountFilter(){

    }

    public AccountFilter(String desc){
        this.desc = desc;
    }

    public AccountFilter(String desc, String type, boolean isChoose) {
        this.desc = desc;
        this.type = type;
        // isChoose is inherited from IChoose. This constructor leaves tag and clsid at 0, and
        // subjectdesc null.
        this.isChoose = isChoose;
    }

    public AccountFilter(String desc, String type, boolean isChoose, int tag) {
        this.desc = desc;
        this.type = type;
        this.isChoose = isChoose;
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public String getSubjectdesc() {
        // Returns "" instead of null, so callers can show or concatenate the subject description
        // without a null check. No other getter in this class does this.
        return subjectdesc==null?"":subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }
}
