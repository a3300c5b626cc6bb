/*
 * Groups one ranking record: an id, plus subject, type and start and end times as strings, plus
 * six PersonalBean sections. It is Parcelable: it writes the strings directly and each section as
 * a nested Parcelable, and reads them back in the same order through PersonalBean's class loader.
 * The string getters replace null with "", but toString prints the raw fields, so a missing value
 * shows as null there.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RankBean implements Parcelable {

    private int rankid;
    private String subjectdesc;
    private String type;
    private String starttime;
    private String endtime;
    /**
     * Any of these six sections may be null: writeParcelable writes a null marker and
     * readParcelable then returns null, so an absent section survives a round trip.
     */
    private PersonalBean personal;
    private PersonalBean group;  //班级
    private PersonalBean participation; //参与度
    private PersonalBean question;  //提问
    private PersonalBean answer;    //作答题数
    private PersonalBean microspeach;   //微口才

    public int getRankid() {
        return rankid;
    }

    public void setRankid(int rankid) {
        this.rankid = rankid;
    }

    /**
     * The four string getters (subjectdesc, type, starttime, endtime) never return null; an unset
     * field reads as "".
     */
    public String getSubjectdesc() {
        return subjectdesc==null?"":subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getType() {
        return type==null?"":type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStarttime() {
        return starttime==null?"":starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime==null?"":endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public PersonalBean getPersonal() {
        return personal;
    }

    public void setPersonal(PersonalBean personal) {
        this.personal = personal;
    }

    public PersonalBean getGroup() {
        return group;
    }

    public void setGroup(PersonalBean group) {
        this.group = group;
    }

    public PersonalBean getParticipation() {
        return participation;
    }

    public void setParticipation(PersonalBean participation) {
        this.participation = participation;
    }

    public PersonalBean getQuestion() {
        return question;
    }

    public void setQuestion(PersonalBean question) {
        this.question = question;
    }

    public PersonalBean getAnswer() {
        return answer;
    }

    public void setAnswer(PersonalBean answer) {
        this.answer = answer;
    }

    public PersonalBean getMicrospeach() {
        return microspeach;
    }

    public void setMicrospeach(PersonalBean microspeach) {
        this.microspeach = microspeach;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rankid);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.type);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        // Each section is written as its class name followed by its own fields, and the flags are
        // passed through unchanged.
        dest.writeParcelable(this.personal, flags);
        dest.writeParcelable(this.group, flags);
        dest.writeParcelable(this.participation, flags);
        dest.writeParcelable(this.question, flags);
        dest.writeParcelable(this.answer, flags);
        dest.writeParcelable(this.microspeach, flags);
    }

    public RankBean() {
    }

    protected RankBean(Parcel in) {
        this.rankid = in.readInt();
        this.subjectdesc = in.readString();
        this.type = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        // PersonalBean's class loader is passed so that the class named in the parcel can be
        // resolved. The six reads must stay in the same order as the six writes.
        this.personal = in.readParcelable(PersonalBean.class.getClassLoader());
        this.group = in.readParcelable(PersonalBean.class.getClassLoader());
        this.participation = in.readParcelable(PersonalBean.class.getClassLoader());
        this.question = in.readParcelable(PersonalBean.class.getClassLoader());
        this.answer = in.readParcelable(PersonalBean.class.getClassLoader());
        this.microspeach = in.readParcelable(PersonalBean.class.getClassLoader());
    }

    /**
     * CREATOR lets Android rebuild a RankBean, including its nested sections, through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RankBean> CREATOR = new Parcelable.Creator<RankBean>() {
        @Override
        public RankBean createFromParcel(Parcel source) {
            return new RankBean(source);
        }

        @Override
        public RankBean[] newArray(int size) {
            return new RankBean[size];
        }
    };

    /**
     * Uses the fields, not the getters, so null strings print as null, and each section prints
     * through PersonalBean's own toString.
     */
    @Override
    public String toString() {
        return "RankBean{" +
                "rankid=" + rankid +
                ", subjectdesc='" + subjectdesc + '\'' +
                ", type='" + type + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", personal=" + personal +
                ", group=" + group +
                ", participation=" + participation +
                ", question=" + question +
                ", answer=" + answer +
                ", microspeach=" + microspeach +
                '}';
    }
}
