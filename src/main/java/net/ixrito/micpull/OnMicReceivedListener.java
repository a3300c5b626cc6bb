/*
 * Receives each decoded buffer; AacDecode always passes 0 as dts.
 */
package net.ixrito.micpull;

public interface OnMicReceivedListener {
    void receive(byte[] data, int dts, int len);
}
