// Stand-in for Tencent IM SDK (TIM, 3.x API): voice element (com.tencent.imsdk.TIMSoundElem). The sound stays in the local
// file it was recorded to; getSoundToFile copies it to the path asked for.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;

    public TIMSoundElem() {
        type = TIMElemType.Sound;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void getSoundToFile(final String target, final TIMCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String error = copy(target);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            callBack.onSuccess();
                        } else {
                            callBack.onError(TIMManager.ERR_IO, error);
                        }
                    }
                });
            }
        }).start();
    }

    private String copy(String target) {
        if (path == null || !new File(path).exists()) {
            return "sound file not found";
        }
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return null;
        } catch (IOException e) {
            return e.getMessage();
        }
    }
}
