package net.ixrito.wkzjapp.newui.base.classiccourse.interf;

/**
 * 实现这个接口的可以作为父节点
 */
public interface IParent {
}
