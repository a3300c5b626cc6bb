/*
 * Pairs a list of Folder with a list of Resource, both from the file package and returned as the
 * stored references.
 */
package net.ixrito.wkzjapp.bean.classes;

import java.util.List;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.bean.file.Resource;

public class ClassRescourceWithFolder {
    private List<Folder> folder;
    private List<Resource> resource;

    public List<Folder> getFolder() {
        return folder;
    }

    public List<Resource> getResource() {
        return resource;
    }

}
