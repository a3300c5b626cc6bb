/*
 * Adds a list of IMyFile folders to the generic BaseRespose type, alongside whatever payload T
 * that base class carries.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.interf.IMyFile;

public class MyFileResponse<T> extends BaseRespose<T>{
    private List<IMyFile> folders;

    public List<IMyFile> getFolders() {
        return folders;
    }

    public void setFolders(List<IMyFile> folders) {
        this.folders = folders;
    }
}
