package net.ixrito.wkzjapp.ui.main.fragment.classx.interf;

/**
 * 描述: 头部的滑动的状态.
 */

public enum  AppBarOffsetState {
    /**
     * 在一半以下
     */
    BELOW_HALF,
    /**
     * 超过一半
     */
    OVER_HALF,
}
