package net.ixrito.wkzjapp.bean.event;

/**步骤目录回到主页面
 */
public class ReDoEven {
}
