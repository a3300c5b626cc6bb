package net.ixrito.wkzjapp.bean.event;

/**课件到我的文件夹以后刷新列表的通知
 */
public class ClassTinyEven {
}
