package net.ixrito.wkzjapp.alichat.model;

import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.IExtra;

/**
 * 推送或聊天中的一条通知消息，按biztype跳转到对应页面
 */
public interface IMessage extends Parcelable {

    String getBiztype();

    String getContent();

    IExtra getExtra();

    /**
     * 消息来源
     */
    String getFrom();

    int getType();
}
