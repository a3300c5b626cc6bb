/*
 * Stand-in for CameraKit's BlurKit (com.wonderkiln.blurkit): blurs a bitmap in place. The real one
 * uses RenderScript; this one does three box-blur passes in plain Java (close to a Gaussian blur).
 */
package com.wonderkiln.blurkit;

import android.graphics.Bitmap;

public class BlurKit {
    private static BlurKit instance;

    private BlurKit() {
    }

    public static synchronized BlurKit getInstance() {
        if (instance == null) {
            instance = new BlurKit();
        }
        return instance;
    }

    /** Blurs src with the given radius (1 to 25) and gives it back; an immutable src is copied first. */
    public Bitmap blur(Bitmap src, int radius) {
        if (src == null) {
            return null;
        }
        radius = Math.max(1, Math.min(25, radius));
        Bitmap bitmap = src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int boxRadius = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, boxRadius, true);
            boxBlur(buffer, pixels, w, h, boxRadius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One running-sum box blur along rows (horizontal) or columns, from in to out. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                green += (p >> 8) & 0xFF;
                blue += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = ((a / window) << 24) | ((red / window) << 16)
                        | ((green / window) << 8) | (blue / window);
                int pOut = in[index(line, clamp(i - r, length), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, length), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xFF) - ((pOut >> 16) & 0xFF);
                green += ((pIn >> 8) & 0xFF) - ((pOut >> 8) & 0xFF);
                blue += (pIn & 0xFF) - (pOut & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
