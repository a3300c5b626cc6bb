/*
 * Parcelable small-class record that is read mostly through getters. Only the comment count and
 * the price can be set, and the price is held as a float.
 */
package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

/**
 * 小班课
 */
public interface ITinyClass extends Parcelable {

    String getPermittype();

    void setCommentnum(int i);

    void setPrice(float price);

    float getPrice();

    String getTitle();

    int getResid();

    String getCreatetime();

    String getUsername();

    String getSubjectdesc();

    String getBookletdesc();

    int getVisitnum();

    String getThumbsmall();

    String getUseravatar();

    int getCommentnum();

    int getUserid();

    String getGradedesc();

}
