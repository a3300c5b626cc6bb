/*
 * Event that carries one Uri, read through getUri.
 */
package net.ixrito.wkzjapp.bean.event;

import android.net.Uri;

public class AdEven {
    private Uri uri;

    public Uri getUri() {
        return uri;
    }

}
