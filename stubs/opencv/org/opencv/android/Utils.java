/*
 * Stand-in for OpenCV's Android Utils (org.opencv.android): copies a Bitmap into a 4-channel RGBA
 * Mat and a 1, 3 (read as RGB) or 4-channel Mat back into an ARGB_8888 Bitmap of the same size.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

public class Utils {

    private Utils() {
    }

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        // getPixels gives unpremultiplied colours. OpenCV's bitmapToMat copies the Bitmap's
        // premultiplied bytes unless asked to unpremultiply, so translucent pixels come out
        // differently in this stub.
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        mat.create(h, w, 4);
        byte[] data = mat.data();
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            data[i * 4] = (byte) (p >> 16);
            data[i * 4 + 1] = (byte) (p >> 8);
            data[i * 4 + 2] = (byte) p;
            data[i * 4 + 3] = (byte) (p >>> 24);
        }
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        if (mat.rows() != h || mat.cols() != w) {
            throw new IllegalArgumentException("Mat and Bitmap differ in size");
        }
        byte[] data = mat.data();
        int ch = mat.channels();
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int r;
            int g;
            int b;
            int a = 0xFF;
            if (ch == 1) {
                r = g = b = data[i] & 0xFF;
            } else {
                r = data[i * ch] & 0xFF;
                g = data[i * ch + 1] & 0xFF;
                b = data[i * ch + 2] & 0xFF;
                if (ch == 4) {
                    a = data[i * ch + 3] & 0xFF;
                }
            }
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
