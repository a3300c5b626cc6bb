/*
 * Stand-in for the jcode muxer library's (com.junheng.jcode.muxer) LongEntry: a run of count
 * samples sharing one long value (e.g. a composition time offset).
 */
package com.junheng.jcode.muxer;

public class LongEntry {
    private long count;
    private long entry;

    public LongEntry(long count, long entry) {
        this.count = count;
        this.entry = entry;
    }

    public long getCount() {
        return count;
    }

    public long getEntry() {
        return entry;
    }
}
