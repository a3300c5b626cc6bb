/*
 * Computes a pair of chunk sizes for a resampling step: how many input bytes to take and how many
 * output bytes they yield. For the listed sample rates with one or two channels it picks a fixed
 * whole-number pair. Otherwise it scales chunkSize by 88200 / (sampleRate × channel) and rounds
 * up. Either pair is then doubled until the input side reaches chunkSize.
 */
package net.ixrono.utils;

public class ResampleUtils {
    
    /**
     * Returns {input chunk size, output chunk size}. Table entries cover channel 1 or 2 only; any
     * other channel count uses the ratio directly, as rates not in the table do.
     */
    public static int[] getResampleChunkSize(int chunkSize, int sampleRate, int channel){
        int[] size = new int[2];

        // Each table pair has the same output/input ratio the formula would give. For 8000 Hz
        // mono, 35280 / 3200 = 11.025 = 88200 / 8000; for 16000 Hz stereo, 8820 / 3200 = 2.75625 =
        // 88200 / 32000.
        switch (channel == 1 || channel == 2 ? sampleRate : 0) {
            case 8000:
                if(channel == 1){
                    size[0] = 3200;
                    size[1] = 35280;
                }else if(channel == 2){
                    size[0] = 3200;
                    size[1] = 17640;
                }
                break;
            case 16000:
                if(channel == 1){
                    size[0] = 3200;
                    size[1] = 17640;
                }else if(channel == 2){
                    size[0] = 3200;
                    size[1] = 8820;
                }
                break;
            case 11025:
                if(channel == 1){
                    size[0] = 4410;
                    size[1] = 35280;
                }else if(channel == 2){
                    size[0] = 4410;
                    size[1] = 17640;
                }
                break;
            case 24000:
                if(channel == 1){
                    size[0] = 2400;
                    size[1] = 8820;
                }else if(channel == 2){
                    size[0] = 2400;
                    size[1] = 4410;
                }
                break;
            case 22050:
                if(channel == 1){
                    size[0] = 4410;
                    size[1] = 17640;
                }else if(channel == 2){
                    size[0] = 4410;
                    size[1] = 8820;
                }
                break;
            case 32000:
                if(channel == 1){
                    size[0] = 3200;
                    size[1] = 8820;
                }else if(channel == 2){
                    size[0] = 3200;
                    size[1] = 4410;
                }
                break;
            case 44100:
                if(channel == 1){
                    size[0] = 4410;
                    size[1] = 8820;
                }else if(channel == 2){
                    size[0] = 4410;
                    size[1] = 4410;
                }
                break;
            case 48000:
                if(channel == 1){
                    size[0] = 4800;
                    size[1] = 8820;
                }else if(channel == 2){
                    size[0] = 4800;
                    size[1] = 4410;
                }
                break;
            case 96000:
                if(channel == 1){
                    size[0] = 9600;
                    size[1] = 8820;
                }else if(channel == 2){
                    size[0] = 9600;
                    size[1] = 4410;
                }
                break;
            default :
                size[0] = chunkSize;
                // Example: chunkSize 1000 at 12000 Hz mono gives 1000 × 7.35 = 7350. Math.ceil
                // keeps a fractional result from being truncated downward.
                size[1] = (int)Math.ceil((float)chunkSize*(88200/((float)sampleRate*channel)));
                break;
        }
        // Doubling both entries keeps their ratio. Example: chunkSize 8000 at 16000 Hz mono starts
        // at {3200, 17640}, becomes {6400, 35280}, then {12800, 70560}. The default branch already
        // starts at chunkSize, so it never doubles.
        while(size[0] < chunkSize){
            size[0] = size[0]*2;
            size[1] = size[1]*2;
        }

        return size;
    }
}
