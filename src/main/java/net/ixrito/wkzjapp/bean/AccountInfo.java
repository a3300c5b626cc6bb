/*
 * One account or trade record, exposed through both IReward and IOrder. The interface getters read
 * the same fields: getStatus forwards to the trade status, getHighlight is fixed at 0 and getTips
 * returns null. Values are kept as strings as received, including amounts such as totalfee and
 * balance; userid is the only int. Nested LiveInfo and LiveDataAddress objects travel inside the
 * parcel. writeToParcel and the protected Parcel constructor must keep one field order so that
 * CREATOR rebuilds an equal object.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.IOrder;
import net.ixrito.wkzjapp.bean.interf.IReward;

public class AccountInfo implements Parcelable,IReward,IOrder {

    private String tradememo;
    private String tradetime;
    private String tradestatus;

    /**
     * 	tradeno		交易流水号
     */
    private String tradeno;

    /**
     * 	tradetype		交易类型
     */
    private String tradetype;

    /**
     * 	paytype		支付方式
     */
    private String paytype;
    /**
     * 	totalfee		交易金额
     */
    private String totalfee;
    /**
     * 	targettype		交易主体分类
     */
    private String targettype;
    /**
     * 	targettitle		交易主体标题
     */
    private String targettitle;


    private String balance;
    private String encashtype;
    private String encashaccount;
    private String encashrealname;
    private String paytime;
    private String encashmemo;
    /**
     * Two accessor pairs, getLiveinfo/setLiveinfo and getLiveInfo/setLiveInfo, both read and write
     * this single field.
     */
    private LiveInfo liveinfo;
    private String receivertype;
    /**
     * lastselect and receiver share the LiveDataAddress type but are separate fields, and each is
     * written and read on its own in the parcel.
     */
    private LiveDataAddress lastselect;
    private LiveDataAddress receiver;
    private String refundflag;
    /**
     * Because userid is an int, an absent value stays 0 and cannot be told apart from an id of 0.
     * The string fields stay null when absent.
     */
    private int userid;
    private String username;
    private String sectype;
    private String postmemo;

    public String getPostmemo() {
        return postmemo;
    }

    public void setPostmemo(String postmemo) {
        this.postmemo = postmemo;
    }

    public String getSectype() {
        return sectype;
    }

    public void setSectype(String sectype) {
        this.sectype = sectype;
    }

    public String getRefundflag() {
        return refundflag;
    }

    public void setRefundflag(String refundflag) {
        this.refundflag = refundflag;
    }

    public String getReceivertype() {
        return receivertype;
    }

    public void setReceivertype(String receivertype) {
        this.receivertype = receivertype;
    }

    public LiveDataAddress getReceiver() {
        return receiver;
    }

    public void setReceiver(LiveDataAddress receiver) {
        this.receiver = receiver;
    }

    public LiveInfo getLiveinfo() {
        return liveinfo;
    }

    public void setLiveinfo(LiveInfo liveinfo) {
        this.liveinfo = liveinfo;
    }

    public LiveDataAddress getLastselect() {
        return lastselect;
    }

    public void setLastselect(LiveDataAddress lastselect) {
        this.lastselect = lastselect;
    }

    /**
     * Always 0 here. No field backs this value, so nothing about it is carried through parcels.
     */
    @Override
    public int getHighlight() {
        return 0;
    }

    @Override
    public String getBalance() {
        return balance;
    }

    public LiveInfo getLiveInfo() {
        return liveinfo;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveinfo = liveInfo;
    }

    /**
     * Returns null, not an empty list, so a caller that iterates the tips through the interface
     * must check for null first.
     */
    @Override
    public List<String> getTips() {
        return null;
    }

    @Override
    public String getEncashtype() {
        return encashtype;
    }

    public void setEncashtype(String encashtype) {
        this.encashtype = encashtype;
    }

    @Override
    public String getEncashaccount() {
        return encashaccount;
    }

    public void setEncashaccount(String encashaccount) {
        this.encashaccount = encashaccount;
    }

    @Override
    public String getEncashrealname() {
        return encashrealname;
    }

    public void setEncashrealname(String encashrealname) {
        this.encashrealname = encashrealname;
    }

    @Override
    public String getPaytime() {
        return paytime;
    }

    /**
     * Delegates to getTradestatus, so the interface status and tradestatus are one value: setting
     * tradestatus changes what getStatus returns.
     */
    @Override
    public String getStatus() {
        return getTradestatus();
    }

    @Override
    public String getEncashmemo() {
        return encashmemo;
    }

    public void setEncashmemo(String encashmemo) {
        this.encashmemo = encashmemo;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTradememo() {
        return tradememo;
    }

    public void setTradememo(String tradememo) {
        this.tradememo = tradememo;
    }

    @Override
    public String getTradetime() {
        return tradetime;
    }

    public void setTradetime(String tradetime) {
        this.tradetime = tradetime;
    }

    public String getTradestatus() {
        return tradestatus;
    }

    public void setTradestatus(String tradestatus) {
        this.tradestatus = tradestatus;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    @Override
    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public String getTargettype() {
        return targettype;
    }

    public void setTargettype(String targettype) {
        this.targettype = targettype;
    }

    public String getTargettitle() {
        return targettitle;
    }

    public void setTargettitle(String targettitle) {
        this.targettitle = targettitle;
    }

    public AccountInfo() {
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 24 values, each field once: strings with writeString, the three nested objects with
     * writeParcelable and userid with writeInt. A new field must go both here and at the same
     * position in the Parcel constructor, or every later read shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tradememo);
        dest.writeString(this.tradetime);
        dest.writeString(this.tradestatus);
        dest.writeString(this.tradeno);
        dest.writeString(this.tradetype);
        dest.writeString(this.paytype);
        dest.writeString(this.totalfee);
        dest.writeString(this.targettype);
        dest.writeString(this.targettitle);
        dest.writeString(this.balance);
        dest.writeString(this.encashtype);
        dest.writeString(this.encashaccount);
        dest.writeString(this.encashrealname);
        dest.writeString(this.paytime);
        dest.writeString(this.encashmemo);
        // Each nested object is written with its class name so the reader can recreate it. A null
        // liveinfo, lastselect or receiver is written as a null marker and comes back as null.
        dest.writeParcelable(this.liveinfo, flags);
        dest.writeString(this.receivertype);
        dest.writeParcelable(this.lastselect, flags);
        dest.writeParcelable(this.receiver, flags);
        dest.writeString(this.refundflag);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.sectype);
        dest.writeString(this.postmemo);
    }

    /**
     * Mirrors writeToParcel read for read. For example, userid is read with readInt between
     * refundflag and username; reading it any other way would misalign username, sectype and
     * postmemo.
     */
    protected AccountInfo(Parcel in) {
        this.tradememo = in.readString();
        this.tradetime = in.readString();
        this.tradestatus = in.readString();
        this.tradeno = in.readString();
        this.tradetype = in.readString();
        this.paytype = in.readString();
        this.totalfee = in.readString();
        this.targettype = in.readString();
        this.targettitle = in.readString();
        this.balance = in.readString();
        this.encashtype = in.readString();
        this.encashaccount = in.readString();
        this.encashrealname = in.readString();
        this.paytime = in.readString();
        this.encashmemo = in.readString();
        // Each nested read passes its own class's loader so the named class can be found during
        // unmarshalling.
        this.liveinfo = in.readParcelable(LiveInfo.class.getClassLoader());
        this.receivertype = in.readString();
        this.lastselect = in.readParcelable(LiveDataAddress.class.getClassLoader());
        this.receiver = in.readParcelable(LiveDataAddress.class.getClassLoader());
        this.refundflag = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.sectype = in.readString();
        this.postmemo = in.readString();
    }

    /**
     * The framework calls createFromParcel to rebuild an AccountInfo and newArray to allocate
     * typed arrays; newArray(3) returns three null slots.
     */
    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
