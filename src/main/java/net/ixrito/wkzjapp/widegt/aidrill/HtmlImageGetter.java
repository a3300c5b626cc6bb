/*
 * Supplies drawables for the img tags of Html.fromHtml in a TextView. Each call returns an empty
 * placeholder at once and starts a thread that downloads the bitmap with FileUtils.getImageBitmap.
 * The result is posted to the TextView's thread, scaled down to the text area's width, put inside
 * the placeholder, and the text is set again so the layout makes room for it. A failed download
 * leaves the placeholder empty with zero bounds.
 */
package net.ixrito.wkzjapp.widegt.aidrill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import net.ixrito.wkzjapp.utils.FileUtils;

/**
 * Image getter for Html.fromHtml in a TextView: each &lt;img&gt; first takes no room, its picture is
 * downloaded in the background, then drawn at most as wide as the TextView and the text laid out
 * again.
 */
public class HtmlImageGetter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        // The placeholder's bounds are empty at first, so the image takes no room until it
        // arrives.
        final UrlDrawable urlDrawable = new UrlDrawable();
        // A new thread per image keeps the network read off the UI thread; nothing limits how many
        // images run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = FileUtils.getImageBitmap(source);
                if (bitmap == null) {
                    return;
                }
                // Drawables and the TextView are touched only on its UI thread, hence the post.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // The space for the image is the TextView's width less its padding; before
                        // layout that is 0 or less and the image keeps its own size.
                        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                        if (maxWidth > 0 && width > maxWidth) {
                            // Keeps the aspect ratio: a 1200x800 bitmap in a 600 px wide area
                            // becomes 600x400.
                            height = height * maxWidth / width;
                            width = maxWidth;
                        }
                        drawable.setBounds(0, 0, width, height);
                        urlDrawable.drawable = drawable;
                        // The span measures the placeholder's bounds, not the inner drawable's, so
                        // both are set.
                        urlDrawable.setBounds(0, 0, width, height);
                        // Setting the same text again makes the TextView lay it out anew with the
                        // new bounds; the text is already a Spanned, so the HTML is not parsed and
                        // this getter is not called again.
                        textView.setText(textView.getText());
                    }
                });
            }
        }).start();
        return urlDrawable;
    }

    /**
     * Placeholder that draws the downloaded picture once it is there.
     */
    private static class UrlDrawable extends Drawable {
        /**
         * Null until the download finishes, so draw paints nothing before then.
         */
        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT, because the placeholder may be empty or draw a picture with
            // transparency.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
