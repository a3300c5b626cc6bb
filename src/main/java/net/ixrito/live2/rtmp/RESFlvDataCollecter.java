/*
 * Callback that receives each FLV data item together with an integer type.
 */
package net.ixrito.live2.rtmp;

public interface RESFlvDataCollecter {
    void collect(RESFlvData flvData, int type);
}
