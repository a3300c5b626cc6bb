package net.ixrono.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Decodes what the server sends: Base64 text of DES/CBC/PKCS5Padding cipher bytes, key and
 * initial vector given as 8-character strings.
 */
public class DesUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String decode(String key, String iv, String data) throws Exception {
        // DESKeySpec throws if the key has fewer than 8 bytes. CBC needs an IV of exactly 8 bytes,
        // so both strings must be 8 bytes in UTF-8.
        DESKeySpec keySpec = new DESKeySpec(key.getBytes(UTF_8));
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes(UTF_8)));
        // Bad Base64, a wrong key or bad padding throws, and the caller gets the exception.
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, UTF_8);
    }
}
