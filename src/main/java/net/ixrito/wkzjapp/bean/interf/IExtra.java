/*
 * Parcelable set of extra parameters. Ids such as clsid and hwid are Strings, while taskId, resid
 * and questionid are ints.
 */
package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

/**
 * 额外需要的参数
 */
public interface IExtra extends Parcelable {
    String getClsid();

    String getType();

    String getCreateflag();

    String getLiveid();

    int getTaskId();

    int getActiontype();

    String getHwid();

    int getResid();

    int getQuestionid();
}
