/*
 * Parcelable question with a String type, an int id, a description, images and the correct answers
 * as strings.
 */
package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.media.MediaPic;

/**
 * 问题
 */
public interface IQuestion extends Parcelable {
    String getType();

    int getQuestid();

    String getQuestdesc();


    List<MediaPic> getImages();

    List<String> getCorrect();//对答案
}
