/*
 * Downloads one image per load call on a fresh background thread, decodes it, then posts the
 * result to the main looper so the listener runs on the UI thread. Every failure, from a bad URL
 * to a non-2xx status or undecodable data, reaches the listener as null, so callers need only the
 * one callback.
 */
package wkb.core2.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a bitmap from a URL on a worker thread and hands it to the listener on the main thread
 * (null when loading fails).
 */
public class ImageLoader {

    public interface StateListener {
        void onComplete(Bitmap bitmap);
    }

    private final StateListener listener;
    /**
     * Bound to the main looper when the object is built, so the posted callback runs on the UI
     * thread whichever thread calls load.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Each call starts its own thread and none can be cancelled, so overlapping loads may finish
     * in any order.
     */
    public void load(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onComplete(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            // Integer division keeps only the status class: 200 and 206 give 2 and go on, while
            // 404 gives 4 and returns null.
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            in = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A mutable bitmap can still be drawn on after decoding.
            options.inMutable = true;
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit, the early return included, closing the stream before releasing
            // the connection.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
