/*
 * A class-screen tab reports one of the TYPE_ constants from getType, receives class details
 * through update or notify, and can toggle or stop refreshing.
 */
package net.ixrito.wkzjapp.newui.base.mainclasses.interf;

public interface IClassesFrgChild {
    int TYPE_MICRO_LESSON = 0;//微课

    int TYPE_HOMEWORK = 1;//作业管理

    int TYPE_QUESTION_ANSWER = 2;//问答

    int TYPE_RANKING_LIST = 3;//排行榜

    int TYPE_All = 4;//全部课

    int TYPE_LIVE_LIST = 5;//直播课列表

    int getType();

    void update(IClassesExtra iClassesExtra);

    void setRefresh(boolean refresh);

    void notify(IClassesExtra iClassesExtra);

    void stopRefresh();
}
