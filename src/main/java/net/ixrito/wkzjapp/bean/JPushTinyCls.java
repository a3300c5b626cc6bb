/*
 * Wraps a single read-only TinyClassInfo under the field name data.
 */
package net.ixrito.wkzjapp.bean;

public class JPushTinyCls {
    private TinyClassInfo data;

    public TinyClassInfo getData() {
        return data;
    }

}
