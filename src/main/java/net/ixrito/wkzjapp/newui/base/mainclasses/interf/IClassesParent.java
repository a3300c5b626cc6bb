package net.ixrito.wkzjapp.newui.base.mainclasses.interf;

//所有父必须实现这个接口
public interface IClassesParent {
}
