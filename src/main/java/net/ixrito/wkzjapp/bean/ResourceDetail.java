/*
 * Holds uri, msg and favstate strings plus a nested Resource from the file package; getInfo
 * returns null if it was never assigned.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.file.Resource;

public class ResourceDetail {
    private String uri;
    private String msg;
    private String favstate;
    private Resource info;

    public String getUri() {
        return uri;
    }

    public String getMsg() {
        return msg;
    }

    public String getFavstate() {
        return favstate;
    }

    public Resource getInfo() {
        return info;
    }

}
