/*
 * Stand-in for Curzibn's Luban (top.zibin.luban) OnCompressListener: told when a compression
 * starts, and then of its result file or of its error.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
