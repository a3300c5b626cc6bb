package net.ixrito.wkzjapp.bean.event;

/**
 * Event with no fields; its type alone is the signal.
 */
public class CreateAnsToQuesEven {
    //自己把别人的问题作为自己的问题 所发的通知
}
