/*
 * Callback receiving a byte range: buffer, start offset and length in bytes.
 */
package net.ixrono.utils.audioutils;

public interface OnBufferingUpdateListener {

    void onBufferingUpdate(byte[] buffer, int offsetInBytes, int sizeInBytes);
}
