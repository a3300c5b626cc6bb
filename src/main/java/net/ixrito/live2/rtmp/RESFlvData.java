package net.ixrito.live2.rtmp;

/**
 * One FLV tag body ready for RTMP: for audio, the 2-byte AAC tag header followed by either the
 * AudioSpecificConfig (sequence header) or one raw AAC frame.
 */
public class RESFlvData {

    /**
     * 8 is the FLV tag type number for audio.
     */
    public final static int FLV_RTMP_PACKET_TYPE_AUDIO = 8;

    /**
     * Decoding timestamp in milliseconds from the start of the stream.
     */
    public int dts;
    public byte[] byteBuffer;
    /**
     * Count of bytes of byteBuffer that are sent, from index 0.
     */
    public int size;
    public int flvTagType;
}
