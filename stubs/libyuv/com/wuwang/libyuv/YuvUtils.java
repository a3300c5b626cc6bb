/*
 * Stand-in for doggycoder's libyuv wrapper (com.wuwang.libyuv) YuvUtils: converts an RGBA frame to
 * planar I420 (Y plane, then U, then V). The real one calls native libyuv; this one does the same
 * BT.601 conversion in plain Java. The type argument is kept for the callers; the input is read in
 * R, G, B, A byte order (as glReadPixels gives it).
 */
package com.wuwang.libyuv;

public class YuvUtils {

    private YuvUtils() {
    }

    public static void RgbaToI420(int type, byte[] rgba, int stride, byte[] yuv, int yStride,
                                  int uStride, int vStride, int width, int height) {
        int ySize = yStride * height;
        int uSize = uStride * ((height + 1) / 2);
        int uStart = ySize;
        int vStart = ySize + uSize;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int p = row * stride + col * 4;
                int r = rgba[p] & 0xFF;
                int g = rgba[p + 1] & 0xFF;
                int b = rgba[p + 2] & 0xFF;
                yuv[row * yStride + col] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma comes only from the top-left pixel of each 2×2 block; libyuv averages all
                // four.
                if ((row & 1) == 0 && (col & 1) == 0) {
                    int ci = (row / 2);
                    int cj = (col / 2);
                    yuv[uStart + ci * uStride + cj] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[vStart + ci * vStride + cj] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
