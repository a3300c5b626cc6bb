/*
 * Pairs a list of Sort categories, named kind, with a list of Resource items. Both lists are
 * read-only.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.file.Sort;

public class MyResourceLevel {
    private List<Sort> kind;
    private List<Resource> resources;

    public List<Sort> getKind() {
        return kind;
    }

    public List<Resource> getResources() {
        return resources;
    }

}
