/*
 * Stand-in for OpenCV's Mat (org.opencv.core): an 8-bit image of rows x cols pixels with 1, 3 or 4
 * interleaved channels, held in a Java byte array (the real one is native memory).
 */
package org.opencv.core;

public class Mat {
    private int rows;
    private int cols;
    private int channels;
    private byte[] data = new byte[0];

    public Mat() {
    }

    /**
     * Here channels is a count, where OpenCV's Mat takes a type such as CvType.CV_8UC4.
     */
    public Mat(int rows, int cols, int channels) {
        create(rows, cols, channels);
    }

    /** Makes room for rows x cols pixels of the given channels (kept when already that size). */
    public void create(int rows, int cols, int channels) {
        if (this.rows != rows || this.cols != cols || this.channels != channels) {
            this.rows = rows;
            this.cols = cols;
            this.channels = channels;
            this.data = new byte[rows * cols * channels];
        }
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    public int channels() {
        return channels;
    }

    /** The pixel bytes, row after row, channels interleaved. */
    public byte[] data() {
        return data;
    }

    public void release() {
        rows = 0;
        cols = 0;
        channels = 0;
        data = new byte[0];
    }
}
