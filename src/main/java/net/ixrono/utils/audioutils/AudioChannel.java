/*
 * Holds a set of circular byte buffers, one per audio source, and mixes chunks of 16-bit
 * little-endian PCM from them by summing samples with clipping. The copy-on-write list lets
 * sources be added or removed while a mix iterates over a snapshot. getMixAudioData(len) builds a
 * new mix, and getMixAudioData(data) adds the sources onto existing samples.
 */
package net.ixrono.utils.audioutils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CopyOnWriteArrayList;

import net.ixrono.utils.treasure.CircularByteBuffer;

public class AudioChannel {
    private CopyOnWriteArrayList<CircularByteBuffer> channelList =
            new CopyOnWriteArrayList<CircularByteBuffer>();

    public boolean add(CircularByteBuffer byteBuffer){
        // Duplicates are decided by equals, so the same buffer is never mixed twice in one pass.
        if(!channelList.contains(byteBuffer)){
            channelList.add(byteBuffer);
            return true;
        }
        return false;
    }

    public boolean remove(CircularByteBuffer byteBuffer){
        if(channelList.contains(byteBuffer)){
            channelList.remove(byteBuffer);
            return true;
        }
        return false;
    }

    public void clear(){
        // Each buffer is emptied before being dropped, which discards any unread audio.
        for(CircularByteBuffer byteBuffer : channelList){
            byteBuffer.clear();
        }
        channelList.clear();
    }

    public int size(){
        return channelList.size();
    }

    public byte[] getMixAudioData(int len){
        byte [] data = null;
        for(CircularByteBuffer byteBuffer : channelList){
            if(byteBuffer != null &&
                    byteBuffer.getAvailable() >= len){
                if(data == null){
                    data = new byte[len];
                    try{
                        // The first qualifying buffer's bytes become the base that later buffers
                        // are added onto.
                        byteBuffer.getInputStream().read(data);
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }else{
                    data = getMixAudioData(data, byteBuffer);
                }
            }
        }

        return data;
    }

    public byte [] getMixAudioData(byte [] data){
        int len = data.length;
        for(CircularByteBuffer byteBuffer : channelList){
            if(byteBuffer != null &&
                    byteBuffer.getAvailable() >= len){
                // On success the mix is written into data itself and that same array is returned.
                data = getMixAudioData(data, byteBuffer);
            }
        }
        return data;
    }

    private byte [] getMixAudioData(byte [] data1, CircularByteBuffer byteBuffer){
        byte [] data2;
        byte [] data = null;
        try{
            data2 = new byte[data1.length];
            byteBuffer.getInputStream().read(data2);
            data = getMixAudioData(data1, data2);
        }catch (IOException e){
            e.printStackTrace();
        }
        return data;
    }

    private byte [] getMixAudioData(byte [] data1, byte [] data2){
        int len = data1.length;
        int i, v1, v2, v;
        int maxVolume = 32767;
        int minVolume = -32768;
        short [] data1Short = new short[len/2];
        short [] data2Short = new short[len/2];


        ByteBuffer.wrap(data1).order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer().get(data1Short);

        ByteBuffer.wrap(data2).order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer().get(data2Short);

        // An odd trailing byte is not mixed. Example: 20000 + 20000 = 40000 clips to 32767, and
        // -20000 + -15000 = -35000 clips to -32768.
        for(i = 0; i < len/2; i++) {
            v1 = data1Short[i];
            v2 = data2Short[i];
            v = v1 + v2;
            if (v > maxVolume) {
                v = maxVolume;
            } else if(v < minVolume) {
                v = minVolume;
            }
            data1Short[i] = (short)v;
        }

        // The clipped samples overwrite data1's original bytes.
        ByteBuffer.wrap(data1).order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer().put(data1Short);

        return data1;
    }
}
