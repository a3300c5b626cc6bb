/*
 * Collects text pieces into one SpannableStringBuilder and colours each piece on its own. A piece
 * stays pending in the Builder until append or create flushes it through applyLast. Because of
 * this, setForegroundColor always affects the pending piece. The colour flag is cleared after each
 * flush, so a colour never carries over to the next piece.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece given last (to getBuilder or append).
 * <pre>
 * SpannableStringUtils.getBuilder("Uploaded: ").setForegroundColor(gray)
 *         .append(time).setForegroundColor(black).create();
 * </pre>
 */
public class SpannableStringUtils {

    private SpannableStringUtils() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        /**
         * Holds every flushed piece. create returns this same instance, so calling append and
         * create again afterwards keeps changing the object that was already returned.
         */
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence text;
        private int foregroundColor;
        private boolean hasForegroundColor;
        private Context context;

        private Builder(CharSequence text) {
            this.text = text;
        }

        /**
         * Keeps the context the caller builds the text for.
         */
        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder setForegroundColor(@ColorInt int color) {
            this.foregroundColor = color;
            this.hasForegroundColor = true;
            return this;
        }

        public Builder append(CharSequence text) {
            applyLast();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            applyLast();
            return mBuilder;
        }

        private void applyLast() {
            if (text == null) {
                return;
            }
            // The span bounds are measured just before and after the append. A piece "ab" added
            // after 10 characters is therefore coloured from 10 to 12 only.
            int start = mBuilder.length();
            mBuilder.append(text);
            int end = mBuilder.length();
            if (hasForegroundColor) {
                mBuilder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Clearing both fields after the flush means a second create, or an append with no new
            // setter, adds nothing and colours nothing twice.
            text = null;
            hasForegroundColor = false;
        }
    }
}
