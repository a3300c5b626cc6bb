/*
 * Wraps a teacher's introduction text as an ISpaceInfo row. getType returns the INTRODUCE constant
 * inherited from that interface, so callers can tell this row apart from others.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.ISpaceInfo;

/**
 * The introduction row of a teacher's space.
 */
public class Introduce implements ISpaceInfo {
    private String introduce;

    public Introduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIntroduce() {
        return introduce;
    }

    @Override
    public int getType() {
        return INTRODUCE;
    }

}
