package net.ixrito.wkzjapp.alichat.model;

import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.IExtra;

/**
 * A notification message from a push or a chat; opens the matching page by biztype.
 */
public interface IMessage extends Parcelable {

    /**
     * Decides which page the message opens.
     */
    String getBiztype();

    String getContent();

    IExtra getExtra();

    /**
     * Source of the message.
     */
    String getFrom();

    int getType();
}
