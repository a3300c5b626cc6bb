/*
 * Bean passed between share levels: tgid, folder name, share mode, previous fragment type.
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.interf;

/**
 * 用于跳转和传递数据的统一bean
 */

public interface IFileData {
    //班群id
    String getTgid();
    //文件夹名称
    String getFoldername();

    String getFolderid();

    String getGroupname();

    //分享的类型
    ShareMode getShareMode();

    int getPrefrgtype();
}
