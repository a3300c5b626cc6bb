/*
 * Selection mode, copied into each IFileData passed between levels.
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.interf;

/**
 *
 * 用于判断当前操作模式
 * MODE_SINGLE：单选
 * MODE_MUTIL:多选
 */
public enum ShareMode {
    MODE_SINGLE,
    MODE_MUTIL
}
