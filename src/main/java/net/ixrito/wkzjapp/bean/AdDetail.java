/*
 * Pairs two AdImg entries, one held as start and one as end. Either is null until it is set.
 */
package net.ixrito.wkzjapp.bean;

public class AdDetail {

    private AdImg start;
    private AdImg end;

    public AdImg getStart() {
        return start;
    }

    public void setStart(AdImg start) {
        this.start = start;
    }

    public AdImg getEnd() {
        return end;
    }

    public void setEnd(AdImg end) {
        this.end = end;
    }
}
