package net.ixrito.wkzjapp.bean.interf;

/**
 * 编辑模式
 */
public enum EditMode {
    /**
     * 正常模式
     */
    NORMAL,
    /**
     * 编辑模式
     */
    EDIT,
}
