/*
 * Callback interface that receives a status as a plain int; no status values are defined here.
 */
package wkb.core2.recorderutil2;

public interface StatusChangeListener {
    public void onStatusChange(int status);
}
