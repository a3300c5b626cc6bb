package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;

/**
 * {@link NiceController} for videos already on the device: there is nothing to download.
 */
public class NiceCacheVideoController extends NiceController {
    public NiceCacheVideoController(Context context) {
        super(context);
        // Also keeps the download button hidden whenever the bars are shown again.
        disableDownload();
    }
}
