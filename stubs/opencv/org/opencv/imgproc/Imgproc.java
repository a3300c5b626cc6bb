/*
 * Stand-in for OpenCV's Imgproc (org.opencv.imgproc): colour conversion, mean-shift filtering and
 * adaptive thresholding on 8-bit Mats, done in plain Java with OpenCV's definitions.
 */
package org.opencv.imgproc;

import org.opencv.core.Mat;

public class Imgproc {
    public static final int COLOR_RGB2BGR = 4;
    public static final int COLOR_BGR2GRAY = 6;
    public static final int ADAPTIVE_THRESH_MEAN_C = 0;
    public static final int THRESH_BINARY = 0;
    public static final int THRESH_BINARY_INV = 1;

    private Imgproc() {
    }

    /** COLOR_RGB2BGR: 3 or 4 channels to 3 with the first and third swapped; COLOR_BGR2GRAY: to 1 channel. */
    public static void cvtColor(Mat src, Mat dst, int code) {
        int scn = src.channels();
        if (scn != 3 && scn != 4) {
            // OpenCV reports bad input with CvException. This stub throws IllegalArgumentException
            // instead, here and in the other checks of this class.
            throw new IllegalArgumentException("cvtColor needs 3 or 4 channels, got " + scn);
        }
        int n = src.rows() * src.cols();
        byte[] in = src.data().clone();
        switch (code) {
            case COLOR_RGB2BGR: {
                dst.create(src.rows(), src.cols(), 3);
                byte[] out = dst.data();
                for (int i = 0; i < n; i++) {
                    out[i * 3] = in[i * scn + 2];
                    out[i * 3 + 1] = in[i * scn + 1];
                    out[i * 3 + 2] = in[i * scn];
                }
                break;
            }
            case COLOR_BGR2GRAY: {
                dst.create(src.rows(), src.cols(), 1);
                byte[] out = dst.data();
                for (int i = 0; i < n; i++) {
                    int b = in[i * scn] & 0xFF;
                    int g = in[i * scn + 1] & 0xFF;
                    int r = in[i * scn + 2] & 0xFF;
                    out[i] = (byte) ((b * 1868 + g * 9617 + r * 4899 + 8192) >> 14);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unsupported colour conversion " + code);
        }
    }

    /**
     * Mean-shift filtering of a 3-channel image at a single level: each pixel moves to the mean
     * position and colour of the pixels within sp (space) and sr (colour) until it settles, and takes
     * the colour it settled on.
     */
    public static void pyrMeanShiftFiltering(Mat src, Mat dst, double sp, double sr) {
        if (src.channels() != 3) {
            throw new IllegalArgumentException("pyrMeanShiftFiltering needs 3 channels");
        }
        int rows = src.rows();
        int cols = src.cols();
        byte[] in = src.data().clone();
        dst.create(rows, cols, 3);
        byte[] out = dst.data();
        int radius = (int) sp;
        double sr2 = sr * sr;
        // Works on one level only. OpenCV's overload without maxLevel uses 1: it filters a
        // half-size pyramid level first and then refines at full size, so its results can differ
        // from these.
        for (int y0 = 0; y0 < rows; y0++) {
            for (int x0 = 0; x0 < cols; x0++) {
                int p0 = (y0 * cols + x0) * 3;
                double x = x0;
                double y = y0;
                double c0 = in[p0] & 0xFF;
                double c1 = in[p0 + 1] & 0xFF;
                double c2 = in[p0 + 2] & 0xFF;
                for (int iter = 0; iter < 5; iter++) {
                    int cx = (int) Math.round(x);
                    int cy = (int) Math.round(y);
                    double sx = 0;
                    double sy = 0;
                    double s0 = 0;
                    double s1 = 0;
                    double s2 = 0;
                    int count = 0;
                    for (int yy = Math.max(0, cy - radius); yy <= Math.min(rows - 1, cy + radius); yy++) {
                        for (int xx = Math.max(0, cx - radius); xx <= Math.min(cols - 1, cx + radius); xx++) {
                            int p = (yy * cols + xx) * 3;
                            double d0 = (in[p] & 0xFF) - c0;
                            double d1 = (in[p + 1] & 0xFF) - c1;
                            double d2 = (in[p + 2] & 0xFF) - c2;
                            if (d0 * d0 + d1 * d1 + d2 * d2 <= sr2) {
                                sx += xx;
                                sy += yy;
                                s0 += in[p] & 0xFF;
                                s1 += in[p + 1] & 0xFF;
                                s2 += in[p + 2] & 0xFF;
                                count++;
                            }
                        }
                    }
                    if (count == 0) {
                        break;
                    }
                    double nx = sx / count;
                    double ny = sy / count;
                    double n0 = s0 / count;
                    double n1 = s1 / count;
                    double n2 = s2 / count;
                    double shift = Math.abs(nx - x) + Math.abs(ny - y)
                            + Math.abs(n0 - c0) + Math.abs(n1 - c1) + Math.abs(n2 - c2);
                    x = nx;
                    y = ny;
                    c0 = n0;
                    c1 = n1;
                    c2 = n2;
                    if (shift < 1) {
                        break;
                    }
                }
                out[p0] = (byte) Math.round(c0);
                out[p0 + 1] = (byte) Math.round(c1);
                out[p0 + 2] = (byte) Math.round(c2);
            }
        }
    }

    /**
     * Thresholds a 1-channel image against the mean of each pixel's blockSize x blockSize
     * neighbourhood (edges repeated) minus c: THRESH_BINARY gives maxValue above it and 0 elsewhere,
     * THRESH_BINARY_INV the other way round.
     */
    public static void adaptiveThreshold(Mat src, Mat dst, double maxValue, int adaptiveMethod,
                                         int thresholdType, int blockSize, double c) {
        if (src.channels() != 1) {
            throw new IllegalArgumentException("adaptiveThreshold needs 1 channel");
        }
        if (adaptiveMethod != ADAPTIVE_THRESH_MEAN_C) {
            throw new IllegalArgumentException("Only ADAPTIVE_THRESH_MEAN_C is supported");
        }
        if (blockSize % 2 != 1 || blockSize <= 1) {
            throw new IllegalArgumentException("blockSize must be odd and above 1");
        }
        int rows = src.rows();
        int cols = src.cols();
        byte[] in = src.data().clone();
        dst.create(rows, cols, 1);
        byte[] out = dst.data();
        int r = blockSize / 2;
        int area = blockSize * blockSize;
        byte high = (byte) Math.round(Math.max(0, Math.min(255, maxValue)));
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                long sum = 0;
                for (int dy = -r; dy <= r; dy++) {
                    int yy = Math.max(0, Math.min(rows - 1, y + dy));
                    for (int dx = -r; dx <= r; dx++) {
                        int xx = Math.max(0, Math.min(cols - 1, x + dx));
                        sum += in[yy * cols + xx] & 0xFF;
                    }
                }
                // OpenCV rounds the mean to a whole number and uses ceil(c) for THRESH_BINARY and
                // floor(c) for THRESH_BINARY_INV. This stub uses the exact mean and c, so pixels
                // at the threshold may fall the other way.
                double threshold = (double) sum / area - c;
                boolean above = (in[y * cols + x] & 0xFF) > threshold;
                // Any type other than THRESH_BINARY_INV acts as THRESH_BINARY in this stub,
                // whereas OpenCV rejects unknown threshold types.
                if (thresholdType == THRESH_BINARY_INV) {
                    above = !above;
                }
                out[y * cols + x] = above ? high : 0;
            }
        }
    }
}
