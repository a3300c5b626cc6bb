/*
 * Maps JSON with a resinfo object, the lastselect catalog/grade/version choice, a subject, a grade
 * list and a public block of sharing flags. The field names serve as the JSON keys. The getters
 * and setters only pass values through.
 */
package net.ixrito.wkzjapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditTinyClassDetail {
    /**
     * resinfo : {"resid":8133,"restype":"被围观","classid":101661,"groupid":2014,"ctime":"2016-03-02 17:16:16","desc":"果酱课","thumbnail":"<class id=\"101661\"/>/group/2014/res/8133/5aa21ef3e8772c59d90a89eff6fab725.jpg","favourite":0,"praise":0,"like":0,"url":"<class id=\"101661\"/>/group/2014/res/8133/5aa21ef3e8772c59d90a89eff6fab725.jpg","width":1920,"height":1080,"src":"imgs/comments.png"}
     * lastselect : {"catalogid":23,"catalogname":"人教A版(2003课标)","gradeid":16,"gradename":"一年级","versionid":15,"versionname":"人教A版(2003课标)"}
     * subject : {"subject":"美术"}
     * grade : ["一年级"]
     * public : {"catalogpulic":true,"catalogopenshare":true,"classshare":true}
     */


    private ResInfo resinfo;
    private LastSelect lastselect;
    private LastSelectSubject subject;
    private List<String> grade;
    /**
     * The JSON key is public, a Java keyword, so the field is named publicX and bound to that key
     * by this annotation. Renaming the field leaves the key intact, but removing the annotation
     * would break the mapping.
     */
    @SerializedName("public")
    private LastSelectOpen publicX;

    /**
     * The accessors are named ResInfo while the field and key stay resinfo; Gson binds by field,
     * so accessor names do not affect parsing.
     */
    public ResInfo getResInfo() {
        return resinfo;
    }

    public void setResInfo(ResInfo resinfo) {
        this.resinfo = resinfo;
    }

    public LastSelect getLastselect() {
        return lastselect;
    }

    public void setLastselect(LastSelect lastselect) {
        this.lastselect = lastselect;
    }

    public LastSelectSubject getSubject() {
        return subject;
    }

    public void setSubject(LastSelectSubject subject) {
        this.subject = subject;
    }

    public List<String> getGrade() {
        return grade;
    }

    public void setGrade(List<String> grade) {
        this.grade = grade;
    }

    public LastSelectOpen getPublicX() {
        return publicX;
    }

    public void setPublicX(LastSelectOpen publicX) {
        this.publicX = publicX;
    }
}
