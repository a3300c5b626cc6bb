package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

/**
 * 作业
 */
public interface IHomeWork extends Parcelable {

    /**
     * Codes 0 to 8 belong to the list layouts and codes 100 to 106 to content kinds; the two
     * ranges must not overlap.
     */
    int TYPE_MY_TINY_CLASS = 0;//自已的小班
    int TYPE_MY_QUESTION = 1;
    int HEADER = 2;
    int TYPE_MY_FAVORITE = 3;//收藏
    int TYPE_GROUP_QUESTION = 4;
    int TYPE_GROUP_RESOURCE = 5;
    int TYPE_GROUP_TINY_CLASS = 6;
    int TYPE_GROUP_FOLDER = 7;
    int TYPE_GROUP_NULL = 8;

    int TYPE_TINY_CLASS = 100;//小班课
    int TYPE_QUESTION = 101;//问题
    int TYPE_RESOURCE = 102;//资源
    int TYPE_NULL = 103;//其他
    int TYPE_FOLDER = 104;//文件夹
    int TYPE_COURSE = 105;//课程
    int TYPE_LIVE = 106;//直播
    int TYPE_MICRO_LESSON = 107;//微课
    /**
     * Both 101 and 108 carry the comment 问题, yet they are separate codes.
     */
    int TYPE_ANS_TO_QUES = 108;//问题



    String getTitle();

    /**
     * Returns a string code, not one of the int constants above.
     */
    String getHomeWorkType(); // 01: 图片；02: 视频；03: 小班课；04: 本地图片；05: 本地视频；

    int getHomeWorkResid();

    int getWorkType();

    void setType(int type);
    /**
     * Kept apart from getWorkType so that setType can change one type without the other.
     */
    int getRealType();
}
