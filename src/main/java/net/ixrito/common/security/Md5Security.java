/*
 * Computes MD5 digests of a UTF-8 string or of a file's bytes, and turns both into text through
 * one hex helper. The string form throws IllegalStateException if MD5 or UTF-8 is unavailable,
 * while the file form returns null on any failure.
 */
package net.ixrito.common.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest, as 32 lowercase hexadecimal digits.
 */
public class Md5Security {

    /**
     * val must not be null: getBytes would throw a NullPointerException, which neither catch
     * handles.
     */
    public static String getMD5(String val) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(val.getBytes("UTF-8"));
            return toHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * MD5 of a file's content; null when it can't be read.
     */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Reading 8 KB chunks keeps memory use flat for large files; only the len bytes
            // actually read go into the digest.
            while ((len = in.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }
            return toHex(md5.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff"; %02x
            // pads values below 16, so 16 bytes always give 32 digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
