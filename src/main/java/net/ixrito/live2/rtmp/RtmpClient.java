package net.ixrito.live2.rtmp;

import java.io.IOException;

/**
 * Usage:
 * 1. open(url, true/false)  // Open rtmp client, url must be an rtmp:// url; pass true to open for publishing.
 * 2. read(...)              // read data from rtmp, for publishing stream, you can ignore read().
 * 3. write(...)             // write data to rtmp.
 * 4. close()                // Close the client.
 */

public class RtmpClient {

    /**
     * Open a RTMP client. The client can be used for publishing or playing a RTMP stream.
     * @param url : The url of the rtmp stream.
     * @param isPublishMode : Open RTMP extra and enable 'live' to true.
     * @return rtmp client session handle, 0 if open url failure.
     */

    public static native long open(String url, boolean isPublishMode);


    /**
     * Read a specific size of stream data from RTMP.
     * @param rtmpHandle : RTMP session handle.
     * @param data : Buffer to store read data.
     * @param offset : Offset within the buffer.
     * @param size : Expected read size.
     * @return actual read size. -1 if has error.
     * @throws IOException
     */

    public static native int read(long rtmpHandle, byte[] data, int offset, int size) throws IOException;



    /**
     * Read a full RTMP packet from server.
     * @param rtmpHandle : RTMP session handle
     * @param data : Buffer to store read data.
     * @param offset : Offset within the buffer.
     * @param size : Expected read size.
     * @return actual read size, this read data isn't video or audio
     * @throws IOException
     */
    public static native int readPacket(long rtmpHandle, byte[] data, int offset, int size)throws IOException;


    /**
     * Write data over RTMP.
     * @param rtmpHandle : RTMP session handle
     * @param data : The data to send.
     * @param offset : Offset within the data.
     * @param size : Expected write size.
     * @param packetType : The packet type defined in rtmp.h, PACKET_TYPE_XXX. Mainly use PACKET_TYPE_AUDIO and PACKET_TYPE_VIDEO.
     * @return actual send size. -1 if has error.
     */

    public static native int write(long rtmpHandle, byte[] data, int offset, int size, int packetType)throws IOException;

    /**
     * Close the RTMP session.
     * @param rtmpHandle : RTMP session handle
     */

    public static native int close(long rtmpHandle)throws IOException;


    /**
     * Get the IPAddress for RTMP server.
     * @param rtmpHandle : RTMP session handle
     */

    public static native String getIpAddr(long rtmpHandle);
}
