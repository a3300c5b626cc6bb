package net.ixrito.wkzjapp.ui.main.fragment.live.interf;

/**
 * 直播子frg的父接口
 */

public interface IChild {
}
