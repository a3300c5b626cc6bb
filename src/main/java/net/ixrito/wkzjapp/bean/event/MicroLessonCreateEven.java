package net.ixrito.wkzjapp.bean.event;

/**发布微课成功以后，微课列表刷新的通知
 */
public class MicroLessonCreateEven {
}
