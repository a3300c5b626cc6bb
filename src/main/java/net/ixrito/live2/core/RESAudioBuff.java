/*
 * Fixed-size audio byte buffer tagged with its format, marked ready to fill when created.
 */
package net.ixrito.live2.core;

public class RESAudioBuff {
    public boolean isReadyToFill;
    public byte[] buff;
    public int audioFormat = -1;

    public RESAudioBuff(int audioFormat, int size) {
        this.audioFormat = audioFormat;
        isReadyToFill = true;
        buff = new byte[size];
    }
}
