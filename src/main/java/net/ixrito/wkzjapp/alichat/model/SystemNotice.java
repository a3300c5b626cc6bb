/*
 * Carries one notice, plus an optional nested Extra holding business fields, across Android
 * Parcels. Nothing in either class assigns a field except the Parcel constructors. An instance
 * made with a public constructor therefore keeps null strings and zero ints. Each writeToParcel
 * writes its fields in exactly the order its Parcel constructor reads them back, and the two
 * CREATORs rebuild objects through those constructors.
 */
package net.ixrito.wkzjapp.alichat.model;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.IExtra;

/**
 * System notice: the content (json) of an IM system message, shown and opened by biztype.
 */
public class SystemNotice implements IMessage {

    /**
     * biztype picks the page that the notice opens.
     */
    private String biztype;
    private String title;
    private String content;
    private String from;
    /**
     * This int type is separate from Extra's String type; the two are not related by any code
     * here.
     */
    private int type;
    /**
     * May be null; writeParcelable and readParcelable carry a null through unchanged.
     */
    private Extra extra;

    /**
     * Leaves every field at its default.
     */
    public SystemNotice() {
    }

    @Override
    public String getBiztype() {
        return biztype;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    /**
     * Returns the concrete Extra type, which narrows the IExtra return type of the interface.
     */
    @Override
    public Extra getExtra() {
        return extra;
    }

    @Override
    public String getFrom() {
        return from;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Only biztype and title appear, so content and extra are left out of the string.
     */
    @Override
    public String toString() {
        return "SystemNotice{biztype='" + biztype + "', title='" + title + "'}";
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The order here must match the Parcel constructor field by field. Moving one write shifts
     * every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(biztype);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(from);
        dest.writeInt(type);
        // writeParcelable records Extra's class name before its fields, which is why the read side
        // needs a class loader.
        dest.writeParcelable(extra, flags);
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them.
     */
    protected SystemNotice(Parcel in) {
        biztype = in.readString();
        title = in.readString();
        content = in.readString();
        from = in.readString();
        type = in.readInt();
        // Extra's own class loader finds the nested class when the notice is unparcelled.
        extra = in.readParcelable(Extra.class.getClassLoader());
    }

    /**
     * The Parcel machinery uses this to rebuild notices and arrays of notices.
     */
    public static final Creator<SystemNotice> CREATOR = new Creator<SystemNotice>() {
        @Override
        public SystemNotice createFromParcel(Parcel source) {
            return new SystemNotice(source);
        }

        @Override
        public SystemNotice[] newArray(int size) {
            return new SystemNotice[size];
        }
    };

    /**
     * Business data carried by the notice.
     */
    public static class Extra implements IExtra {
        /**
         * All 21 String fields are parcelled first, in declaration order, followed by the 4 int
         * fields.
         */
        private String clsid;
        private String type;
        private String createflag;
        private String liveid;
        private String hwid;
        /**
         * This title is separate from the notice's own title.
         */
        private String title;
        private String subjectdesc;
        private String gradedesc;
        private String bookletdesc;
        private String thumbsmall;
        private String starttime;
        private String endtime;
        private String useravatar;
        private String auditinfo;
        private String money;
        private String realname;
        private String account;
        private String tradetime;
        private String paytime;
        private String status;
        private String encashmemo;
        /**
         * The int fields default to 0, both when absent and when built with the public
         * constructor.
         */
        private int taskId;
        private int actiontype;
        private int resid;
        private int questionid;

        /**
         * Leaves every field at its default.
         */
        public Extra() {
        }

        @Override
        public String getClsid() {
            return clsid;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getCreateflag() {
            return createflag;
        }

        @Override
        public String getLiveid() {
            return liveid;
        }

        @Override
        public String getHwid() {
            return hwid;
        }

        public String getTitle() {
            return title;
        }

        public String getSubjectdesc() {
            return subjectdesc;
        }

        public String getGradedesc() {
            return gradedesc;
        }

        public String getBookletdesc() {
            return bookletdesc;
        }

        public String getThumbsmall() {
            return thumbsmall;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getUseravatar() {
            return useravatar;
        }

        public String getAuditinfo() {
            return auditinfo;
        }

        public String getMoney() {
            return money;
        }

        public String getRealname() {
            return realname;
        }

        public String getAccount() {
            return account;
        }

        public String getTradetime() {
            return tradetime;
        }

        public String getPaytime() {
            return paytime;
        }

        public String getStatus() {
            return status;
        }

        public String getEncashmemo() {
            return encashmemo;
        }

        @Override
        public int getTaskId() {
            return taskId;
        }

        @Override
        public int getActiontype() {
            return actiontype;
        }

        @Override
        public int getResid() {
            return resid;
        }

        @Override
        public int getQuestionid() {
            return questionid;
        }

        /**
         * 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Keep this order identical to the Parcel constructor; for example, adding money here but
         * not there would shift realname into money's slot.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(clsid);
            dest.writeString(type);
            dest.writeString(createflag);
            dest.writeString(liveid);
            dest.writeString(hwid);
            dest.writeString(title);
            dest.writeString(subjectdesc);
            dest.writeString(gradedesc);
            dest.writeString(bookletdesc);
            dest.writeString(thumbsmall);
            dest.writeString(starttime);
            dest.writeString(endtime);
            dest.writeString(useravatar);
            dest.writeString(auditinfo);
            dest.writeString(money);
            dest.writeString(realname);
            dest.writeString(account);
            dest.writeString(tradetime);
            dest.writeString(paytime);
            dest.writeString(status);
            dest.writeString(encashmemo);
            // The ints follow the last String, encashmemo.
            dest.writeInt(taskId);
            dest.writeInt(actiontype);
            dest.writeInt(resid);
            dest.writeInt(questionid);
        }

        /**
         * Reads the 21 strings and then the 4 ints in the order they were written.
         */
        protected Extra(Parcel in) {
            clsid = in.readString();
            type = in.readString();
            createflag = in.readString();
            liveid = in.readString();
            hwid = in.readString();
            title = in.readString();
            subjectdesc = in.readString();
            gradedesc = in.readString();
            bookletdesc = in.readString();
            thumbsmall = in.readString();
            starttime = in.readString();
            endtime = in.readString();
            useravatar = in.readString();
            auditinfo = in.readString();
            money = in.readString();
            realname = in.readString();
            account = in.readString();
            tradetime = in.readString();
            paytime = in.readString();
            status = in.readString();
            encashmemo = in.readString();
            taskId = in.readInt();
            actiontype = in.readInt();
            resid = in.readInt();
            questionid = in.readInt();
        }

        /**
         * Used by readParcelable in the outer notice to rebuild an Extra.
         */
        public static final Parcelable.Creator<Extra> CREATOR = new Parcelable.Creator<Extra>() {
            @Override
            public Extra createFromParcel(Parcel source) {
                return new Extra(source);
            }

            @Override
            public Extra[] newArray(int size) {
                return new Extra[size];
            }
        };
    }
}
