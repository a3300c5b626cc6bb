package net.ixrito.wkzjapp.bean.event;

/**退出班级的通知
 */
public class QuitClassEven {
}
