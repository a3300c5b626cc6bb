/*
 * Alters a downloaded file in place. encrypt and encryptCache replace each of the leading bytes
 * with its bitwise complement through a memory-mapped region, and encryptCache first copies the
 * original leading bytes to the end of the file. encryptVideoCache instead writes the fixed
 * ENCRYPT_KEY text at a given offset. Each method opens its own RandomAccessFile, and the boolean
 * methods return false if any step throws.
 */
package net.ixrito.wkzjapp.manager.download;

import com.socks.library.KLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class EnCryptUtil {
    private static final String TAG = "EnCryptUtil";

    public static final  int MOVE_LENGTH=50;
    /**
     * Sets how many leading bytes are read, saved and complemented.
     */
    public static final  int REVERSE_LENGTH=50;

    public static final String ENCRYPT_KEY = "Copyright@2012-2018 www1.example,All Rights Reserved.";


    public static boolean encrypt(String strFile) {
        boolean encryptSucc = false;
        try {
            File f= new File(strFile);
            RandomAccessFile raf = new RandomAccessFile(f, "rw");

            long totalLen = raf.length();

            byte[] b = new byte[REVERSE_LENGTH];
            raf.read(b);

            // Logs each byte as unsigned, e.g. byte -1 prints as 255.
            for (int i = 0; i < b.length; i++) {
                KLog.i(TAG,(b[i]>=0? (int)b[i]:(b[i]+256)));
            }

            raf.seek(0);
            int len = REVERSE_LENGTH;

            // The flip loop below stops at the file length when the file is shorter than
            // REVERSE_LENGTH.
            if (totalLen < REVERSE_LENGTH) {
                len = (int)totalLen;
            }

            FileChannel ch = raf.getChannel();
            MappedByteBuffer map = ch.map(FileChannel.MapMode.READ_WRITE, 0, REVERSE_LENGTH);
            byte tmp;
            for (int i = 0; i < len; i++) {
                byte rawByte = map.get(i);
                // Complementing is its own inverse, e.g. 0x0F becomes 0xF0 and then 0x0F again, so
                // the same operation restores the bytes.
                tmp = (byte) ~rawByte;
                map.put(i, tmp);
            }
            // force writes the mapped changes to the file before the channel and the file are
            // closed.
            map.force();
            map.clear();
            ch.close();

            raf.close();
            encryptSucc = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptSucc;
    }


    public static boolean encryptCache(String strFile) {
        boolean encryptSucc = false;
        try {
            File f= new File(strFile);
            RandomAccessFile raf = new RandomAccessFile(f, "rw");

            long totalLen = raf.length();

            byte[] b = new byte[REVERSE_LENGTH];
            raf.read(b);


            for (int i = 0; i < b.length; i++) {
                KLog.i(TAG,b[i]);
            }
            KLog.i(TAG,"totalLen"+totalLen);


            // Appends the bytes read before the flip, so a copy of the original header sits after
            // the old end; a 1000-byte file becomes 1050 bytes.
            raf.seek(totalLen);
            raf.write(b);


            KLog.i(TAG,"totalLen"+raf.length());


            raf.seek(0);
            int len = REVERSE_LENGTH;

            if (totalLen < REVERSE_LENGTH) {
                len = (int)totalLen;
            }

            FileChannel ch = raf.getChannel();
            MappedByteBuffer map = ch.map(FileChannel.MapMode.READ_WRITE, 0, REVERSE_LENGTH);
            byte tmp;
            for (int i = 0; i < len; i++) {
                byte rawByte = map.get(i);
                tmp = (byte) ~rawByte;
                map.put(i, tmp);
            }
            map.force();
            map.clear();
            ch.close();

            raf.close();
            encryptSucc = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptSucc;
    }

    public static void encryptVideoCache(long totalLen, String path){
        // The key is written at totalLen, which insertByte accepts only from 0 up to the current
        // length: at the length it appends, and below it overwrites.
        EnCryptUtil.insertByte(totalLen,ENCRYPT_KEY,path);
    }

    // 在 skip 位置写入 ENCRYPT_KEY，str 参数未使用
    public static void insertByte(long skip,String str,String fileName){
        RandomAccessFile rf;
        try {
            rf = new RandomAccessFile(fileName, "rw");
            if(skip < 0 || skip > rf.length()){
                System.out.println("跳过字节数无效");
                return;
            }
            rf.seek(skip);
            // writeBytes keeps only the low byte of each char, so one byte is written per
            // character.
            rf.writeBytes(ENCRYPT_KEY);
            rf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
