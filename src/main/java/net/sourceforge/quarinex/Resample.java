/*
 * Java side of a native resampler loaded from the resample library. The constructor stores a
 * native context, resmaple converts len bytes through it, and close frees it, after which the
 * context must not be used.
 */
package net.sourceforge.quarinex;

public class Resample {

    private static final String RESAMPLE_LIB = "resample";
    private long mContext;

    static {
        System.loadLibrary(RESAMPLE_LIB);
    }

    public Resample(int fromRate, int toRate, int nb_channels, int quality) {
        mContext = initialize(fromRate, toRate, nb_channels, quality);
    }

    public void close() {
        destory(mContext);
    }


    public int resmaple(byte[] in, byte[] out, int len) {
       return process(mContext, in, out, len);
    }

    protected static native long initialize(int fromRate, int toRate, int nb_channels, int quality);

    protected static native int process(long mContext,byte[] in, byte[] out, int len);

    protected static native void destory(long mContext);

}
